package com.bridetra.platform.util;

/** Marks classes whose names must survive obfuscation, such as JavaScript bridges. */
public interface DkNoProguard {
}

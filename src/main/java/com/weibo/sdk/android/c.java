package com.weibo.sdk.android;

/** The auth listener of the login dialog. */
public interface c {
	void a(e error);
}

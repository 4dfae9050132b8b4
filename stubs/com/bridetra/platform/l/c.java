// Stand-in for the sign-in service's client, which is not rebuilt here: the signed-in user.
package com.bridetra.platform.l;

public class c {
	private static final c instance = new c();
	String name = null;

	public static c a() {
		return instance;
	}

	/** The user's name. */
	public String b() {
		return name;
	}
}

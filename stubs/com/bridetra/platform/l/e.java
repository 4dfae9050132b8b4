// Stand-in for the sign-in service's client, which is not rebuilt here: gives the login controller.
package com.bridetra.platform.l;

public class e {
	public static a a() {
		return new a();
	}
}

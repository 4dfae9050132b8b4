// Stand-in for the sign-in service's client, which is not rebuilt here: the callback of a login.
package com.bridetra.platform.l;

public interface b {
	void a(int statusCode, Object response);

	void a(int statusCode, int errorCode, String errorString);
}

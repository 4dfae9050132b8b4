/*
 * Static relay for login results: DkPlatform stores the listener and calls onLoginProcess, which
 * drops codes while no listener is set.
 */
package com.bridetra.platform;

public class DkProCallbackListener {
	/** The listener that dkLogin was given. */
	static OnLoginProcessListener loginListener = null;

	public interface OnLoginProcessListener {
		void onLoginProcess(int code);
	}

	public interface OnUserLogoutLister {
		void onUserLogout();
	}

	public static void onLoginProcess(int code) {
		if (loginListener != null) {
			loginListener.onLoginProcess(code);
		}
	}
}

/*
 * Lazily created singleton holding one session id string; DkPlatform.dkLogout sets it back to
 * null, and nothing here checks or persists the value.
 */
package com.bridetra.platform.session;

/** The session that the login opened; null before any and after logout. */
public class SessionManager {
	private static SessionManager instance = null;
	private String sessionId = null;

	public static SessionManager getInstance() {
		if (instance == null) {
			instance = new SessionManager();
		}
		return instance;
	}

	public String getSessionId() {
		return sessionId;
	}

	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}
}

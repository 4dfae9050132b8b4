// Stand-in for the sign-in service's client, which is not rebuilt here: the login controller.
// A login with a uid and a token opens a session for that uid at once; no server is asked.
package com.bridetra.platform.l;

import android.text.TextUtils;

import com.bridetra.platform.session.SessionManager;

import java.util.UUID;

public class a {
	public static final int STATUS_OK = 200;
	public static final int STATUS_BAD_REQUEST = 400;

	public void a(String uid, String token, int loginType, b callback) {
		if (TextUtils.isEmpty(uid) || TextUtils.isEmpty(token)) {
			callback.a(STATUS_BAD_REQUEST, STATUS_BAD_REQUEST, "uid and token are required");
			return;
		}
		String sessionId = UUID.randomUUID().toString();
		SessionManager.getInstance().setSessionId(sessionId);
		c.a().name = uid;
		callback.a(STATUS_OK, sessionId);
	}

	/** Cancels the login under way; answers come at once, so none is left to cancel. */
	public void a() {
	}
}

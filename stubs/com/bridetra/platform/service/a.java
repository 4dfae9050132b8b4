// Stand-in for the sign-in service's client, which is not rebuilt here: the step after a login.
package com.bridetra.platform.service;

import android.app.Activity;
import android.util.Log;

public class a {
	private static final a instance = new a();

	public static a a() {
		return instance;
	}

	public void a(Activity activity) {
		Log.d("DkService", "logged in on " + activity.getLocalClassName());
	}
}

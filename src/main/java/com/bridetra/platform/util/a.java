package com.bridetra.platform.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.weibo.sdk.android.a_2;

/** Keeps the login's token and uid in the app's preferences. */
public class a {
	static final String PREFERENCES = "dk_platform";

	static SharedPreferences preferences(Context context) {
		return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
	}

	public static void a(Context context, a_2 token) {
		preferences(context).edit().putString("dk_access_token", token.getToken())
				.putLong("dk_expires_time", token.getExpiresTime()).apply();
	}

	public static void a(Context context, String uid) {
		preferences(context).edit().putString("dk_uid", uid).apply();
	}
}

package com.bridetra.platform.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.weibo.sdk.android.AccessToken;

/** Keeps the login's token and uid in the app's preferences. */
public class AccessTokenKeeper {
	static final String PREFERENCES = "dk_platform";

	static SharedPreferences preferences(Context context) {
		return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
	}

	public static void keepAccessToken(Context context, AccessToken token) {
		preferences(context).edit().putString("dk_access_token", token.getToken())
				.putLong("dk_expires_time", token.getExpiresTime()).apply();
	}

	public static void keepUid(Context context, String uid) {
		preferences(context).edit().putString("dk_uid", uid).apply();
	}
}

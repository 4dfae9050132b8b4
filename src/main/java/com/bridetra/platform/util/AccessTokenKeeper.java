/*
 * Writes the token, its expiry in milliseconds and the uid to DkPreferences' file; apply saves in
 * the background, and each call overwrites the earlier value.
 */
package com.bridetra.platform.util;

import android.content.Context;

import com.weibo.sdk.android.AccessToken;

/** Keeps the login's token and uid in the app's preferences. */
public class AccessTokenKeeper {
	public static void keepAccessToken(Context context, AccessToken token) {
		DkPreferences.preferences(context).edit().putString("dk_access_token", token.getToken())
				.putLong("dk_expires_time", token.getExpiresTime()).apply();
	}

	public static void keepUid(Context context, String uid) {
		DkPreferences.preferences(context).edit().putString("dk_uid", uid).apply();
	}
}

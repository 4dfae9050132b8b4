package com.bridetra.platform.util;

import android.content.Context;
import android.content.SharedPreferences;

/** Keeps flags in the app's preferences. */
public class DkPreferences {
	private final SharedPreferences preferences;

	private DkPreferences(Context context) {
		preferences = AccessTokenKeeper.preferences(context);
	}

	public static DkPreferences from(Context context) {
		return new DkPreferences(context);
	}

	public void putBoolean(String key, boolean value) {
		preferences.edit().putBoolean(key, value).apply();
	}
}

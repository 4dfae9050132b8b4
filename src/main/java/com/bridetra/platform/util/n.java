package com.bridetra.platform.util;

import android.content.Context;
import android.content.SharedPreferences;

/** Keeps flags in the app's preferences. */
public class n {
	private final SharedPreferences preferences;

	private n(Context context) {
		preferences = a.preferences(context);
	}

	public static n a(Context context) {
		return new n(context);
	}

	public void a(String key, boolean value) {
		preferences.edit().putBoolean(key, value).apply();
	}
}

/*
 * Opens one private preferences file by name, both for AccessTokenKeeper through the static
 * preferences and for callers of from, which wrap it to write booleans.
 */
package com.bridetra.platform.util;

import android.content.Context;
import android.content.SharedPreferences;

/** The SDK's file of the app's preferences, which also holds the login's token and uid. */
public class DkPreferences {
	static final String PREFERENCES = "dk_platform";
	private final SharedPreferences preferences;

	static SharedPreferences preferences(Context context) {
		return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
	}

	private DkPreferences(Context context) {
		preferences = preferences(context);
	}

	public static DkPreferences from(Context context) {
		return new DkPreferences(context);
	}

	public void putBoolean(String key, boolean value) {
		// apply writes to disk in the background; later reads through SharedPreferences already
		// see the new value.
		preferences.edit().putBoolean(key, value).apply();
	}
}

/*
 * Reads app_id, app_key and orientation from the properties asset on each load call into an object
 * with no setters; DkPlatform caches the one it gets.
 */
package com.bridetra.platform;

import android.content.Context;
import android.content.pm.ActivityInfo;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/** The app's settings for the platform, from the asset dk_platform_settings.properties. */
public class DkPlatformSettings {
	public static final int SCREEN_ORIENTATION_LANDSCAPE = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
	static final String FILE_NAME = "dk_platform_settings.properties";

	private String mAppid;
	private String mAppkey;
	private int mOrient;

	static DkPlatformSettings load(Context context) {
		Properties properties = new Properties();
		// try-with-resources closes the stream; a missing or unreadable asset becomes a
		// RuntimeException, so no half-filled settings object is returned.
		try (InputStream in = context.getAssets().open(FILE_NAME)) {
			properties.load(in);
		} catch (IOException e) {
			throw new RuntimeException("Unable to read " + FILE_NAME, e);
		}
		DkPlatformSettings settings = new DkPlatformSettings();
		// Keys that are absent leave null here; nothing is checked.
		settings.mAppid = properties.getProperty("app_id");
		settings.mAppkey = properties.getProperty("app_key");
		// Only the exact value landscape selects landscape; anything else, an absent key included,
		// gives portrait.
		settings.mOrient = "landscape".equals(properties.getProperty("orientation"))
				? SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
		return settings;
	}

	public String getmAppid() {
		return mAppid;
	}

	public String getmAppkey() {
		return mAppkey;
	}

	public int getmOrient() {
		return mOrient;
	}
}

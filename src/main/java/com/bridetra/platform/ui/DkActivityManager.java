/*
 * Lazily created singleton list of screens that DKBaseActivity adds and removes; finishAll calls
 * finish on each one.
 */
package com.bridetra.platform.ui;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/** Keeps the SDK's open screens, so that they can be closed at once. */
public class DkActivityManager {
	private static DkActivityManager instance = null;
	private final List<Activity> screens = new ArrayList<Activity>();

	public static DkActivityManager getInstance() {
		if (instance == null) {
			instance = new DkActivityManager();
		}
		return instance;
	}

	void add(Activity screen) {
		screens.add(screen);
	}

	void remove(Activity screen) {
		screens.remove(screen);
	}

	public void finishAll() {
		// Iterates over a copy, so a screen removed from screens while finishing can't disturb the
		// loop.
		for (Activity screen : new ArrayList<Activity>(screens)) {
			screen.finish();
		}
	}
}

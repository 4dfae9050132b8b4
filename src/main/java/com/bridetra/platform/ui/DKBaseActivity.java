/*
 * Every SDK screen that extends this registers with DkActivityManager on create and leaves it on
 * destroy, so finishAll reaches exactly the live screens.
 */
package com.bridetra.platform.ui;

import android.app.Activity;
import android.os.Bundle;

import com.bridetra.platform.DkPlatform;

/** The base of the SDK's screens. */
public class DKBaseActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// a screen reads the settings and the network in its onCreate, before its onResume
		if (DkPlatform.getInstance().getApplicationContext() == null) {
			// Only fills a missing context; one already set by dkLogin stays.
			DkPlatform.getInstance().setApplicationContext(getApplicationContext());
		}
		DkActivityManager.getInstance().add(this);
	}

	@Override
	protected void onDestroy() {
		DkActivityManager.getInstance().remove(this);
		super.onDestroy();
	}
}

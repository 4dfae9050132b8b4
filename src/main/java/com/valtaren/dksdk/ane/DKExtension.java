/*
 * Entry point paired with DKContext: createContext ignores contextType and returns a new DKContext
 * each time, and the lifecycle methods only log.
 */
package com.valtaren.dksdk.ane;

import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREExtension;

public class DKExtension implements FREExtension {
	public static final String TAG = "DKExtension";

	@Override
	public FREContext createContext(String contextType) {
		Log.d(TAG, "Extension create context.");
		return new DKContext();
	}

	@Override
	public void initialize() {
		Log.d(TAG, "Extension initialized.");
	}

	@Override
	public void dispose() {
		Log.d(TAG, "Extension disposed.");
	}
}

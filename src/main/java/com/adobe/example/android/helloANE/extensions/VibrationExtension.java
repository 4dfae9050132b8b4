/*
 * Entry point the runtime loads for the helper extension: every createContext call returns a new
 * VibrationExtensionContext, whatever contextType says, and the lifecycle methods only log.
 */
package com.adobe.example.android.helloANE.extensions;

import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREExtension;

public class VibrationExtension implements FREExtension {
	public static final String TAG = "VibrationExtension";

	@Override
	public FREContext createContext(String contextType) {
		Log.d(TAG, "Extension create context.");
		return new VibrationExtensionContext();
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

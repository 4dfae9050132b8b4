/*
 * Maps the names that ActionScript calls by to FREFunction objects; the runtime looks each call up
 * by name in the map getFunctions returns, and dispose holds nothing to free.
 */
package com.adobe.example.android.helloANE.extensions;

import android.os.Vibrator;
import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;

import java.util.HashMap;
import java.util.Map;

public class VibrationExtensionContext extends FREContext {
	public static final String TAG = "VibrationExtensionContext";

	/**
	 * VibrationExtensionTest expects rkPurchaseCurrency and four other functions to leave the
	 * activity's vibrator service here; it is null until one of them runs.
	 */
	public Vibrator vb = null;

	@Override
	public void dispose() {
		Log.d(TAG, "Context disposed.");
	}

	@Override
	public Map<String, FREFunction> getFunctions() {
		// A fresh map and fresh function objects on every call; keys are exact, case-sensitive
		// names, and a name that isn't a key gives null from get.
		Map<String, FREFunction> functions = new HashMap<String, FREFunction>();
		functions.put("rkGetBundleVersion", new RkGetBundleVersion());
		functions.put("rkGetWriteablePath", new RkGetWriteablePath());
		functions.put("rkCopyResourceToWriteablePath", new RkCopyResourceToWriteablePath());
		functions.put("rkCreateBitmapFromFile", new RkCreateBitmapFromFile());
		functions.put("rkCreateBitmapFromAssets", new RkCreateBitmapFromAssets());
		functions.put("rkAsyncCreateBitmapFromFile", new RkAsyncCreateBitmapFromFile());
		functions.put("rkReadAssetsFile", new RkReadAssetsFile());
		functions.put("rkPushLocalNotification", new RkPushLocalNotification());
		functions.put("rkCancelAllLocalNotification", new RkCancelAllLocalNotification());
		functions.put("rkPurchaseCurrency", new RkPurchaseCurrency());
		functions.put("rkRegisterRemoteNotification", new RkRegisterRemoteNotification());
		functions.put("rkStartVolumeListener", new RkStartVolumeListener());
		functions.put("rkStopVolumeListener", new RkStopVolumeListener());
		functions.put("rkAlertCreationDate", new RkAlertCreationDate());
		functions.put("rkGetMacAddr", new RkGetMacAddr());
		// The one key without the rk prefix, and its class name differs from its key.
		functions.put("showAlert", new ShowAlertFunction());
		return functions;
	}
}

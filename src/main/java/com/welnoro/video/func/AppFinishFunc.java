/*
 * Closes the Android activity hosting the extension by calling finish() on it, logs the action,
 * and returns no value to ActionScript.
 */
package com.welnoro.video.func;

import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;

/**
 * 结束应用
 */
public class AppFinishFunc implements FREFunction {

	private String TAG = AppFinishFunc.class.getSimpleName();

	@Override
	public FREObject call(FREContext context, FREObject[] args) {
		context.getActivity().finish();
		Log.d(TAG, "App finished.");
		return null;
	}
}

/*
 * Context of the login extension: it exposes dkLogin and dkLogout to ActionScript under those
 * names, and its dispose only logs because it holds no state to free.
 */
package com.valtaren.dksdk.ane;

import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;

import java.util.HashMap;
import java.util.Map;

public class DKContext extends FREContext {
	public static final String TAG = "DKContext";

	@Override
	public void dispose() {
		Log.d(TAG, "Context disposed.");
	}

	@Override
	public Map<String, FREFunction> getFunctions() {
		Map<String, FREFunction> functions = new HashMap<String, FREFunction>();
		functions.put("dkLogin", new DKLoginFunction());
		functions.put("dkLogout", new DKLogoutFunction());
		return functions;
	}
}

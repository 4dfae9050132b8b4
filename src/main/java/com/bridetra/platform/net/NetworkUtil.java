/*
 * Reports whether an active network is connected, using DkPlatform's application context, which
 * must already be set.
 */
package com.bridetra.platform.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.bridetra.platform.DkPlatform;

public class NetworkUtil {
	public static boolean isNetworkAvailable() {
		ConnectivityManager manager = (ConnectivityManager) DkPlatform.getInstance().getApplicationContext()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager.getActiveNetworkInfo();
		// No active network gives null, which reads as unavailable.
		return info != null && info.isConnected();
	}
}

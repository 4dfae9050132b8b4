/*
 * Gives the app's label, as the package manager loads it, as a plain string.
 */
package com.bridetra.platform.util;

import android.content.Context;

public class AppInfoUtil {
	public static String getAppName(Context context) {
		return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
	}
}

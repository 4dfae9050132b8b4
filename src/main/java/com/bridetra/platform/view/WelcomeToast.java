/*
 * Shows name and info joined with no separator in a long toast; the caller supplies any spacing.
 */
package com.bridetra.platform.view;

import android.content.Context;
import android.widget.Toast;

/** The welcome-back message. */
public class WelcomeToast {
	public static void show(Context context, String name, String info) {
		Toast.makeText(context, name + info, Toast.LENGTH_LONG).show();
	}
}

/*
 * show(info) sets the message before showing, so the dialog opens with that text.
 */
package com.bridetra.platform.view;

import android.app.ProgressDialog;
import android.content.Context;

/** The loading dialog. */
public class LoadingDialog extends ProgressDialog {
	public LoadingDialog(Context context) {
		super(context);
	}

	public void show(String info) {
		setMessage(info);
		show();
	}
}

package com.bridetra.platform.view;

import android.app.ProgressDialog;
import android.content.Context;

/** The loading dialog. */
public class c extends ProgressDialog {
	public c(Context context) {
		super(context);
	}

	public void a(String info) {
		setMessage(info);
		show();
	}
}

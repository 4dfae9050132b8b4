package com.weibo.sdk.android;

/** An error that the login page reports on the redirect. */
public class f extends Exception {
	private static final long serialVersionUID = 1L;

	public f(String error, int code) {
		super(error + " (" + code + ")");
	}
}

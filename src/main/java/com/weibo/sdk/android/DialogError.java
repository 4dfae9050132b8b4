/*
 * The message joins the three values: description d, code 3 and URL u give "d (3): u".
 */
package com.weibo.sdk.android;

/** A login page that failed to load. */
public class DialogError extends Exception {
	private static final long serialVersionUID = 1L;

	public DialogError(String description, int errorCode, String failingUrl) {
		super(description + " (" + errorCode + "): " + failingUrl);
	}
}

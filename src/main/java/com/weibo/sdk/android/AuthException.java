/*
 * The message puts the code in parentheses after the error: "denied" and 5 give "denied (5)".
 */
package com.weibo.sdk.android;

/** An error that the login page reports on the redirect. */
public class AuthException extends Exception {
	private static final long serialVersionUID = 1L;

	public AuthException(String error, int code) {
		super(error + " (" + code + ")");
	}
}

/*
 * Holds a token and the absolute time, in milliseconds since the epoch, when it lapses; isValid
 * compares that time with the clock.
 */
package com.weibo.sdk.android;

import android.text.TextUtils;

/** The access token that the login page gives, with its lifetime. */
public class AccessToken {
	private final String token;
	private long expiresTime = 0;

	/** expiresIn is in seconds from now; an unreadable one leaves the token expired. */
	public AccessToken(String token, String expiresIn) {
		this.token = token;
		try {
			// For example, expiresIn "3600" at time t gives t + 3600000; a null expiresIn also
			// throws NumberFormatException here.
			expiresTime = System.currentTimeMillis() + Long.parseLong(expiresIn) * 1000L;
		} catch (NumberFormatException e) {
			expiresTime = 0;
		}
	}

	public String getToken() {
		return token;
	}

	public long getExpiresTime() {
		return expiresTime;
	}

	/** Whether the token is still valid. */
	public boolean isValid() {
		return !TextUtils.isEmpty(token) && System.currentTimeMillis() < expiresTime;
	}
}

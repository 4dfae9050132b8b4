/*
 * Single callback; DkPlatform's anonymous implementation maps it to LOGIN_PAGE_ERROR.
 */
package com.weibo.sdk.android;

/** The auth listener of the login dialog. */
public interface AuthListener {
	void onError(DialogError error);
}

/*
 * A static that isn't final, so it can be reassigned before a login.
 */
package com.weibo.sdk.android;

public class AuthConfig {
	/** The redirect address that the login page sends its result to. */
	public static String redirectUrl = "http://api.gamehub.example/oauth2/default.html";
}

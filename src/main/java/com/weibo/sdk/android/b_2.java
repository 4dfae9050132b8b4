package com.weibo.sdk.android;

public class b_2 {
	/** The redirect address that the login page sends its result to. */
	public static String c = "http://api.gamehub.example/oauth2/default.html";
}

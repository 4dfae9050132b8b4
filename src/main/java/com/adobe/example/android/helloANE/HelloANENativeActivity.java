/*
 * Static holder for the app's package name, shared across the extension's code.
 */
package com.adobe.example.android.helloANE;

public class HelloANENativeActivity {
	/** The app's package, set by RkKeyChain.setPackageName. */
	public static String packageName = null;
}

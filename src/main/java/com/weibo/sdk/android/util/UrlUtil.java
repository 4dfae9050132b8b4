/*
 * Splits a URL's query and fragment into one Bundle of decoded strings; because the fragment is
 * put second, its key overwrites the same key from the query.
 */
package com.weibo.sdk.android.util;

import android.net.Uri;
import android.os.Bundle;

public class UrlUtil {
	/** The parameters of the URL's query and of its fragment, decoded. */
	public static Bundle parseUrl(String url) {
		Bundle bundle = new Bundle();
		Uri uri = Uri.parse(url);
		put(bundle, uri.getEncodedQuery());
		put(bundle, uri.getEncodedFragment());
		return bundle;
	}

	private static void put(Bundle bundle, String parameters) {
		if (parameters == null) {
			return;
		}
		for (String parameter : parameters.split("&")) {
			int equals = parameter.indexOf('=');
			// Parts with no '=' or an empty name are skipped, and only the first '=' splits;
			// "a=1&b&=2&c=" keeps a as 1 and c as empty.
			if (equals > 0) {
				bundle.putString(Uri.decode(parameter.substring(0, equals)), Uri.decode(parameter.substring(equals + 1)));
			}
		}
	}
}

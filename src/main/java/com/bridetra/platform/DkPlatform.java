/*
 * Process-wide singleton that starts the login and ends the session. dkLogin saves the login
 * listener and records the application context. It then builds the authorize URL from the
 * settings' app key and the redirect address and passes it, with an error listener, to a new d
 * whose show it calls. dkLogout clears SessionManager's session id and tells the logout listener
 * on the main thread. The settings load lazily from the application context, so that context must
 * be set before they are first read.
 */
package com.bridetra.platform;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.bridetra.platform.session.SessionManager;
import com.weibo.sdk.android.AuthConfig;
import com.weibo.sdk.android.AuthListener;
import com.weibo.sdk.android.DialogError;
import com.weibo.sdk.android.d;

public class DkPlatform {
	/** The login code for a login page that failed to load; 1021 is a login. */
	public static final int LOGIN_PAGE_ERROR = 1020;
	private static final String AUTHORIZE_URL = "https://api.gamehub.example/oauth2/authorize";

	/**
	 * Created by the first getInstance call and kept for the life of the process.
	 */
	private static DkPlatform instance = null;
	private Context applicationContext = null;
	private DkPlatformSettings gameSettings = null;
	private DkProCallbackListener.OnUserLogoutLister logoutListener = null;

	public static DkPlatform getInstance() {
		if (instance == null) {
			instance = new DkPlatform();
		}
		return instance;
	}

	public void dkLogin(Activity activity, DkProCallbackListener.OnLoginProcessListener listener) {
		// Stored statically, so a second dkLogin replaces the first caller's listener.
		DkProCallbackListener.loginListener = listener;
		// This has to come before getGameSettings below, which loads from this context on its
		// first call.
		setApplicationContext(activity.getApplicationContext());
		// Both values are percent-encoded with Uri.encode, so reserved characters in the key or
		// redirect address can't break the query.
		String authUrl = AUTHORIZE_URL + "?client_id=" + Uri.encode(getGameSettings().getmAppkey())
				+ "&response_type=token&display=mobile&redirect_uri=" + Uri.encode(AuthConfig.redirectUrl);
		new d(activity, authUrl, new AuthListener() {
			@Override
			public void onError(DialogError error) {
				// A load failure is the only outcome handled here; it reaches the caller as
				// LOGIN_PAGE_ERROR through the static listener.
				DkProCallbackListener.onLoginProcess(LOGIN_PAGE_ERROR);
			}
		}).show();
	}

	public void dkLogout(Activity activity) {
		// Cleared at once, before the posted listener runs, so the listener already sees no
		// session.
		SessionManager.getInstance().setSessionId(null);
		// posted, so that a listener set right after this call hears of the logout
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (logoutListener != null) {
					logoutListener.onUserLogout();
				}
			}
		});
	}

	public void dkSetOnUserLogoutListener(DkProCallbackListener.OnUserLogoutLister listener) {
		logoutListener = listener;
	}

	public Context getApplicationContext() {
		return applicationContext;
	}

	public void setApplicationContext(Context context) {
		applicationContext = context;
	}

	/** Loaded from the app's assets when first asked; the application context must be set. */
	public DkPlatformSettings getGameSettings() {
		// Read once and cached; a failed load throws and leaves gameSettings null, so the next
		// call tries again.
		if (gameSettings == null) {
			gameSettings = DkPlatformSettings.load(applicationContext);
		}
		return gameSettings;
	}
}

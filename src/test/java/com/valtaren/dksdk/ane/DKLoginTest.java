/*
 * Checks the login dialog that the extension's "dkLogin" function opens, driven through the
 * runtime host on a Robolectric activity. Setup opens the dialog, takes it as the newest dialog,
 * and finds its WebView and that WebView's client. Tests then feed URLs to the client as if the
 * WebView were loading them. Results show as status events on the context, values in the
 * "dk_platform" preferences, the session id and toasts. The stub login controller opens a session
 * for the redirect's uid at once.
 */
package com.valtaren.dksdk.ane;

import static com.adobe.fre.RuntimeHost.call;
import static com.adobe.fre.RuntimeHost.events;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.adobe.fre.FREContext;
import com.adobe.fre.RuntimeHost;
import com.bridetra.platform.session.SessionManager;
import com.weibo.sdk.android.AuthConfig;
import com.weibo.sdk.android.d;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class DKLoginTest {
	private Activity activity;
	private FREContext context;
	private d dialog;
	private WebView webView;
	private WebViewClient client;

	@Before
	public void openTheLoginDialog() throws Exception {
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		context = RuntimeHost.load(new DKExtension(), activity);
		call(context, "dkLogin");
		// Taken right after dkLogin, so the newest dialog is the one that call opened.
		dialog = (d) ShadowDialog.getLatestDialog();
		webView = find(dialog.getWindow().getDecorView());
		client = shadowOf(webView).getWebViewClient();
	}

	/**
	 * Depth-first search in child order; gives the first WebView found, or null when the tree has
	 * none. The loop condition skips views that are not groups.
	 */
	private static WebView find(View view) {
		if (view instanceof WebView) {
			return (WebView) view;
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			WebView found = find(((ViewGroup) view).getChildAt(i));
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	private SharedPreferences preferences() {
		return activity.getSharedPreferences("dk_platform", Context.MODE_PRIVATE);
	}

	@Test
	public void aRedirectWithATokenLogsInAndLogoutIsReported() throws Exception {
		String authorizePage = shadowOf(webView).getLastLoadedUrl();
		assertTrue(authorizePage, authorizePage.contains("client_id=APP_KEY_PLACEHOLDER"));
		// Starting the authorize page shows a loading dialog, which is now the newest dialog.
		client.onPageStarted(webView, authorizePage, null);
		Dialog loading = ShadowDialog.getLatestDialog();
		assertTrue(loading.isShowing());

		// A redirect with access_token, expires_in and uid in its fragment dispatches one event,
		// stores the token and uid, opens a session and closes both dialogs. The stub sets the
		// user name to the uid, hence the toast "4242 , welcome back!".
		client.onPageStarted(webView, AuthConfig.redirectUrl + "#access_token=t0k3n&expires_in=3600&uid=4242", null);
		assertEquals(Arrays.asList("LoginCode 1021"), events(context));
		assertEquals("t0k3n", preferences().getString("dk_access_token", null));
		assertEquals("4242", preferences().getString("dk_uid", null));
		assertNotNull(SessionManager.getInstance().getSessionId());
		assertFalse(dialog.isShowing());
		assertFalse(loading.isShowing());
		assertEquals("4242 , welcome back!", ShadowToast.getTextOfLatestToast());

		// Logout clears the session and adds its event after the login one.
		call(context, "dkLogout");
		assertNull(SessionManager.getInstance().getSessionId());
		assertEquals(Arrays.asList("LoginCode 1021", "DKLogoutCode 1011"), events(context));
	}

	@Test
	public void accessDeniedOrAnErrorClearsTheRememberedLogin() {
		for (String result : new String[] {"?error=access_denied", "?error=invalid_client&error_code=21323",
				"?error_code=21323"}) {
			// Reset each round so every error form is checked on its own; none of the three
			// dispatches an event.
			preferences().edit().putBoolean("dk_remember_login_state", true).commit();
			client.onPageStarted(webView, AuthConfig.redirectUrl + result, null);
			assertFalse(result, preferences().getBoolean("dk_remember_login_state", true));
		}
		assertTrue(events(context).isEmpty());
	}

	@Test
	public void aPageErrorIsReportedAndClosesTheDialog() {
		// A load error dispatches one event and closes the dialog.
		client.onReceivedError(webView, WebViewClient.ERROR_CONNECT, "offline", "http://api.gamehub.example/");
		assertEquals(Arrays.asList("LoginCode 1020"), events(context));
		assertFalse(dialog.isShowing());
	}

	@Test
	public void smsLinksGoToMessaging() {
		// true keeps the WebView from loading the link. The number after "sms:" goes to the
		// "address" extra of a VIEW intent with the messaging type.
		assertTrue(client.shouldOverrideUrlLoading(webView, "sms:10690"));
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("vnd.android-dir/mms-sms", intent.getType());
		assertEquals("10690", intent.getStringExtra("address"));
	}

	@Test
	public void backWalksTheHistoryThenCloses() {
		shadowOf(webView).setCanGoBack(true);
		dialog.onBackPressed();
		assertTrue(dialog.isShowing());
		assertEquals(1, shadowOf(webView).getGoBackInvocations());
		// With no history left, back closes the dialog and clears the remembered login.
		shadowOf(webView).setCanGoBack(false);
		preferences().edit().putBoolean("dk_remember_login_state", true).commit();
		dialog.onBackPressed();
		assertFalse(dialog.isShowing());
		assertFalse(preferences().getBoolean("dk_remember_login_state", true));
	}
}

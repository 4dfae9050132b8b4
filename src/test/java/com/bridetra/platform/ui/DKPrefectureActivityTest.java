/*
 * Checks the screen that shows the session's zone page in a WebView, with a progress layout, a
 * content layout and a network error layout. Each test sets the session id in setup and builds the
 * activity with start(). It then drives the screen through clicks, or through the WebViewClient
 * and JavaScript bridge that Robolectric's WebView shadow keeps. The network state must be set
 * before start(), since the screen checks it while being created; the retry button checks it
 * again.
 */
package com.bridetra.platform.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.bridetra.platform.DkPlatform;
import com.bridetra.platform.session.SessionManager;
import com.bridetra.platform.util.ResourceUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.lang.reflect.Method;

@RunWith(RobolectricTestRunner.class)
public class DKPrefectureActivityTest {
	/**
	 * The expected URL carries the session id set in setup as usid and the game id twice, so
	 * changing either changes this string.
	 */
	private static final String ZONE = "https://api.gamehub.example/agame/?fr=vendor_wapgame_sdk&pageid=Oxos2yrt"
			+ "&usid=s-1&clientid=APP_KEY_PLACEHOLDER&gameid=100001#sdks?id=100001";
	private DKPrefectureActivity activity;

	@Before
	public void startWithASession() {
		// the platform outlives a test; the screen hands it this test's context
		DkPlatform.getInstance().setApplicationContext(null);
		SessionManager.getInstance().setSessionId("s-1");
	}

	private void start() {
		// setup() takes the activity through create, start, postCreate, resume and visible, so the
		// first load has already run when this returns.
		activity = Robolectric.buildActivity(DKPrefectureActivity.class).setup().get();
	}

	private <T extends View> T view(String name) {
		return activity.findViewById(ResourceUtil.getId(activity, name));
	}

	private boolean shows(String name) {
		return view(name).getVisibility() == View.VISIBLE;
	}

	private WebViewClient client() {
		return shadowOf((WebView) view("dk_web_view_prefecture")).getWebViewClient();
	}

	@Test
	public void loadsTheZoneOfTheSessionUnderTheAppsTitle() {
		start();
		assertEquals(ZONE, shadowOf((WebView) view("dk_web_view_prefecture")).getLastLoadedUrl());
		assertEquals("Bridetra Zone", ((TextView) view("dk_tv_title")).getText().toString());
		assertTrue(shows("dk_layout_progress_prefecture"));
		assertTrue(!shows("bookstore_contentview") && !shows("dk_layout_net_error"));
	}

	@Test
	public void loadingEndFromThePageScriptShowsTheContent() throws Exception {
		start();
		Object bridge = shadowOf((WebView) view("dk_web_view_prefecture"))
				.getJavascriptInterface("DkPrefectureFastChargeJSBridge");
		Method loadingEnd = bridge.getClass().getMethod("loadingEnd");
		// the WebView lets the page call only annotated methods
		assertTrue(loadingEnd.isAnnotationPresent(JavascriptInterface.class));
		// The bridge class need not be public, and reflection from this package can't invoke even
		// its public method without this.
		loadingEnd.setAccessible(true);
		loadingEnd.invoke(bridge);
		// The page calls the bridge off the main thread, so the test runs the main looper's queue
		// before checking the views.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(shows("bookstore_contentview") && !shows("dk_layout_progress_prefecture"));
	}

	@Test
	public void onlyAFinishedPageThatIsNotTheSdksShowsTheContent() {
		start();
		WebView webView = view("dk_web_view_prefecture");
		// Finishing the zone URL itself leaves the content hidden; for that page only loadingEnd
		// reveals it.
		client().onPageFinished(webView, ZONE);
		assertTrue(!shows("bookstore_contentview"));
		// Starting any other page switches the title to "Game Zone".
		client().onPageStarted(webView, "http://api.gamehub.example/agame/news", null);
		assertEquals("Game Zone", ((TextView) view("dk_tv_title")).getText().toString());
		client().onPageFinished(webView, "http://api.gamehub.example/agame/news");
		assertTrue(shows("bookstore_contentview") && !shows("dk_layout_progress_prefecture"));
	}

	@Test
	public void telMailtoAndApkLinksGoToOtherAppsAndOthersLoadHere() {
		start();
		WebView webView = view("dk_web_view_prefecture");
		// true tells the WebView not to load the link itself; the dial intent lands in the
		// shadow's queue of started activities.
		assertTrue(client().shouldOverrideUrlLoading(webView, "tel:4001234567"));
		// getNextStartedActivity takes intents off that queue one at a time, so the null at the
		// end proves the last link started nothing.
		Intent dial = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:4001234567", dial.getDataString());

		// A mailto link opens a chooser that wraps an ACTION_SENDTO intent with the same URI.
		client().shouldOverrideUrlLoading(webView, "mailto:help@gamehub.example");
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SENDTO, mail.getAction());
		assertEquals("mailto:help@gamehub.example", mail.getDataString());

		// A link ending in .apk is handed to another app through ACTION_VIEW rather than loaded in
		// the WebView.
		client().shouldOverrideUrlLoading(webView, "http://api.gamehub.example/dl/game.apk");
		Intent download = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, download.getAction());
		assertEquals("http://api.gamehub.example/dl/game.apk", download.getDataString());

		client().shouldOverrideUrlLoading(webView, "http://api.gamehub.example/agame/gift");
		assertEquals("http://api.gamehub.example/agame/gift", shadowOf(webView).getLastLoadedUrl());
		assertEquals(null, shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void withoutANetworkItShowsTheErrorAndRetryLoads() {
		ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo network = connectivity.getActiveNetworkInfo();
		// With no active network the screen must show the error and load nothing; this has to
		// happen before start().
		shadowOf(connectivity).setActiveNetworkInfo(null);
		start();
		assertTrue(shows("dk_layout_net_error") && !shows("dk_web_view_prefecture"));
		assertEquals(null, shadowOf((WebView) view("dk_web_view_prefecture")).getLastLoadedUrl());

		shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		// With a connected Wi-Fi network in place, retry hides the error, shows the WebView and
		// loads the zone URL.
		view("dk_btn_prefecture_retry").performClick();
		assertTrue(!shows("dk_layout_net_error") && shows("dk_web_view_prefecture"));
		assertEquals(ZONE, shadowOf((WebView) view("dk_web_view_prefecture")).getLastLoadedUrl());
	}

	@Test
	public void closeFinishesTheScreen() {
		start();
		view("dk_payment_iv_close").performClick();
		assertTrue(activity.isFinishing());
	}
}

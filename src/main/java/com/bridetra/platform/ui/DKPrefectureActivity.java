/*
 * Shows a web page inside the activity, built from the session and game settings, with a title
 * bar, a close button, a progress view and a network-error view with a retry button. onCreate
 * builds the URL once. initViews then finds the views and either shows the error view or calls
 * loadWebPage, which loads the page and installs a JavaScript bridge and a WebViewClient. The
 * client switches between the progress and content views. Ordinary pages show content in
 * onPageFinished, while the starting page, whose URL carries the sdks fragment, waits for the page
 * script to call the bridge's loadingEnd. Retry runs initViews again from the start.
 */
package com.bridetra.platform.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bridetra.platform.DkPlatform;
import com.bridetra.platform.net.NetworkUtil;
import com.bridetra.platform.session.SessionManager;
import com.bridetra.platform.util.AppInfoUtil;
import com.bridetra.platform.util.DkNoProguard;
import com.bridetra.platform.util.ResourceUtil;

import java.net.MalformedURLException;
import java.net.URL;

public class DKPrefectureActivity extends DKBaseActivity {

    private ImageView closeButton;
    private WebView webView;
    /**
     * Built once in onCreate; onPageStarted compares each started URL with it to pick the title.
     */
    private String url;
    private TextView titleView;
    private LinearLayout netErrorLayout;
    private LinearLayout progressLayout;
    private FrameLayout contentView;
    /**
     * Created in initViews on the main thread, so bridge callbacks posted to it run where views
     * may be touched.
     */
    private Handler handler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.setContentView(ResourceUtil.getLayoutId(this, "dk_user_prefecture_web"));

        // The URL must exist before initViews, because initViews may load it straight away.
        url=buildUrl();
        initViews();

    }


    @Override
    protected void onResume() {
        super.onResume();
        // Sets the platform's application context only when it is still null, so an existing one
        // is kept.
        if(DkPlatform.getInstance().getApplicationContext()==null){
            DkPlatform.getInstance().setApplicationContext(getApplicationContext());
        }
    }

    private void initViews() {
        handler=new Handler();

        progressLayout=(LinearLayout)findViewById(ResourceUtil.getId(this, "dk_layout_progress_prefecture"));
        contentView=(FrameLayout)findViewById(ResourceUtil.getId(this,"bookstore_contentview"));

        // Progress is shown before the network check, so the content area stays hidden until a
        // page finishes or the bridge reports that loading ended.
        showProgress();

        titleView = (TextView) findViewById(ResourceUtil.getId(this, "dk_tv_title"));
        closeButton = (ImageView) findViewById(ResourceUtil.getId(this, "dk_payment_iv_close"));
        webView = (WebView) findViewById(ResourceUtil.getId(this, "dk_web_view_prefecture"));
        netErrorLayout = (LinearLayout) findViewById(ResourceUtil.getId(this, "dk_layout_net_error"));

        webView.getSettings().setJavaScriptEnabled(true);

        closeButton.setOnClickListener(closeListener);
        titleView.setText(String.format(getString(ResourceUtil.getStringId(this, "dk_prefecture_game_title")), AppInfoUtil.getAppName(this)));

        // With no network the page is never loaded; the error view's retry button calls initViews
        // again, which repeats this check.
        if (!NetworkUtil.isNetworkAvailable()) {
            showNetError();
        } else {
            loadWebPage();
        }
    }

    private void loadWebPage() {
        webView.loadUrl(url);

        netErrorLayout.setVisibility(View.GONE);
        webView.setVisibility(View.VISIBLE);

        FastChargeJSBridge bridge = new FastChargeJSBridge();
        webView.addJavascriptInterface(bridge, "DkPrefectureFastChargeJSBridge");

        webView.setWebViewClient(new WebViewClient() {
            @Override
            @SuppressLint("NewApi")
            public void onReceivedSslError(WebView view, SslErrorHandler handler,
                                           SslError error) {
                // Any certificate error cancels the request instead of proceeding with the load.
                handler.cancel();

            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // If the URL can't be parsed, path stays empty, so only the mailto: and tel:
                // prefixes can match below.
                String path = "";
                try {
                    URL urlPath = new URL(url);
                    path = urlPath.getPath();
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                }
                // Worked case: for a URL whose path is /files/game.apk the path ends with .apk, so
                // it goes to the system with ACTION_VIEW instead of loading here.
                if (url.startsWith("mailto:") || url.startsWith("tel:")
                        || path.endsWith(".apk")) {
                    if (url.startsWith("tel:")) {
                        Intent intent = new Intent(Intent.ACTION_DIAL,
                                Uri.parse(url));
                        DKPrefectureActivity.this.startActivity(intent);
                    } else if (url.startsWith("mailto:")) {
                        // Opens an email chooser from ACTION_SENDTO carrying the mailto: data.
                        Intent intent = new Intent(Intent.ACTION_SENDTO);
                        intent.setData(Uri.parse(url));
                        DKPrefectureActivity.this.startActivity(Intent
                                .createChooser(intent, ""));
                    } else {
                        Uri uri = Uri.parse(url);
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        DKPrefectureActivity.this.startActivity(intent);
                    }
                } else {

                    // All other URLs load in this same WebView; returning true below tells WebView
                    // this method handled every URL itself.
                    view.loadUrl(url);
                }
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                showProgress();

                // Compares with the activity's built URL, not the parameter of the same name; only
                // the starting page gets the game title with the app name, and every other page
                // gets the generic title.
                if (DKPrefectureActivity.this.url.equals(url)) {
                    titleView.setText(String.format(getString(ResourceUtil.getStringId(DKPrefectureActivity.this, "dk_prefecture_game_title")), AppInfoUtil.getAppName(DKPrefectureActivity.this)));
                } else {
                    titleView.setText(ResourceUtil.getStringId(DKPrefectureActivity.this, "dk_prefecture_other_title"));
                }

            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description,
                                        String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);

            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // the SDK page hides the progress itself through the JS bridge
                if (!isSdkUrl(url)) {
                    showContent();
                }
            }
        });
    }

    private void showNetError() {
        // The retry button is looked up each time the error view is shown, and its listener reruns
        // the whole view setup.
        Button retry=(Button)findViewById(ResourceUtil.getId(this,"dk_btn_prefecture_retry"));
        netErrorLayout.setVisibility(View.VISIBLE);
        webView.setVisibility(View.GONE);

        retry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initViews();
            }
        });
    }

    private String buildUrl() {
        StringBuilder urlBuilder = new StringBuilder();
        urlBuilder.append("https://api.gamehub.example/agame/?fr=vendor_wapgame_sdk&pageid=Oxos2yrt");

        // Session id, app key and app id are appended as given, without URL encoding.
        urlBuilder.append("&usid=").append(SessionManager.getInstance().getSessionId());
        urlBuilder.append("&clientid=").append(DkPlatform.getInstance().getGameSettings().getmAppkey());
        urlBuilder.append("&gameid=").append(DkPlatform.getInstance().getGameSettings().getmAppid());
        // The fragment repeats the app id; it is what makes isSdkUrl true for the starting page.
        urlBuilder.append("#sdks?id=").append(DkPlatform.getInstance().getGameSettings().getmAppid());
        return urlBuilder.toString();
    }

    /**
     * Progress and content are shown exclusively: this method and showContent each make one
     * visible and hide the other.
     */
    private void showProgress() {
        progressLayout.setVisibility(View.VISIBLE);
        contentView.setVisibility(View.GONE);
    }

    private void showContent() {
        progressLayout.setVisibility(View.GONE);
        contentView.setVisibility(View.VISIBLE);
    }

    private boolean isSdkUrl(String url) {
        // Matches anywhere in the URL; the built URL has it in its fragment, so onPageFinished
        // leaves the progress up for that page.
        return url.contains("sdks?id=");
    }

    private View.OnClickListener closeListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            finish();
        }
    };


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Exposed to page script under the name DkPrefectureFastChargeJSBridge in loadWebPage.
     */
    class FastChargeJSBridge implements DkNoProguard {
        // called by the page script once it has finished loading
        @JavascriptInterface
        public void loadingEnd(){
            // JavaScript interface methods are not called on the main thread, so the view change
            // is posted to the handler created in initViews.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    showContent();
                }
            });

        }

    }


}

/*
 * Shows a full-screen translucent dialog whose WebView loads an OAuth authorisation page and
 * watches for navigation to the configured redirect URL. When the redirect starts, its query is
 * parsed instead of loaded. Success stores the token and uid if the token is valid and logs in
 * through the login controller, while denial or an error clears the remembered-login preference. A
 * loading dialog appears as ordinary pages start and is hidden when they finish, and the
 * redirectHandled flag skips that hide for the redirect's own finish. onCreate creates rootLayout
 * before setupWebView adds the container to it.
 */
package com.weibo.sdk.android;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.bridetra.platform.DkPlatform;
import com.bridetra.platform.DkPlatformSettings;
import com.bridetra.platform.DkProCallbackListener;
import com.bridetra.platform.l.b;
import com.bridetra.platform.ui.DkActivityManager;
import com.bridetra.platform.util.AccessTokenKeeper;
import com.bridetra.platform.util.DkPreferences;
import com.bridetra.platform.util.ResourceUtil;
import com.bridetra.platform.view.LoadingDialog;
import com.bridetra.platform.view.WelcomeToast;
import com.weibo.sdk.android.util.UrlUtil;

public class d extends Dialog {

	    /**
	     * Shared match-parent params applied to the WebView itself.
	     */
	    static FrameLayout.LayoutParams matchParentParams = new FrameLayout.LayoutParams(
	            LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
	    private Activity activity;
	    private AuthListener authListener;
	    private String authUrl;
	    private WebView webView;
	    private RelativeLayout webContainer;
	    private AccessToken accessToken;
	    private static int dialogTheme = android.R.style.Theme_Translucent_NoTitleBar_Fullscreen;

		private RelativeLayout rootLayout;
	    protected com.bridetra.platform.l.a loginController;
    	/**
    	 * Set when the redirect URL starts so the matching onPageFinished resets it instead of
    	 * hiding the loading dialog.
    	 */
    	private boolean redirectHandled = false;
    	private LoadingDialog loadingDialog;

	    public d(Context context, String auth_url, AuthListener authlisterer)
	    {
	        super(context, dialogTheme);
	        // The cast requires an Activity context, otherwise it throws ClassCastException;
	        // showWelcomeBack later uses this Activity.
	        activity = (Activity) context;
	        authUrl = auth_url;
	        authListener = authlisterer;

	    }
	    
	    @Override
		protected void onCreate(Bundle savedInstanceState)
		{
			super.onCreate(savedInstanceState);
			
	    	// Must be set before any WebView callback, since closeDialog, the loading dialog's
	    	// cancel listener and loginWithUid all call it.
	    	loginController = com.bridetra.platform.l.e.a();
			// init UI
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			getWindow().setFeatureDrawableAlpha(Window.FEATURE_OPTIONS_PANEL, 0);
			rootLayout = new RelativeLayout(getContext());
			// create and add web view
			setupWebView();

			ViewGroup.LayoutParams fl = new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.FILL_PARENT,
					ViewGroup.LayoutParams.FILL_PARENT);
			addContentView(rootLayout, fl);
		}
	    
	    protected  void closeDialog() {
		    	try {
		    		loginController.a();
		    		hideLoading();
		    		if(webView!=null){
			    		webView.stopLoading();
		    			webView.destroy();
		    		}
					
				} catch (Exception e) {
			
				}
		    	// Runs even when teardown above throws, because the empty catch discards the
		    	// exception.
		    	dismiss();
	    	
	    }

	    private void setupWebView()
	    {
	        webContainer = new RelativeLayout(getContext());
	        webView = new WebView(getContext());

	        webView.setVerticalScrollBarEnabled(false);
	        webView.setHorizontalScrollBarEnabled(false);
	        webView.getSettings().setJavaScriptEnabled(true);
	        webView.setWebViewClient(new AuthWebViewClient());

	        webView.loadUrl(authUrl);
	        webView.setLayoutParams(matchParentParams);
	        // Stays invisible until onPageFinished makes it visible, then stays visible.
	        webView.setVisibility(View.INVISIBLE);

	        // Setup webContainer
	        RelativeLayout.LayoutParams margin = new RelativeLayout.LayoutParams(
	                LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);

	        RelativeLayout.LayoutParams relativeParams = new RelativeLayout.LayoutParams(
	                LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);

	        rootLayout.setBackgroundColor(Color.TRANSPARENT);
	        webContainer.addView(webView, relativeParams);
	        webContainer.setGravity(Gravity.CENTER);
	        // Landscape gets wide side margins (100 left and right, 22 top and bottom), portrait
	        // gets tall ones (22 left and right, 50 top and bottom); LayoutParams margins are in
	        // pixels.
	        if(DkPlatform.getInstance().getGameSettings().getmOrient() == DkPlatformSettings.SCREEN_ORIENTATION_LANDSCAPE) {
	        	margin.leftMargin = 100;
	        	margin.topMargin = 22;
	        	margin.rightMargin = 100;
	        	margin.bottomMargin = 22;
	        }else {
	        	margin.leftMargin = 22;
	        	margin.topMargin = 50;
	        	margin.rightMargin = 22;
	        	margin.bottomMargin = 50;
	        }
	        
	        rootLayout.addView(webContainer, margin);
	    }

	    private void handleRedirect(WebView view, String url)
	    {
	        // Three outcomes: no error and no error_code means success, error "access_denied"
	        // means refusal, anything else is an error with code 0 when error_code is absent;
	        // error=invalid_request&error_code=21323 gives AuthException(invalid_request, 21323),
	        // and a non-numeric code throws NumberFormatException.
	        Bundle bundle = UrlUtil.parseUrl(url);
	        String error = bundle.getString("error");
	        String error_code = bundle.getString("error_code");
	        if (error == null && error_code == null)
	        {
	            handleAuthResult(bundle);
	        }
	        else if ("access_denied".equals(error))
	        {
	        	onAccessDenied();
	        }
	        else
	        {
	        	if(error_code == null){
	        		onAuthError(new AuthException(error, 0));
	        	}else{
	        		onAuthError(new AuthException(error, Integer.parseInt(error_code)));
	        	}
	        }
	    }
	    
	    protected void showLoading(String info) {
			// A new loading dialog is made only when none is showing, so repeated page starts do
			// not stack dialogs.
			if(loadingDialog == null || !loadingDialog.isShowing()){
				loadingDialog = new LoadingDialog(getContext());
				loadingDialog.setOnKeyListener(new OnKeyListener() {
					
					@Override
					public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
						// Any key event on the loading dialog closes the whole auth dialog;
						// returning false leaves the event unconsumed.
						closeDialog();
						return false;
					}
				});
				loadingDialog.setOnCancelListener(new OnCancelListener() {
					
					@Override
					public void onCancel(DialogInterface dialog) {
						// Cancelling only calls the controller and leaves this dialog open.
						loginController.a();
						
					}
				});
				loadingDialog.show(info);
			}
		}
		
	    protected void hideLoading() {
			if(loadingDialog != null && loadingDialog.isShowing()){
				loadingDialog.dismiss();
			}
		}
	    
	    private void loginWithUid(final String uid, String access_token, final int loginType) {
			// On success the callback reports 1021, closes this dialog and all activities the
			// activity manager tracks, then shows the welcome toast; on failure it only hides the
			// loading dialog.
			loginController.a(uid, access_token, loginType,
					new b() {

						@Override
						public void a(int statusCode, Object response) {
							DkProCallbackListener.onLoginProcess(1021);
							hideLoading();
							d.this.dismiss();
							DkActivityManager.getInstance().finishAll();
							showWelcomeBack();
						}

						@Override
						public void a(int statusCode, int errorCode,
								String errorString) {
							hideLoading();
						}
					});
	        
		}
	    
	    private void handleAuthResult(Bundle bundle)
	    {
	        String token = bundle.getString("access_token");
	        String expires = bundle.getString("expires_in");
	        String uid = bundle.getString("uid");
	        accessToken = new AccessToken(token, expires);
	        // The token and uid are stored only when the token is valid. Login goes ahead either way.
	        if(accessToken.isValid()){
	            AccessTokenKeeper.keepAccessToken(getContext(), accessToken);
	            AccessTokenKeeper.keepUid(getContext(), uid);
	        }
	        loginWithUid(uid, token, 3);
	    }

	    private void onAccessDenied() {
	       clearRememberLogin();
	    }

	    private void onAuthError(AuthException error) {
	        clearRememberLogin();
	    }
	    
	    private void clearRememberLogin()
	    {
            // Clears only the remember-login flag; stored tokens are left as they are.
            DkPreferences.from(getContext()).putBoolean("dk_remember_login_state", false);
	    }

	    @Override
	    public void onBackPressed() {
	        // Back steps through WebView history first; only on the first page does it count as
	        // denial and close the dialog, without notifying authListener.
	        if (webView.canGoBack())
	            webView.goBack();
	        else
	        {
	        	onAccessDenied();
	            dismiss();
	        }
	    }


	    private class AuthWebViewClient extends WebViewClient
	    {
	        @Override
	        public boolean shouldOverrideUrlLoading(WebView view, String url) {
	            // The rest of the URL becomes the SMS address, so sms:12345 gives 12345; returning
	            // true keeps the WebView from loading it.
	            if(url.startsWith("sms:")) {
	                Intent sendIntent = new Intent(Intent.ACTION_VIEW);
	                sendIntent.putExtra("address", url.replace("sms:", ""));
	                sendIntent.setType("vnd.android-dir/mms-sms");
	                getContext().startActivity(sendIntent);
	                return true;
	            } else {
	                return super.shouldOverrideUrlLoading(view, url);
	            }
	        }
	        

			@Override
			public void onReceivedError(WebView view, int errorCode,
					String description, String failingUrl) {
				super.onReceivedError(view, errorCode, description, failingUrl);
				// Reports the failure to the listener and dismisses the dialog without
				// closeDialog's teardown.
				authListener.onError(new DialogError(description , errorCode , failingUrl));
				d.this.dismiss();
			}

	        @Override
	        public void onPageStarted(WebView view, String url, Bitmap favicon)
	        {
	            // the redirect URL carries the auth result, handle it here instead of loading it
	        	if (url.startsWith(AuthConfig.redirectUrl))
	            {
	            	// The flag is set before handling so the next onPageFinished skips
	            	// hideLoading, and stopLoading keeps the redirect page from being fetched.
	            	redirectHandled = true;
	                handleRedirect(view, url);
	                view.stopLoading();
	            }
	           	else  {
	            	super.onPageStarted(view, url, favicon);
					showLoading(getContext().getResources()
							.getString(ResourceUtil.getStringId(getContext(), "dk_xinlang_weibo_progress_info")));
	            }

	        }

	        @Override
	        public void onPageFinished(WebView view, String url)
	        {

	            super.onPageFinished(view, url);
	            // The flag is used once: the finish after a handled redirect resets it, and any
	            // other finish hides the loading dialog.
	            if(redirectHandled)
	            	redirectHandled = false;
	            else
	            	hideLoading();
	            
	            webView.setVisibility(View.VISIBLE);

	        }

	        @Override
	        public void onReceivedSslError(WebView view,
	                SslErrorHandler handler, SslError error) {
	            handler.cancel();// 拒绝无效的证书

	        }
	    }
	    
	    private void showWelcomeBack() {
			// Passes the Activity captured in the constructor to the service; the toast text joins
			// c.a().b() and " , " with the localized welcome-back string.
			com.bridetra.platform.service.a.a().a(activity);
			WelcomeToast.show(getContext(), 
					com.bridetra.platform.l.c.a().b() + " , ",
									getContext().getString(
											ResourceUtil.getStringId(getContext(),
											"dk_user_welcome_back_info")));
		}
}

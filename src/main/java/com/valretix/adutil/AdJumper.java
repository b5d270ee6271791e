/*
 * Routes an ad click to the action its data asks for, through one lazily created shared instance.
 * jumpWithListener first tries the ad's deep link when the target package is installed; otherwise
 * it switches on the ad's jump type. The options are an APK download through startDownload, an
 * in-app WebView overlay from openInWebView, an external view intent, or a market intent with a
 * Google Play web fallback. Closing the WebView overlay sends the local broadcast
 * ACTION_JUMP_CHANGE and then calls the caller's JumpListener, if one was given.
 */
package com.valretix.adutil;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.valretix.adutil.download.ApkDownloadService;
import com.valretix.adutil.network.AdReporter;
import com.valretix.adutil.parser.AdData;
import com.valretix.common.utils.AndroidUtils;
import com.valretix.common.utils.Logger;
import com.valretix.common.utils.ToastUtils;

/**
 * Ad Jumper, handle ad jump.
 * 
 */
public class AdJumper {

	private static final String TAG = "";

	/**
	 * Action of the local broadcast sent through LocalBroadcastManager when the WebView overlay's
	 * close button is pressed; receivers must register for this exact string.
	 */
	public static final String ACTION_JUMP_CHANGE = "action_jump_change";
	/**
	 * Jump-type value that selects the in-app WebView overlay in jumpWithListener; it is public,
	 * unlike the other jump types.
	 */
	public static final int TYPE_WEBVIEW = 3;

	/** Jump type : default, handled as download. */
	private static final int TYPE_NONE = 0;
	/** Jump type : jump to market, or to the Google Play web page. */
	private static final int TYPE_MARKET = 1;
	/** Jump type : open the link in an external viewer. */
	private static final int TYPE_LINK = 2;
	/** Jump type : jump to download. */
	private static final int TYPE_DOWNLOAD = 7;

	/**
	 * Stays null until the first getInstance call creates it; later calls return the same object.
	 */
	private static AdJumper instance = null;

	/** Ad jump handler. */
	private AdJumper() {
	}

	/**
	 * Get single instance.
	 * 
	 * @return Single instance
	 */
	public static AdJumper getInstance() {
		// The outer check skips locking once the instance exists. The inner check stops two
		// threads that both saw null from each creating an instance.
		if (instance == null) {
			synchronized (AdJumper.class) {
				if (instance == null) {
					instance = new AdJumper();
				}
			}
		}
		return instance;
	}

	/**
	 * Jump to the ad URL.
	 * 
	 * @param activity
	 *            Activity.
	 * @param info
	 *            Ad data.
	 */
	public void jump(final Activity activity, final AdData.AdInfo info, String brickName) {
		// Passes a null listener, so closing a WebView overlay opened this way only sends the
		// ACTION_JUMP_CHANGE broadcast.
		jumpWithListener(activity, info, brickName, null);
	}

	/**
	 * Detect the ad jump type, through different way to jump.
	 * 
	 * @param activity
	 *            Activity.
	 * @param info
	 *            Ad data.
	 * @param brickName
	 * 			  Brick name      
	 * @param jumpListener
	 *            Jump listener.
	 */
	public void jumpWithListener(final Activity activity, final AdData.AdInfo info, String brickName, JumpListener jumpListener) {
		// A null activity or ad returns quietly, with no report and no jump.
		if (activity == null || info == null) {
			return;
		}

		// This runs before the deep-link branch, so an ad with an empty target URL never jumps,
		// even when it has a deep link.
		if (TextUtils.isEmpty(info.getBasicInfo().getTargetUrl())) {
			Logger.debug(TAG, "target url is null");
			return;
		}

		// Application context used to start the link and market intents; because it is not an
		// Activity context, those intents carry FLAG_ACTIVITY_NEW_TASK.
		Context appContext = activity.getApplicationContext();

		// Use deep link jump first
		if (!TextUtils.isEmpty(info.getBasicInfo().getDeepLink())
				&& AndroidUtils.isAppInstalled(appContext, info.getBasicInfo().getPackageName())) {
			// The deep link is used only when it is non-empty and the ad's package is installed.
			// This branch makes no AdReporter call, and a failure to start is only logged, with no
			// fallback to the jump type.
			Logger.debug(TAG, "deepLinkUri-->" + info.getBasicInfo().getDeepLink());
			try {
				Intent deepLinkIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(info.getBasicInfo().getDeepLink()));
				deepLinkIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				activity.startActivity(deepLinkIntent);
			} catch (Exception e) {
				Logger.error(TAG, "not found support this protocol:" + info.getBasicInfo().getDeepLink());
				e.printStackTrace();
			}
		} else if (!TextUtils.isEmpty(info.getBasicInfo().getTargetUrl())) {
			// Type 0 and type 7 both download, 1 opens the market, 2 opens an external link and 3
			// opens the WebView overlay; any other value does nothing.
			int AdClickType = info.getBasicInfo().getJumpType();
			switch (AdClickType) {
			case TYPE_NONE:
				// Download types are not reported here, unlike the WebView, link and market
				// branches, which call reportAdWithType before acting.
				startDownload(activity, info);
				break;
			case TYPE_WEBVIEW:
				AdReporter.reportAdWithType(info, brickName, "");
				// The overlay is added to the window's decor view, so it covers the whole
				// activity, including its content area.
				openInWebView(activity, getDecorView2(activity), info, jumpListener);
				break;
			case TYPE_LINK:
				AdReporter.reportAdWithType(info, brickName, "");
				try {
					Intent adPageIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(info.getBasicInfo().getTargetUrl()));
					adPageIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					appContext.startActivity(adPageIntent);
				} catch (Exception e) {
					e.printStackTrace();
					// If no activity can view the URL, the exception is printed and the method
					// returns with no fallback.
					return;
				}
				break;
			case TYPE_MARKET:

				// report
				AdReporter.reportAdWithType(info, brickName, "");
				try {
					String market = "market://details?id=" + info.getBasicInfo().getTargetUrl();
					Logger.debug(TAG, "jump to application market： " + market);
					Intent marketIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(market));
					marketIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					appContext.startActivity(marketIntent);
				} catch (ActivityNotFoundException e) {
					e.printStackTrace();
					Intent marektPlay = new Intent(Intent.ACTION_VIEW,
							Uri.parse("https://play.google.com/store/apps/details?id=" + info.getBasicInfo().getTargetUrl()));
					marektPlay.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					appContext.startActivity(marektPlay);
				}
				break;
			case TYPE_DOWNLOAD:
				// Handled exactly like type 0.
				startDownload(activity, info);
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Open ad URL in the WebView.
	 * 
	 * @param activity
	 *            Activity.
	 * @param container
	 *            Container view
	 * @param info
	 *            Ad data.
	 * @param jumpListener
	 *            Jump listener.
	 */
	private void openInWebView(final Activity activity, final ViewGroup container, final AdData.AdInfo info,
			final JumpListener jumpListener) {
		// Every overlay view is built with the application context rather than the activity.
		final Context context = activity.getApplicationContext();
		// Created outside the runnable so the close listener can capture this same layout instance
		// and remove it later.
		final RelativeLayout layout = new RelativeLayout(context);

		// View creation and addView must run on the UI thread. runOnUiThread runs the block at
		// once when already on that thread and posts it otherwise.
		activity.runOnUiThread(new Runnable() {

			@SuppressLint("SetJavaScriptEnabled")
			@Override
			public void run() {
				RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
						ViewGroup.LayoutParams.MATCH_PARENT);

				layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
				layout.setBackgroundColor(Color.WHITE);

				EditText editText = new EditText(context);
				RelativeLayout.LayoutParams editLayoutPrams = new RelativeLayout.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
				editLayoutPrams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
				editText.setLines(1);
				// This id is the anchor for the WebView's BELOW rule further down.
				editText.setId(android.R.id.edit);
				editText.setText(info.getBasicInfo().getTargetUrl());
				editText.setTextColor(Color.BLACK);

				WebView webView = new WebView(context);

				webView.requestFocus();
				webView.getSettings().setSupportZoom(true);
				webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
				webView.getSettings().setLoadWithOverviewMode(true);
				webView.getSettings().setUseWideViewPort(true);
				// JavaScript and DOM storage are turned on so script-driven ad pages can run
				// inside the overlay.
				webView.getSettings().setJavaScriptEnabled(true);
				webView.getSettings().setDomStorageEnabled(true);
				// A plain WebViewClient makes link clicks load inside this WebView instead of
				// handing them to an external browser.
				webView.setWebViewClient(new WebViewClient());
				RelativeLayout.LayoutParams webViewLayoutPrams = new RelativeLayout.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
				// Places the WebView under the view whose id is android.R.id.edit.
				webViewLayoutPrams.addRule(RelativeLayout.BELOW, android.R.id.edit);
				layout.addView(webView, webViewLayoutPrams);
				webView.loadUrl(info.getBasicInfo().getTargetUrl());

				Button closeButton = new Button(context);
				closeButton.setText("");
				RelativeLayout.LayoutParams buttonLayoutPrams = new RelativeLayout.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
				buttonLayoutPrams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
				closeButton.setId(android.R.id.button3);
				closeButton.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View view) {
						// The overlay is removed first; then the broadcast goes out; the listener
						// is called last.
						container.removeView(layout);
						LocalBroadcastManager.getInstance(context).sendBroadcast(
								new Intent(AdJumper.ACTION_JUMP_CHANGE));
						if (jumpListener != null) {
							jumpListener.onBrowserClose();
						}
					}
				});

				layout.addView(closeButton, buttonLayoutPrams);

				// add the ad view after all view ready.
				FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

				// FrameLayout parameters fill the decor view container, so the white layout covers
				// the window.
				container.addView(layout, lp);
			}
		});
	}

	/**
	 * Start downloading ad APK file.
	 * 
	 * @param activity
	 *            Activity.
	 * @param info
	 *            Ad data.
	 */
	private void startDownload(final Activity activity, final AdData.AdInfo info) {
		final Context context = activity.getApplicationContext();
		// The network type is read once here and read again for the second branch below.
		int networkState = AndroidUtils.getNetworkType(context);
		// On Wi-Fi the download service starts right away, with the AdInfo passed as the
		// "extra_adinfo" extra.
		if (ConnectivityManager.TYPE_WIFI == networkState) {
			Intent service = new Intent(context, ApkDownloadService.class);
			service.putExtra("extra_adinfo", info);
			context.startService(service);

		} else if (AndroidUtils.getNetworkType(context) == 0) {
			// When getNetworkType returns 0, a dialog asks the user to confirm the download
			// because it will use mobile data. It is built with the Activity, not the application
			// context. The positive button starts the same service as the Wi-Fi path; the negative
			// button only dismisses.
			AlertDialog dialog = new AlertDialog.Builder(activity).setTitle("")
					.setMessage("当前网络环境为移动网络，下载需要消耗流量，是否继续下载？").setCancelable(false)
					.setPositiveButton("", new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog,
								int wicht) {
							dialog.dismiss();
							Intent service = new Intent(context, ApkDownloadService.class);
							service.putExtra("extra_adinfo", info);
							context.startService(service);
						}

					}).setNegativeButton("", new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int wicht) {
							dialog.dismiss();
						}

					}).create();

			// Together with setCancelable(false), this means neither the back key nor a tap
			// outside closes the dialog, so the user must pick a button.
			dialog.setCanceledOnTouchOutside(false);
			dialog.show();

		} else {
			// Any other network type, including no connection, shows a toast and starts no
			// download.
			ToastUtils.showToast(context, "network error");
		}
	}

	/**
	 * The decor view is returned as the container that openInWebView adds its overlay to.
	 */
	private ViewGroup getDecorView2(Activity activity) {
		return (ViewGroup) activity.getWindow().getDecorView();
	}
}

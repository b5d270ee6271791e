/*
 * Full-screen web page host that loads a URL from its launch intent, lets page scripts call native
 * code through named bridge actions, and returns results to the page as JavaScript calls. The
 * launch intent supplies URL, title, share and close flags and cookies, which are read before the
 * title bar is refreshed and the page is loaded. The page reaches native code through the handlers
 * registered on jsBridge. Those handlers save callback names in the activity, or trigger work
 * whose answer comes back later as an EventBus event. Each event handler then looks up the saved
 * or embedded callback name and calls that page function through webViewHelper or jsBridge. File
 * uploads follow the same pattern: the chrome client stores the pending WebView callback, and a
 * later image or video event delivers the picked file to it.
 */
package com.kwai.sogame.combus.webview;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.kwai.chat.components.appbiz.ScreenInfo;
import com.kwai.chat.components.appbiz.activity.ActivityHelper;
import com.kwai.chat.components.appbiz.info.AppBizInfo;
import com.kwai.chat.components.appbiz.media.LocalMediaItem;
import com.kwai.chat.components.commonview.mydialog.MyAlertDialog;
import com.kwai.chat.components.log.Logger;
import com.kwai.chat.components.utils.DisplayUtils;
import com.kwai.chat.components.utils.NetworkUtils;
import com.kwai.chat.components.utils.NumberUtils;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.config.MimeTypes;
import com.kwai.sogame.combus.config.ServerHosts;
import com.kwai.sogame.combus.event.ExtraDataEvent;
import com.kwai.sogame.combus.image.imagecrop.ClipImageActivity;
import com.kwai.sogame.combus.relation.friendrquest.FriendInviteShare;
import com.kwai.sogame.combus.share.ShareImageUtils;
import com.kwai.sogame.combus.ui.base.BaseFragmentActivity;
import com.kwai.sogame.combus.ui.view.GlobalEmptyView;
import com.kwai.sogame.combus.util.AppUtils;
import com.kwai.sogame.combus.videoprocess.event.AttachmentInfo;
import com.kwai.sogame.combus.webview.jsbridge.JsBridge;
import com.kwai.sogame.combus.webview.jsbridge.JsCallBuilder;
import com.kwai.sogame.combus.webview.jsbridge.UrlUtils;
import com.kwai.sogame.combus.webview.host.WebViewHost;
import com.kwai.sogame.combus.webview.presenter.WebViewPresenter;
import com.kwai.sogame.subbus.webview.event.AutoRenewStatusEvent;
import com.kwai.sogame.subbus.webview.event.ClientInfo;
import com.kwai.sogame.subbus.webview.event.CloseNotifyEvent;
import com.kwai.sogame.subbus.webview.event.FreeFlowStatusEvent;
import com.kwai.sogame.subbus.webview.event.FreeFlowStringEvent;
import com.kwai.sogame.subbus.webview.event.ImagePreviewOkInfo;
import com.kwai.sogame.subbus.webview.event.WebViewGetMyInfoEvent;
import com.kwai.sogame.subbus.webview.event.ShareTypeEvent;
import com.kwai.sogame.subbus.webview.event.WebViewAdEvent;

import java.io.File;
import java.net.URL;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class SogameWebViewActivity extends BaseFragmentActivity implements View.OnClickListener, WebViewHost {

    private static final String TAG = "SogameWebViewActivity";

    protected static final String EXTRA_TITLE = "EXTRA_TITLE";
    protected static final String EXTRA_WEBVIEW_URL = "EXTRA_WEBVIEW_URL";

    /**
     * Created from the layout in initViews and set to null in onDestroy after being destroyed.
     */
    protected WebView webView;
    RelativeLayout titleBar;

    TextView titleView;
    GlobalEmptyView emptyView;
    protected ProgressBar progressBar;
    private View topHead;
    private ImageView leftIcon;
    private ImageView closeIcon;
    private ImageView rightIcon;

    protected String title;
    protected String url;
    /**
     * Cookie name/value pairs from the "cookie" extra, written for the URL's host by syncCookie;
     * null or empty means no cookies are set.
     */
    protected Bundle cookieBundle;
    protected boolean enableShare = false;
    protected boolean enableClose = false;
    JsBridge jsBridge;
    WebViewPresenter webViewHelper;
    /**
     * Page function names saved by bridge handlers and used later by the matching event handlers
     * to send results back to the page.
     */
    String userCallback;
    String basicInfoCallback;
    String deviceCallback;
    /**
     * Pending file-chooser result from the older single-Uri callback path; set by openFileChooser,
     * delivered and cleared by the image or video events.
     */
    ValueCallback<Uri> uploadCallback;
    /**
     * Pending result from the array-based onShowFileChooser path; when both are set, this one is
     * served first.
     */
    ValueCallback<Uri[]> uploadCallbacks;
    MyAlertDialog chooserDialog;
    boolean resumed = false;
    /**
     * Connectivity snapshot taken in onCreate and onNewIntent; it decides whether the page loads
     * or the empty view shows, and whether the title text is applied.
     */
    boolean networkAvailable;

    /**
     * Bridge and presenter are built here, before onCreate runs, so both exist by the time views
     * and handlers are wired; the presenter shares this same bridge instance.
     */
    public SogameWebViewActivity() {
        jsBridge = new JsBridge();
        webViewHelper = new WebViewPresenter(this, jsBridge);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters: views must exist before the WebView is configured, and the bridge
        // host is attached in initWebView before actions are registered. The intent must be parsed
        // before refreshTitleBar and initContent read url, title and the flags. networkAvailable
        // is read before refreshTitleBar because the title is applied only when online.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        ActivityHelper.setTranslucentStatus(this);
        ActivityHelper.setStatusBarDarkMode(this, true);
        initViews();
        initWebView();
        registerJsHandlers();
        networkAvailable = NetworkUtils.isNetworkAvailable(this);
        parseIntent(getIntent());
        refreshTitleBar();
        initContent();
    }

    /**
     * Cookies are written before the load so the first request for the URL already carries them;
     * offline, nothing loads and the retry view is shown instead.
     */
    protected void initContent() {
        syncCookie();
        if (networkAvailable) {
            loadUrl();
        } else {
            showEmptyView();
        }
    }

    private void syncCookie() {
        if (TextUtils.isEmpty(url) || cookieBundle == null || cookieBundle.size() == 0) return;
        Logger.d(TAG, "syncCookie url:" + url + " cookieBundle:" + cookieBundle.keySet());
        try {
            URL link = new URL(url);
            String host = link.getHost();

            Logger.d(TAG, "syncCookie host:" + host);
            Set<String> keys = cookieBundle.keySet();
            CookieSyncManager.createInstance(this);
            CookieManager cookieManager = CookieManager.getInstance();
            // Session cookies are removed before the new pairs are written, so only persistent
            // cookies from earlier loads survive alongside these.
            cookieManager.removeSessionCookie();
            cookieManager.setAcceptCookie(true);
            for (String key : keys) {
                cookieManager.setCookie(host, key + "=" + cookieBundle.get(key));
            }

            // Flushes the cookie store through the legacy sync manager created above.
            CookieSyncManager.getInstance().sync();
        } catch (Exception e) {
            Logger.e(TAG, "syncCookie error:" + e.getMessage());
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        networkAvailable = NetworkUtils.isNetworkAvailable(this);
        parseIntent(intent);
        syncCookie();
        refreshTitleBar();
        if (networkAvailable) {
            loadUrl();
        } else {
            showEmptyView();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        resumed = true;
        // Tells the page it became visible by calling webPageLifeCycleChange with code 1; onPause
        // sends code 2.
        jsBridge.callJsFunction(new JsCallBuilder().setMethodName("webPageLifeCycleChange")
                .addParam(webViewHelper.generateLifeCycleChangeJson(1), JSONObject.class)
                .build());
        scheduleClearUploads();
    }

    /**
     * Posts UploadCallbackReset after 500 ms, but only while no chooser dialog has been created.
     */
    private void scheduleClearUploads() {
        Logger.i(TAG, "clearUploadFileData");
        if (chooserDialog == null) {
            postDelayedSafely(new UploadCallbackReset(this), 500L);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        resumed = false;
        jsBridge.callJsFunction(new JsCallBuilder().setMethodName("webPageLifeCycleChange")
                .addParam(webViewHelper.generateLifeCycleChangeJson(2), JSONObject.class)
                .build());
    }

    /**
     * A null intent leaves all previous values in place. Missing extras give a null URL, title and
     * cookie bundle, and false for both flags.
     */
    protected void parseIntent(Intent intent) {
        if (intent != null) {
            url = intent.getStringExtra(EXTRA_WEBVIEW_URL);
            title = intent.getStringExtra(EXTRA_TITLE);
            enableShare = intent.getBooleanExtra("enableShare", false);
            enableClose = intent.getBooleanExtra("enableClose", false);
            cookieBundle = intent.getBundleExtra("cookie");
        }
    }

    @Override
    public Activity getHostActivity() {
        return this;
    }

    private void initViews() {
        // Every view looked up here is used without null checks later, so the layout must contain
        // all of these ids.
        progressBar = findViewById(R.id.progressBar);
        webView = findViewById(R.id.web_view);
        topHead = findViewById(R.id.top_head);
        adjustTopHead();
        titleBar = findViewById(R.id.title_bar);
        leftIcon = findViewById(R.id.iv_left);
        rightIcon = findViewById(R.id.iv_right);
        titleView = findViewById(R.id.title);
        closeIcon = findViewById(R.id.iv_close);

        titleView.getPaint().setFakeBoldText(true);

        leftIcon.setOnClickListener(this);
        closeIcon.setOnClickListener(this);
    }


    /**
     * On devices with translucent status bars, sizes the placeholder to the screen's short side by
     * the status bar height, so the title bar sits below the status bar.
     */
    private void adjustTopHead() {
        if (ActivityHelper.isTranslucentStatusSupported()) {
            topHead.setVisibility(View.VISIBLE);
            LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(ScreenInfo.getShortSide(), DisplayUtils.getStatusBarHeight(this));
            topHead.setLayoutParams(param);
        }
    }

    /**
     * The placeholder is shown only when translucent status is supported and isShow is true; every
     * other case hides it.
     */
    void setTopHeadVisible(boolean isShow) {
        if (ActivityHelper.isTranslucentStatusSupported() && isShow) {
            topHead.setVisibility(View.VISIBLE);
        } else {
            topHead.setVisibility(View.GONE);
        }
    }

    private void refreshTitleBar() {
        // Offline, or with an empty title, the previous title text is kept.
        if (networkAvailable && !TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }

        if (enableShare) {
            rightIcon.setImageResource(R.drawable.navi_icon_share_normal);
            rightIcon.setOnClickListener(this);
        } else {
            rightIcon.setImageResource(0);
            rightIcon.setOnClickListener(null);
        }

        if (!enableClose) {
            closeIcon.setVisibility(View.GONE);
        } else {
            closeIcon.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The empty view is looked up once and reused; its action button goes to ViewClickHandler.
     */
    private void showEmptyView() {
        if (emptyView == null) {
            emptyView = findViewById(R.id.empty_view);
        }
        emptyView.setVisibility(View.VISIBLE);
        emptyView.showTextWithAction(getString(R.string.request_failed), getString(R.string.refresh));
        emptyView.setActionClickListener(new ViewClickHandler(this));
    }

    private void initWebView() {
        // Only whether a cookie exists for the ID host's top domain is logged; its value is
        // replaced by a placeholder.
        if (Logger.isEnabled()) {
            String cookie = CookieManager.getInstance().getCookie(AppUtils.getTopDomain(ServerHosts.ID_HOST));
            Logger.e(TAG, "cookie=" + (cookie == null ? "null" : "<hidden>"));
        }

        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        webView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        // 设置Web视图
        // js可用
        webView.getSettings().setJavaScriptEnabled(true);
        // 插件拓展可用
        webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        // 加入缩放控件
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setBuiltInZoomControls(false);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        // The marker is appended directly to the default agent string with no separator.
        webView.getSettings().setUserAgentString(
                webView.getSettings().getUserAgentString() + "demo-game-an");
        // Remote debugging of page contents needs API 19 or later and is turned on only in debug
        // builds.
        if (Build.VERSION.SDK_INT >= 19 && AppBizInfo.isDebug()) {
            WebView.setWebContentsDebuggingEnabled(true);
        }

        // With false, only the in-memory cache is cleared and disk-cached files are kept.
        webView.clearCache(false);
        webView.setWebViewClient(createWebViewClient());
        webView.setWebChromeClient(createChromeClient());
        // From here on, the bridge injects interfaces and runs scripts through this activity's
        // WebView via the adapter.
        jsBridge.attachHost(new WebViewBridgeAdapter(this));
    }

    private SogameWebViewBaseClient createWebViewClient() {
        return new PageLoadClient(this, jsBridge);
    }

    private SogameWebChromeClient createChromeClient() {
        return new SogameWebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (progressBar == null) {
                    return;
                }
                // At 100 the load is complete and the bar is hidden; any other value updates the
                // bar and makes sure it is visible.
                if (newProgress == 100) {
                    // 网页加载完毕，进度条消失
                    progressBar.setVisibility(View.GONE);
                } else {
                    // 网页正在加载,更新进度
                    progressBar.setProgress(newProgress);
                    progressBar.setVisibility(View.VISIBLE);
                }
                super.onProgressChanged(view, newProgress);
            }

            @Override
            public void onCloseWindow(WebView window) {
                finish();
            }

            @Override
            public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture) {
                Logger.i(TAG, "openFileChooser Andorid 4.1+");
                openFileChooser(valueCallback);
            }

            public void openFileChooser(ValueCallback<Uri> valueCallback, String accept) {
                Logger.i(TAG, "openFileChooser Andorid 3.0 +");
                openFileChooser(valueCallback);
            }

            public void openFileChooser(ValueCallback<Uri> valueCallback) {
                Logger.i(TAG, "openFileChooser Android 3.0");
                uploadCallback = valueCallback;
                SogameWebViewActivity.this.showChooseAlbumDialog();
            }

            // For Android 5.0+
            @Override
            @TargetApi(21)
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
                Logger.i(TAG, "openFileChooser 5.0系统");
                uploadCallbacks = filePathCallback;
                // 这里选择使用提示dialog
                SogameWebViewActivity.this.showChooseAlbumDialog();
                return true;
            }
        };
    }

    /**
     * Offers two items, choose album and cancel, and cannot be dismissed outside them, so a choice
     * always reaches ChooseImageDialogListener. The dialog is kept in chooserDialog, which
     * scheduleClearUploads checks.
     */
    final void showChooseAlbumDialog() {
        CharSequence[] items = new CharSequence[]{
                getString(R.string.choose_album),
                getString(R.string.cancel)
        };
        ChooseImageDialogListener clickListener = new ChooseImageDialogListener(this);
        chooserDialog = new MyAlertDialog.Builder(this).setCancelable(false).
                setItems(items, clickListener).show();
    }

    /**
     * js调用native的Action
     */
    private void registerJsHandlers() {
        // Each action name is what page script sends to the bridge; each handler gets this
        // activity so it can change its state or views.
        jsBridge.registerAction("shareData", new NativeCallHandler(this));
        jsBridge.registerAction("sharePic", new ShowGalleryHandler(this));
        jsBridge.registerAction("getUserInfo", new SetCallbackHandler(this));
        jsBridge.registerAction("viprecharge", new VipPayHandler(this));
        // "showVipRenew" has no native screen of its own in this build and stays unregistered.
        jsBridge.registerAction("gotoVipRenew", new AutoRenewManageHandler(this));
        jsBridge.registerAction("gotoOpenVipRenew", new AutoRenewHandler(this));
        jsBridge.registerAction("navigationBar", new VisibilityHandler(this));
        jsBridge.registerAction("goBack", new GoBackHandler(this));
        jsBridge.registerAction("finish", new FinishHandler(this));
        jsBridge.registerAction("oauthlogin", new PageParamsHandler(this));
        jsBridge.registerAction("getDeviceInfo", new RequestHandler(this));
        jsBridge.registerAction("getFreeFlowStatus", new FreeFlowStatusHandler(this));
        jsBridge.registerAction("getFreeFlowVerifyCode", new VerifyCodeHandler(this));
        jsBridge.registerAction("activeFreeFlow", new ActivateFreeFlowHandler(this));
        jsBridge.registerAction("changeFreeFlowStatus", new SwitchFreeFlowHandler(this));
        jsBridge.registerAction("forceActiveFreeFlow", new ForceActiveFreeFlowHandler(this));
        jsBridge.registerAction("isAdAvailable", new AdAvailableHandler(this));
        jsBridge.registerAction("playAd", new PlayAdHandler(this));
        jsBridge.registerAction("webSendLog", new EventDispatchHandler(this));
        jsBridge.registerAction("getUserBasicInfo", new CallbackRequestHandler(this));
        jsBridge.registerAction("getPayInfo", new CallbackHandler(this));
        jsBridge.registerAction("openNativeWebview", new WebShareHandler(this));
        jsBridge.registerAction("getWvCookie", new GetCookieHandler(this));
        jsBridge.registerAction("startPlayGame", new StartGameHandler(this));
        jsBridge.registerAction("hoistShare", new ShareTypeHandler(this));
        jsBridge.registerAction("accountCancel", new AccountCancelHandler(this));
        jsBridge.registerAction("openNative", new OpenNativeHandler(this));
        jsBridge.registerAction("realName", new CertificateHandler(this));
    }

    /**
     * An empty or null URL loads nothing and leaves the current page in place.
     */
    final void loadUrl() {
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_left) {
            onBackPressed();
        } else if (v.getId() == R.id.iv_right) {
            // Asks the page for its share data by calling getShareData; the page's return value
            // goes to JsResultListener.
            if (enableShare) {
                jsBridge.callJsFunctionWithResult(new JsCallBuilder()
                        .setMethodName("getShareData").build(), new JsResultListener(this));
            }
        } else if (v.getId() == R.id.iv_close) {
            finish();
        }
    }

    /**
     * Reads hidebar and lightstatusbar from the query. For example, "hidebar=1&lightstatusbar=1"
     * hides the title bar and the status placeholder and turns off dark status-bar mode.
     * "hidebar=0" shows both, and a zero lightstatusbar keeps dark mode on. A query that parses to
     * null changes nothing.
     */
    void checkHideNavigationBar(String query) {
        if (Logger.isEnabled()) {
            Logger.i(TAG, "checkHideNavigationBar");
        }
        Map<String, String> params = UrlUtils.parseQuery(query);
        if (params == null) {
            return;
        }
        int hideBar = NumberUtils.parseInt(params.get("hidebar"));
        if (titleBar != null) {
            if (hideBar == 0) {
                titleBar.setVisibility(View.VISIBLE);
                setTopHeadVisible(true);
            } else {
                titleBar.setVisibility(View.GONE);
                setTopHeadVisible(false);
            }
        }
        if (NumberUtils.parseInt(params.get("lightstatusbar")) != 0) {
            ActivityHelper.setStatusBarDarkMode(this, false);
        } else {
            ActivityHelper.setStatusBarDarkMode(this, true);
        }
    }

    @Override
    public void sendSuccess(JSONObject jsonObject, String method) {
        dismissLoading();
        jsBridge.callJsFunctionWithResult(new JsCallBuilder().setMethodName(method)
                .addParam(jsonObject, JSONObject.class)
                .build(), new DiscardResultCallback(this));
    }

    @Override
    public void sendFailure(JSONObject jsonObject, String method) {
        // Same reply path as sendSuccess, except that the page's return value goes to
        // IgnoreResultCallback.
        dismissLoading();
        jsBridge.callJsFunctionWithResult(new JsCallBuilder().setMethodName(method)
                .addParam(jsonObject, JSONObject.class)
                .build(), new IgnoreResultCallback(this));
    }

    @Override
    public void onBackPressed() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        if (fragmentManager.getBackStackEntryCount() > 0) {
            String backStackName = fragmentManager.
                    getBackStackEntryAt(fragmentManager.getBackStackEntryCount() - 1).getName();
            if (!TextUtils.isEmpty(backStackName)) {
                Fragment topFragment = fragmentManager.findFragmentByTag(backStackName);
                if (topFragment != null) {
                    if (topFragment instanceof BaseFragmentActivity.BackPressHandler) {
                        if (((BaseFragmentActivity.BackPressHandler) topFragment).handleBackPress()) {
                            return;
                        }
                    }
                }
            }
        }
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The bridge is released before the WebView is torn down, so no further script calls reach
        // it.
        jsBridge.release();
        if (webView != null) {
            try {
                // The WebView is detached from its parent before destroy(), because a WebView must
                // not be destroyed while still attached. Clearing, blank loading and freeing come
                // first, and any exception along the way is only logged.
                if (webView.getParent() != null) {
                    ((ViewGroup) webView.getParent()).removeView(webView);
                }
                webView.clearHistory();
                webView.clearCache(true);
                webView.loadUrl("about:blank");
                webView.freeMemory();
                webView.destroy();
            } catch (Exception e) {
                Logger.e(TAG, e.getMessage());
            }
            webView = null;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ImagePreviewOkInfo event) {
        if (event == null) {
            return;
        }
        Logger.d(TAG, "WebViewMediaPreviewOkEvent filePath:" + event.payload);
        if (uploadCallback == null && uploadCallbacks == null) {
            return;
        }
        try {
            Uri uri = Uri.fromFile(new File(event.payload));
            Logger.d(TAG, "WebViewMediaPreviewOkEvent uri:" + uri);
            if (uploadCallbacks != null) {
                uploadCallbacks.onReceiveValue(new Uri[]{uri});
                uploadCallbacks = null;
            } else if (uploadCallback != null) {
                uploadCallback.onReceiveValue(uri);
                uploadCallback = null;
            }
        } catch (Exception e) {
            Logger.e(TAG, "WebViewMediaPreviewOkEvent error:" + e.getMessage());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AttachmentInfo event) {
        Logger.d(TAG, "VideoRecordFinishEvent ");
        if (event == null || event.attachment == null) return;

        if (MimeTypes.isImage(event.attachment.mimeType)) {
            if (!TextUtils.isEmpty(event.attachment.filePath) && String.valueOf(hashCode()).equals(event.label)) {
                ClipImageActivity.start(this, new LocalMediaItem(event.attachment.filePath), String.valueOf(hashCode()));
            }
        } else if (MimeTypes.isVideo(event.attachment.mimeType)) {
            try {
                Uri uri = Uri.fromFile(new File(event.attachment.filePath));
                if (uploadCallbacks != null) {
                    uploadCallbacks.onReceiveValue(new Uri[]{uri});
                    uploadCallbacks = null;
                } else if (uploadCallback != null) {
                    uploadCallback.onReceiveValue(uri);
                    uploadCallback = null;
                }
            } catch (Exception e) {
                Logger.e(TAG, "VideoRecordFinishEvent error:" + e.getMessage());
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(WebViewGetMyInfoEvent event) {
        if (event != null) {
            // The page function name falls back to getUser when no userCallback was saved.
            JSONObject me = webViewHelper.generateMeJson(event.avatarUrl, event.nickname, event.isVip, event.vipDueTime);
            // h5 native约定好的，默认值getUser
            String callbackName = TextUtils.isEmpty(userCallback) ? "getUser" : userCallback;
            webViewHelper.callH5Method(callbackName, me);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AutoRenewStatusEvent event) {
        if (event != null) {
            // The result is sent to whatever name basicInfoCallback holds, which may be unset.
            JSONObject json = webViewHelper.generateAutoRenewJson(event.autoRenewEnabled);
            webViewHelper.callH5Method(basicInfoCallback, json);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CloseNotifyEvent event) {
        if (event != null) {
            finish();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ExtraDataEvent event) {
        // Only events carrying the fixed real-name identification tag and a JSON body are handled;
        // the page function name comes from the event's extras under "callback".
        if (event != null && !TextUtils.isEmpty(event.tag)
                && event.tag.equals("https://game.example/realName/identification") && event.json != null) {
            String callback = event.extras.getString("callback");
            if (!TextUtils.isEmpty(callback)) {
                jsBridge.callJsFunctionWithResult(new JsCallBuilder().setMethodName(callback)
                        .addParam(event.json, JSONObject.class)
                        .build(), new SilentResultCallback(this));
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ClientInfo event) {
        if (event != null) {
            // The client info is converted with generateCookieJson and sent to the name held in
            // deviceCallback.
            JSONObject clientInfo = webViewHelper.generateCookieJson(event);
            webViewHelper.callH5Method(deviceCallback, clientInfo);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FreeFlowStatusEvent event) {
        if (event != null) {
            try {
                JSONObject json = new JSONObject(event.payload);
                String callback = json.optString("callback");
                if (!TextUtils.isEmpty(callback)) {
                    webViewHelper.callH5Method(callback, json);
                }
            } catch (JSONException e) {
                Logger.e(TAG, e.getMessage());
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FreeFlowStringEvent event) {
        if (event != null) {
            try {
                JSONObject json = new JSONObject(event.payload);
                String callback = json.optString("callback");
                if (!TextUtils.isEmpty(callback)) {
                    webViewHelper.callH5Method(callback, json);
                }
            } catch (JSONException e) {
                Logger.e(TAG, e.getMessage());
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(WebViewAdEvent event) {
        // The ad response is sent unchanged to the callback named in the event; events without one
        // are dropped.
        if (event != null && !TextUtils.isEmpty(event.callback)) {
            webViewHelper.callH5Method(event.callback, event.response);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ShareTypeEvent event) {
        if (event != null) {
            JSONObject json = new JSONObject();
            // Style 2 shares through ShareImageUtils and leaves any reply to SharePicCallback.
            // Non-null info with a style other than 1 or 2 does nothing. Style 1, or null info,
            // shares the invite and then replies {"result":1} when a callback is named.
            if (event.shareInfo != null && event.shareInfo.shareStyle != 1) {
                if (event.shareInfo.shareStyle == 2) {
                    ShareImageUtils.shareThirdPartyInfo(event.shareInfo, new SharePicCallback(this, event, json));
                }
            } else {
                if (event.shareInfo == null) {
                    Logger.e(TAG, "WebViewShareTypeEvent event info empty!");
                }
                FriendInviteShare.shareInviteWithInfo(event.platform, this, event.shareInfo);
                if (!TextUtils.isEmpty(event.callback)) {
                    try {
                        json.put("result", 1);
                        webViewHelper.callH5Method(event.callback, json);
                    } catch (JSONException e) {
                        Logger.e(TAG, e.getMessage());
                    }
                }
            }
        }
    }

    @Override
    protected int getBackgroundColor() {
        return getResources().getColor(R.color.white);
    }

    /**
     * Opens a page with sharing and the close button off and no cookies.
     */
    public static void start(Context ctx, String title, String url) {
        start(ctx, title, url, false, false, null);
    }

    public static void start(Context context, String title, String url, boolean enableShare, boolean enableClose, Bundle cookieBundle) {
        Intent intent = new Intent(context, SogameWebViewActivity.class);
        // A context that is not an Activity has no task to start into, so FLAG_ACTIVITY_NEW_TASK
        // is needed; CLEAR_TOP also drops activities above an existing instance.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }
        intent.putExtra(EXTRA_TITLE, title);
        intent.putExtra(EXTRA_WEBVIEW_URL, url);
        intent.putExtra("enableShare", enableShare);
        intent.putExtra("enableClose", enableClose);
        intent.putExtra("cookie", cookieBundle);
        context.startActivity(intent);
    }
}

/*
 * WebViewProxy implementation on the X5 WebView, gated by GameLogicManager.isEnabled(). setup
 * registers on the event bus and stores the bridge, then returns early while the manager is
 * disabled. A later X5WebviewInitEvent, delivered on the main thread, runs setup again once the
 * manager is enabled. loadPage records the URL even when it cannot load yet, and a completed setup
 * loads that remembered URL. release detaches the bridge, unregisters from the bus, destroys the
 * view and schedules the manager's keep-alive task twice: once now and once five minutes later.
 */
package com.kwai.sogame.subbus.game.ui.webviewproxy;

import com.kwai.sogame.subbus.playstation.h5.X5WebviewInitEvent;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.kwai.chat.components.clogic.async.ThreadPools;
import com.kwai.chat.components.clogic.event.EventBusUtils;
import com.kwai.chat.components.log.Logger;
import com.kwai.sogame.combus.webview.jsbridge.JsBridge;
import com.kwai.sogame.subbus.game.GameLogicManager;
import com.kwai.sogame.subbus.playstation.Intermodalh5.JointOperationH5GameActivity;
import com.kwai.sogame.subbus.playstation.h5.H5GameHolder;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class X5WebView extends WebView implements WebViewProxy {

    /**
     * Read directly by X5WebChromeClient and X5WebViewClient. Null means no one is notified.
     */
    JointOperationH5GameActivity.PageCallback progressListener;

    /**
     * Last URL passed to loadPage, kept so that setup can load it once the engine is enabled. It
     * is null until loadPage is called.
     */
    private String url;

    private JsBridge webViewHelper;

    public X5WebView(Context context) {
        super(context);
    }

    public X5WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public X5WebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setup(JsBridge webViewHelper) {
        // Registration comes before the enabled check, so an early return still leaves the view
        // listening for the init event.
        EventBusUtils.register(this);
        this.webViewHelper = webViewHelper;

        // While disabled, settings, clients and bridge stay untouched until onEvent calls setup
        // again.
        if (!GameLogicManager.getInstance().isEnabled()) {
            return;
        }

        WebSettings webSetting = this.getSettings();
        // 此方法可以支持js
        webSetting.setJavaScriptEnabled(true);
        webSetting.setJavaScriptCanOpenWindowsAutomatically(true);
        // 设置可以访问文件
        webSetting.setAllowFileAccessFromFileURLs(true);
        webSetting.setAllowFileAccess(true);
        webSetting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        // 是否可以缩放
        webSetting.setSupportZoom(true);
        // 是否显示缩放按钮
        webSetting.setBuiltInZoomControls(false);
        webSetting.setUseWideViewPort(true);
        // 设置在WebView内部是否支持多窗口
        webSetting.setSupportMultipleWindows(true);
        // 是否支持 HTML的“application“缓存功能
        webSetting.setAppCacheEnabled(true);
        // 是否开启 DOM storage API 功能
        webSetting.setDomStorageEnabled(true);
        // 启用地理定位
        webSetting.setGeolocationEnabled(true);
        // 最大缓存
        webSetting.setAppCacheMaxSize(Long.MAX_VALUE);
        webSetting.setPluginState(WebSettings.PluginState.ON_DEMAND);
        // 是否缓存
        webSetting.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSetting.setLoadWithOverviewMode(true);
        // Appends the same tag as OsWebView, with no separator.
        webSetting.setUserAgentString(webSetting.getUserAgentString() + "kuaishou-game-an");

        this.setWebChromeClient(new X5WebChromeClient(this));
        this.setWebViewClient(new X5WebViewClient(this, webViewHelper));

        if (webViewHelper != null) {
            webViewHelper.attachHost(new X5JsBridge(this));
        }

        // Replays a URL that loadPage stored before setup could finish. For example, loadPage is
        // called while the manager is disabled, and later the init event triggers this setup.
        if (!TextUtils.isEmpty(url)) {
            loadPage(url);
        }
    }

    @Override
    public void loadPage(String url) {
        // The URL is stored before the checks, so a load refused now can be replayed by setup.
        this.url = url;
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // While disabled, the URL is only remembered and nothing loads.
        if (!GameLogicManager.getInstance().isEnabled()) {
            return;
        }
        loadUrl(url);
    }

    @Override
    public void setProgressListener(JointOperationH5GameActivity.PageCallback progressListener) {
        this.progressListener = progressListener;
    }

    @Override
    public void release() {
        if (null != webViewHelper) {
            webViewHelper.release();
        }
        // Unregistering stops a later init event from running setup on a destroyed view.
        EventBusUtils.unregister(this);
        try {
            // The view is removed from its parent before destroy().
            if (getView().getParent() != null) {
                ((ViewGroup) getView().getParent()).removeView(getView());
            }

            destroy();
        } catch (IllegalArgumentException ex) {
            // ignore crash
        }
        // The keep-alive task runs now and is scheduled again after 300000 ms, which is five
        // minutes.
        ThreadPools.schedule(GameLogicManager.getInstance().getKeepAliveTask());
        ThreadPools.scheduleDelayed(GameLogicManager.getInstance().getKeepAliveTask(), 300000L);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(X5WebviewInitEvent h) {
        Logger.info("X5WebView", "X5WebviewInitEvent");
        // setup reruns only for a non-null event while the manager is enabled.
        if (h != null && GameLogicManager.getInstance().isEnabled()) {
            setup(webViewHelper);
        }
    }

    @Override
    public View getView() {
        return this;
    }
}

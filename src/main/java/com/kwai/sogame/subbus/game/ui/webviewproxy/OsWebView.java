/*
 * WebViewProxy implementation on the system android.webkit.WebView. setup must run before a page
 * is loaded. It stores the JsBridge, configures the settings and installs two clients: a chrome
 * client that forwards load progress and an OsWebViewClient that forwards finish and error events.
 * Both clients read the shared progressListener field. setup then attaches the bridge through
 * OsJsBridge. loadPage ignores empty URLs. release detaches the bridge, removes the view from its
 * parent and destroys it.
 */
package com.kwai.sogame.subbus.game.ui.webviewproxy;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.kwai.chat.components.appbiz.info.AppBizInfo;
import com.kwai.chat.components.clogic.base.AppContext;
import com.kwai.sogame.combus.webview.SogameWebChromeClient;
import com.kwai.sogame.combus.webview.jsbridge.JsBridge;
import com.kwai.sogame.subbus.playstation.Intermodalh5.JointOperationH5GameActivity;
import com.kwai.sogame.subbus.playstation.h5.X5WebviewKeepAliveService;

public class OsWebView extends WebView implements WebViewProxy {

    /**
     * Package-private so OsWebViewClient can read it. Null means no one is notified, and every
     * reader checks for null first.
     */
    JointOperationH5GameActivity.PageCallback progressListener;
    private JsBridge webViewHelper;

    public OsWebView(Context context) {
        super(context);
    }

    public OsWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public OsWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setup(JsBridge webViewHelper) {
        this.webViewHelper = webViewHelper;
        // 隐藏水平滚动条
        this.setHorizontalScrollBarEnabled(false);
        // 隐藏垂直滚动条
        this.setVerticalScrollBarEnabled(false);
        // 防止webview拉到底部出现阴影
        this.setOverScrollMode(View.OVER_SCROLL_NEVER);
        // 可以使用JavaScript脚本
        this.getSettings().setJavaScriptEnabled(true);
        // 设置浏览器支持插件
        this.getSettings().setPluginState(WebSettings.PluginState.ON);
        // 缩放
        this.getSettings().setSupportZoom(true);
        // 不显示缩放控件
        this.getSettings().setBuiltInZoomControls(false);
        // 适应手机屏幕大小
        this.getSettings().setUseWideViewPort(true);
        this.getSettings().setLoadWithOverviewMode(true);
        // 打开 Dom storage API
        this.getSettings().setDomStorageEnabled(true);
        // The tag is appended directly to the engine's default user agent with no separator.
        this.getSettings().setUserAgentString(this.getSettings().getUserAgentString() + "kuaishou-game-an");
        // Remote debugging of page contents is turned on only for debug builds on API 19 or
        // higher, where this static method exists.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && AppBizInfo.isDebug()) {
            WebView.setWebContentsDebuggingEnabled(true);
        }
        setWebChromeClient(new SogameWebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // The listener gets the progress value (0 to 100) before the base class handles
                // it.
                if (null != progressListener) {
                    progressListener.onPageProgress(newProgress);
                }
                super.onProgressChanged(view, newProgress);
            }
        });
        setWebViewClient(new OsWebViewClient(this, webViewHelper));
        // With a null bridge no host is attached, and OsWebViewClient is built with that null
        // bridge.
        if (webViewHelper != null) {
            webViewHelper.attachHost(new OsJsBridge(this));
        }
        // The keep-alive service is started with the application context, not this view's context.
        X5WebviewKeepAliveService.startKeepAlive(AppContext.getContext());
    }

    /**
     * 加载地址
     */
    @Override
    public void loadPage(String url) {
        // 如果没有地址，则不再往下执行
        if (TextUtils.isEmpty(url)) {
            // A null or empty URL leaves the current page untouched.
            return;
        }
        loadUrl(url);
    }

    @Override
    public void release() {
        // The bridge is released before the view it hosts is destroyed.
        if (null != webViewHelper) {
            webViewHelper.release();
        }
        try {
            // The view is detached from its parent before destroy(), since a WebView still
            // attached to a window must not be destroyed.
            if (getView().getParent() != null) {
                ((ViewGroup) getView().getParent()).removeView(getView());
            }
            clearHistory();
            clearCache(true);
            // Navigating to about:blank replaces the running page before memory is freed and the
            // view is destroyed.
            loadUrl("about:blank");
            freeMemory();
            destroy();
        } catch (IllegalArgumentException ex) {
            // ignore crash
        }
    }

    @Override
    public void setProgressListener(JointOperationH5GameActivity.PageCallback progressListener) {
        this.progressListener = progressListener;
    }

    @Override
    public View getView() {
        // The proxy is itself the View, so callers can add getView() to a layout directly.
        return this;
    }

}

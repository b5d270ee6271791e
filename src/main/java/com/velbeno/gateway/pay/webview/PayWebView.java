/*
 * Payment WebView that, when built, configures its settings, focus handling and a thin horizontal
 * progress bar, and installs clients bound to the hosting activity. Its loading, error, redirect
 * and intercept-back flags are set from outside through setters and cleared before every loadUrl
 * and goBack, so no flag survives a navigation. The back key goes first to a BackListener when
 * interception is on, then to page history. An ActivityLifecycle object is attached and detached
 * along with the view's window, and destroy unhooks clients and parent before the superclass
 * teardown.
 */
package com.velbeno.gateway.pay.webview;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.AbsoluteLayout;
import android.widget.ProgressBar;

import com.velbeno.gateway.pay.R;
import com.velbeno.gateway.pay.activity.PayWebViewActivity;
import com.velbeno.utility.NetworkUtils;
import com.velbeno.utility.TextUtils;

import java.util.Map;

import common.DisplayUtils;
import common.GatewayConfig;

public class PayWebView extends WebView {

    private ProgressBar progressBar;
    private ActivityLifecycle lifecycle;
    private BackListener backListener;
    private boolean loading;
    private boolean hasError;
    private boolean hasRedirect;
    private boolean interceptBack;

    public PayWebView(Context context) {
        this(context, null);
    }

    public PayWebView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * initSettings casts the context to PayWebViewActivity, so building this view with any other
     * context throws ClassCastException.
     */
    public PayWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initSettings();
        initFocus();
        initProgressBar();
        lifecycle = new ActivityLifecycle((Activity) context);
    }

    /**
     * Returns false so the touch still reaches the WebView's own handling; it only makes sure the
     * view holds focus on press and release.
     */
    private static boolean requestFocusOnTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_UP:
                if (!v.hasFocus()) {
                    v.requestFocus();
                }
                break;
        }
        return false;
    }

    @SuppressLint("NewApi")
    private void initSettings() {
        PayWebViewActivity activity = (PayWebViewActivity) getContext();
        getSettings().setJavaScriptEnabled(true);
        getSettings().setBuiltInZoomControls(true);
        getSettings().setSupportZoom(true);
        getSettings().setUseWideViewPort(true);
        getSettings().setLoadWithOverviewMode(true);
        getSettings().setDomStorageEnabled(true);
        getSettings().setAllowFileAccessFromFileURLs(false);
        getSettings().setAllowUniversalAccessFromFileURLs(false);
        getSettings().setAllowFileAccess(false);
        // Appends the configured agent to the default string rather than replacing it, and skips
        // this when the config value is empty.
        if (!TextUtils.isEmpty(GatewayConfig.getInstance().getUserAgent())) {
            getSettings().setUserAgentString(getSettings().getUserAgentString() + GatewayConfig.getInstance().getUserAgent());
        }
        if (Build.VERSION.SDK_INT >= 21) {
            // Compatibility mode lets an HTTPS page load some HTTP subresources on API 21 and
            // later.
            getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        // Chosen once at construction: offline, cached content is used even if expired; later
        // connectivity changes do not update the mode.
        getSettings().setCacheMode(NetworkUtils.isNetworkConnected(activity) ? WebSettings.LOAD_DEFAULT : WebSettings.LOAD_CACHE_ELSE_NETWORK);
        if (Build.VERSION.SDK_INT >= 17) {
            // Lets page media start playing without a user tap.
            getSettings().setMediaPlaybackRequiresUserGesture(false);
        }
        setWebViewClient(new PayWebViewClient(activity));
        setWebChromeClient(new PayWebChromeClient(activity));
    }

    private void initFocus() {
        setFocusable(true);
        setFocusableInTouchMode(true);
        requestFocus(View.FOCUS_DOWN);
        setOnTouchListener((view, motionEvent) -> requestFocusOnTouch(view, motionEvent));
    }

    private void initProgressBar() {
        progressBar = new ProgressBar(getContext(), null, android.R.attr.progressBarStyleHorizontal);
        progressBar.setProgressDrawable(getResources().getDrawable(R.drawable.pay_progressbar_webview));
        progressBar.setMax(100);
        int height = DisplayUtils.dpToPx(getContext(), 3.0F);
        // Width -1 is MATCH_PARENT and height is 3dp. WebView's AbsoluteLayout base converts these
        // params into AbsoluteLayout params, which onScrollChanged casts to.
        addView(progressBar, new ViewGroup.LayoutParams(-1, height));
    }

    /**
     * 在加载网页和后退时重置状态
     */
    private void resetState() {
        // Clears loading as well as the flags cleared by resetFlags.
        loading = false;
        resetFlags();
        interceptBack = false;
    }

    public void resetFlags() {
        hasError = false;
        hasRedirect = false;
        interceptBack = false;
    }

    public void setProgress(int newProgress) {
        progressBar.setProgress(newProgress);
    }

    public void setBackListener(BackListener backListener) {
        this.backListener = backListener;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    public void setProgressVisibility(int visibility) {
        progressBar.setVisibility(visibility);
    }

    public void setHasError(boolean hasError) {
        this.hasError = hasError;
    }

    public boolean isLoading() {
        return loading;
    }

    public void setHasRedirect(boolean hasRedirect) {
        this.hasRedirect = hasRedirect;
    }

    public boolean hasError() {
        return hasError;
    }

    public void setInterceptBack(boolean interceptBack) {
        this.interceptBack = interceptBack;
    }

    public boolean hasRedirect() {
        return hasRedirect;
    }

    @Override
    public void destroy() {
        // Removes the "kspay" JavaScript bridge and detaches the clients before removing the view
        // from its parent and calling super.destroy, so later page callbacks no longer reach the
        // activity-bound clients.
        removeJavascriptInterface("kspay");
        stopLoading();
        setWebViewClient(null);
        setWebChromeClient(null);
        setDownloadListener(null);
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
        removeAllViews();
        destroyDrawingCache();
        clearHistory();
        super.destroy();
    }

    public boolean isInterceptBack() {
        return interceptBack;
    }

    @Override
    public void goBack() {
        // Resets state before navigating, so flags from the page being left do not carry over.
        resetState();
        super.goBack();
    }

    @Override
    public void loadUrl(String url) {
        resetState();
        super.loadUrl(url);
    }

    @Override
    public void loadUrl(String url, Map<String, String> additionalHttpHeaders) {
        resetState();
        super.loadUrl(url, additionalHttpHeaders);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Lifecycle tracking starts on attach and ends in onDetachedFromWindow before the
        // superclass runs.
        lifecycle.attach();
    }

    @Override
    public boolean onCheckIsTextEditor() {
        // Returning true tells the input method this view edits text, so the soft keyboard can
        // appear for page inputs.
        return true;
    }

    @Override
    protected void onDetachedFromWindow() {
        lifecycle.detach();
        super.onDetachedFromWindow();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Interception wins over history only when a listener is set; with interceptBack true but
        // no listener, the key falls through to history navigation.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && isInterceptBack() && (backListener != null)) {
            backListener.onBack();
            return true;
        } else if ((keyCode == KeyEvent.KEYCODE_BACK) && canGoBack()) {
            goBack();
            return true;
        }
        // With no interception and no history left, the key goes to the default handling and can
        // reach the activity.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // Moves the bar to the current scroll offset so it stays at the top of the visible area;
        // for example, after scrolling to y=500 the bar sits at content y=500.
        AbsoluteLayout.LayoutParams params = (AbsoluteLayout.LayoutParams) progressBar.getLayoutParams();
        params.x = l;
        params.y = t;
        progressBar.setLayoutParams(params);
        super.onScrollChanged(l, t, oldl, oldt);
    }

    public interface BackListener {

        void onBack();
    }
}

/*
 * Shows a web page in a fragment whose web area is sized from arguments, with a JavaScript bridge,
 * a progress bar and an optional close button. show packs the url, size, close flag and an extra
 * bundle into arguments and adds the fragment over the activity content. initViews then finds the
 * views, reads those arguments, configures the WebView, registers the bridge action and either
 * loads the page or shows a retry view when there is no network. readArguments must run before
 * setupWebView, which reads url, extraBundle and canClose. onDestroyView releases the bridge and
 * tears the WebView down.
 */
package com.kwai.sogame.combus.webview;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.kwai.chat.components.appbiz.info.AppBizInfo;
import com.kwai.chat.components.utils.NetworkUtils;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.ui.base.BaseFragment;
import com.kwai.sogame.combus.ui.base.BaseFragmentActivity;
import com.kwai.sogame.combus.ui.view.GlobalEmptyView;
import com.kwai.sogame.combus.webview.jsbridge.JsBridge;

import java.util.HashMap;
import java.util.Map;

public class H5AdjustableWebviewFragment extends BaseFragment implements BaseFragmentActivity.BackPressHandler {

    WebView webView;
    ProgressBar progressBar;
    private RelativeLayout webViewArea;
    private ImageView closeButton;
    GlobalEmptyView emptyView;
    private JsBridge jsBridge = new JsBridge();
    Bundle extraBundle;
    String url;
    private View rootView6;
    private boolean canClose;

    @Override
    public View createContentView(LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        rootView6 = inflater.inflate(R.layout.fragment_h5_adjustable_webview, container, false);
        return rootView6;
    }

    @Override
    public void initViews() {
        initViews2();
        readArguments(getArguments());
        setupWebView();
        registerBridgeHandlers();
        // Without network only the empty view with its refresh action appears; with network, an
        // empty url loads nothing.
        if (!NetworkUtils.isNetworkAvailable(getContext())) {
            showEmptyView();
        } else if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
    }

    private void initViews2() {
        webView = (WebView) findRootView(R.id.webview);
        progressBar = (ProgressBar) findRootView(R.id.progressBar);
        closeButton = (ImageView) findRootView(R.id.close_btn);
        emptyView = (GlobalEmptyView) findRootView(R.id.empty_view);
        webViewArea = (RelativeLayout) findRootView(R.id.webview_area);
    }

    /**
     * Expects the arguments set by show, so a fragment created any other way gets a null bundle
     * here. Width and height go straight into the web area's layout params, so a missing key gives
     * 0 and a value of -1 means MATCH_PARENT.
     */
    private void readArguments(Bundle arguments) {
        int width = arguments.getInt("extra_width");
        int height = arguments.getInt("extra_height");
        this.canClose = arguments.getBoolean("extra_can_close");
        this.url = arguments.getString("extra_url");
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) webViewArea.getLayoutParams();
        layoutParams.width = width;
        layoutParams.height = height;

        this.extraBundle = arguments.getBundle("extra_bundle");
    }

    private void setupWebView() {
        WebView webView = this.webView;
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        webView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setBuiltInZoomControls(false);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        // The suffix is appended to the default user agent with no separator.
        webView.getSettings().setUserAgentString(webView.getSettings().getUserAgentString() + "samplecorp-game-an");

        // Page debugging is enabled only in debug builds and only from API 19, where the static
        // method exists.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT &&
                AppBizInfo.isDebug()) {
            WebView.setWebContentsDebuggingEnabled(true);
        }

        // Passing false clears only the in-memory cache and keeps the disk files.
        webView.clearCache(false);

        webView.setWebViewClient(new SogameWebViewBaseClient(jsBridge));
        webView.setWebChromeClient(new SogameWebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // At 100 the bar hides; any lower value, say 40, shows the bar again at that
                // progress.
                if (newProgress == 100) {
                    progressBar.setVisibility(View.GONE);
                } else {
                    progressBar.setProgress(newProgress);
                    progressBar.setVisibility(View.VISIBLE);
                }
            }
        });

        jsBridge.attachHost(new WebViewJsBridge(this));

        // Cookies are set only for one fixed URL. Each value defaults to empty and syncCookies
        // skips empty values, so a bundle lacking all three keys sets no cookie.
        if (extraBundle != null) {
            Map<String, String> cookieMap = new HashMap<>();
            if ("https://play.samplecorp.example/realName/identification".equals(url)) { //实名认证
                cookieMap.put("game_id", extraBundle.getString("game_id", ""));
                cookieMap.put("game_token", extraBundle.getString("game_token", ""));
                cookieMap.put("app_id", extraBundle.getString("app_id", ""));
                syncCookies(cookieMap);
            }
        }
        // When closing is not allowed the close button is hidden, and handleBackPress does nothing
        // either.
        if (canClose) {
            rootView6.setOnClickListener(new FragmentReloadClickListener(this));
            closeButton.setOnClickListener(new FragmentRefreshClickListener(this));
        } else {
            closeButton.setVisibility(View.GONE);
        }
    }

    private void registerBridgeHandlers() {
        jsBridge.registerAction("realName", new ResultEventHandler(this));
    }

    /**
     * Removes the fragment by the same tag that show uses when adding it.
     */
    final void closeFragment() {
        getBaseActivity().removeFragment("H5AdjustableWebviewFragment");
    }

    /**
     * Each non-empty entry is set as key=value against the current url. createInstance must run
     * before getInstance for the sync call. Any exception is logged and swallowed, which can leave
     * only some cookies set.
     */
    private void syncCookies(Map<String, String> cookies) {
        if (cookies == null || cookies.size() == 0) {
            return;
        }
        try {
            CookieSyncManager.createInstance(getContext());
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.setAcceptCookie(true);
            for (Map.Entry<String, String> entry : cookies.entrySet()) {
                if (!TextUtils.isEmpty(entry.getValue())) {
                    cookieManager.setCookie(url, entry.getKey() + "=" + entry.getValue());
                }
            }
            CookieSyncManager.getInstance().sync();
        } catch (Exception e) {
            Log.e("syncCookie", e.toString());
        }
    }

    private void showEmptyView() {
        emptyView.setVisibility(View.VISIBLE);
        emptyView.showTextWithAction(getString(R.string.request_failed),
                getString(R.string.refresh));
        emptyView.setActionClickListener(new NetworkRetryClickListener(this));
    }

    /**
     * Returns true even when the fragment cannot close, so the back press is consumed either way.
     */
    @Override
    public boolean handleBackPress() {
        if (this.canClose) {
            closeFragment();
        }
        return true;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        jsBridge.release();
        // The WebView is detached from its parent before being destroyed. If an
        // IllegalArgumentException cuts the teardown short, the field is still nulled.
        if (this.webView != null) {
            try {
                if (this.webView.getParent() != null)
                    ((ViewGroup) this.webView.getParent()).removeView(this.webView);
                this.webView.clearHistory();
                this.webView.clearCache(true);
                this.webView.loadUrl("about:blank");
                this.webView.freeMemory();
                this.webView.destroy();
            } catch (IllegalArgumentException ignored) {
            }
            this.webView = null;
        }
    }

    public static void show(BaseFragmentActivity activity, String url, int width, int height,
            boolean canClose, Bundle extraBundle) {
        // A null activity or an empty url does nothing; otherwise the fragment is added on
        // android.R.id.content under the tag that closeFragment removes.
        if (activity == null || TextUtils.isEmpty(url)) {
            return;
        }
        Bundle args = new Bundle();
        args.putString("extra_url", url);
        args.putInt("extra_width", width);
        args.putInt("extra_height", height);
        args.putBoolean("extra_can_close", canClose);
        args.putBundle("extra_bundle", extraBundle);
        H5AdjustableWebviewFragment fragment = new H5AdjustableWebviewFragment();
        fragment.setArguments(args);
        activity.addFragment(fragment, android.R.id.content, "H5AdjustableWebviewFragment", true);
    }
}

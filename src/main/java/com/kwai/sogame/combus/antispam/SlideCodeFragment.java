/*
 * Shows the slide captcha page in a web view and passes its ticket back to the appeal flow. The
 * URL comes from the fragment arguments. The device id and pass token are set as cookies for that
 * URL before it loads. A JavaScript interface calls onFetchAuthTicket, which posts the ticket as a
 * TokenEvent to AppealActivity. The title bar's back button posts a TextEvent with slideCodeTag so
 * the activity can pop this page. onDestroy tears down the web view.
 */
package com.kwai.sogame.combus.antispam;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.core.DeviceId;
import com.kwai.chat.components.clogic.event.EventBusHelper;
import app.core.ReleaseChannel;
import com.kwai.sogame.combus.account.AccountManager;
import com.kwai.sogame.combus.antispam.bridge.ISlideCodeJsBridge;

import com.kwai.chat.components.mylogger.Logger;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.antispam.event.TextEvent;
import com.kwai.sogame.combus.antispam.event.TokenEvent;
import com.kwai.sogame.combus.ui.base.BaseFragment;
import com.kwai.sogame.combus.ui.titlebar.TitleBarStyleA;
import com.kwai.sogame.combus.webview.SogameWebView;

public class SlideCodeFragment extends BaseFragment implements ISlideCodeJsBridge {
    public static final String urlArgKey = "bundle_key_url";

    private static final String logTag = "SlideCodeFragment";

    protected SogameWebView webView;
    protected TitleBarStyleA titleBar;
    private String url;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        readUrlArgument();
    }

    /**
     * Only a non-empty argument is taken; otherwise url stays null.
     */
    private void readUrlArgument() {
        Bundle bundle = getArguments();
        if (bundle != null && !TextUtils.isEmpty(bundle.getString(urlArgKey))) {
            url = bundle.getString(urlArgKey);
        }
    }

    @Override
    public View createContentView(LayoutInflater inflater, @Nullable ViewGroup container,
                                  @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_slide_code, null);
    }

    @Override
    public void initViews() {
        webView = (SogameWebView) findView(R.id.wv_verify_code);
        titleBar = (TitleBarStyleA) findView(R.id.titlebar_slide_code);
        titleBar.getTitle().setText(getResources().getString(R.string.title_slide_verify));
        titleBar.getLeftButton().setOnClickListener(v -> EventBusHelper.post(
                new TextEvent(AppealActivity.slideCodeTag)));

        // JavaScript must be on, since the page reports its ticket through the AntiSpamJsInterface
        // bridge.
        webView.setAlpha(1.0f);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.addJsInterface(new AntiSpamJsInterface(this));
        // Remote web debugging is switched on only for debug, daily and rc channels.
        if (ReleaseChannel.isDebug()
                || ReleaseChannel.isDaily()
                || ReleaseChannel.isRc()) {
            WebView.setWebContentsDebuggingEnabled(true);
        }

        // Cookies are set before loadUrl so the first page request already carries them.
        syncCookies();

        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(url);
    }

    /**
     * Session cookies are cleared first, then the device id and token cookies are set for the
     * captcha URL. The legacy CookieSyncManager sync flushes them for older WebView versions.
     */
    private void syncCookies() {
        CookieSyncManager.createInstance(getContext());
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        cookieManager.removeSessionCookie();

        cookieManager.setCookie(url, "did=" + DeviceId.getHardDid());
        cookieManager.setCookie(url, "token=" +
                AccountManager.getInstance().getPassToken());

        // the cookie carries the pass token, so only its presence is logged
        Logger.debug(logTag, "getCookie set=" + (cookieManager.getCookie(url) != null));
        CookieSyncManager.getInstance().sync();
    }

    @Override
    public void onFetchAuthTicket(String result) {
        Logger.debug(logTag, "recv from js: " + result);

        EventBusHelper.post(new TokenEvent(result));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // The web view is detached from its parent, cleared and pointed at a blank page before
        // destroy. An IllegalArgumentException during teardown is swallowed so the field is still
        // nulled.
        if (webView != null) {
            try {
                if (webView.getParent() != null) {
                    ((ViewGroup) webView.getParent()).removeView(webView);
                }
                webView.clearHistory();
                webView.clearCache(true);
                webView.loadUrl("about:blank");
                webView.freeMemory();
                webView.pauseTimers();
                webView.destroy();
            } catch (IllegalArgumentException e) {
                // ignore
            }
            webView = null;
        }
    }

}

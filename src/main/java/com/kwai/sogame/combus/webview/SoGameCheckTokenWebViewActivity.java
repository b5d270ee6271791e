/*
 * Opens a web page that may need a service token. If the url's query contains needServiceToken,
 * initContent asks the web view server over IPC for cookies and shows a cancelable loading dialog
 * instead of loading. When the ClientInfo event arrives it goes to CheckTokenPresenter, which
 * checks the token. onCreate2, the WebViewLifecycle callback, dismisses the dialog, merges any
 * returned bundle into cookieBundle and runs the parent's initContent to load the page. Other urls
 * load at once.
 */
package com.kwai.sogame.combus.webview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.kwai.chat.components.log.Logger;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.webview.host.WebViewLifecycle;
import com.kwai.sogame.combus.webview.presenter.CheckTokenPresenter;
import com.kwai.sogame.subbus.webview.WebViewIpcClient;
import com.kwai.sogame.subbus.webview.event.ClientInfo;

import java.net.URL;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SoGameCheckTokenWebViewActivity extends SogameWebViewActivity implements WebViewLifecycle {

    private CheckTokenPresenter tokenRequester;

    @Override
    protected void initContent() {
        // The page needs a service token: request the cookie first, the page is loaded once the token arrives
        if (scheduleClearUploads()) {
            tokenRequester = new CheckTokenPresenter(this);
            WebViewIpcClient.getInstance().notifyWebViewServerAsync("WV.IPC.GetCookie", "");
            showLoading(getString(R.string.sns_loding), true, new CheckTokenCancelListener(this));
            return;
        }
        super.initContent();
    }

    /**
     * Returns true only when url parses and its query contains needServiceToken. For a url with no
     * query, getQuery returns null; that exception, like a malformed url, is caught and logged, so
     * the result is false.
     */
    private boolean scheduleClearUploads() {
        Logger.d("SoGameCheckTokenWebViewActivity", "checkUrlToGetToken url:" + url);
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        try {
            URL clearSchedule = new URL(url);
            String query = clearSchedule.getQuery();
            if (query.contains("needServiceToken")) {
                return true;
            }
        } catch (Exception e) {
            Logger.e("SoGameCheckTokenWebViewActivity", "checkUrlToGetToken:" + e.getMessage());
        }
        return false;
    }

    @Override
    public com.trello.rxlifecycle2.LifecycleTransformer lifecycleProvider() {
        return bindLifecycle();
    }

    /**
     * A null bundle still loads the page, just without extra cookies. cookieBundle is created only
     * if absent, so existing entries are kept and the new keys are merged over them.
     */
    @Override
    public void onCreate2(Bundle savedInstanceState) {
        dismissLoading();
        if (savedInstanceState != null) {
            Logger.d("SoGameCheckTokenWebViewActivity", "onGetToken tokenBundle keys:" + savedInstanceState.keySet());
            if (cookieBundle == null) {
                cookieBundle = new Bundle();
            }
            this.cookieBundle.putAll(savedInstanceState);
        }
        super.initContent();
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ClientInfo clientInfo) {
        super.onEvent(clientInfo);
        // tokenRequester is set only on the token path, so for ordinary urls the event reaches the
        // parent handler only.
        if (tokenRequester != null) {
            tokenRequester.setUserSession(clientInfo);
            tokenRequester.checkToken();
        }
    }

    public static void start4(Context context, String title, String url) {
        start3(context, title, url, false, false, null);
    }

    /**
     * A context that is not an Activity needs FLAG_ACTIVITY_NEW_TASK to start an activity. start4
     * passes false for both flags and no cookie bundle.
     */
    public static void start3(Context context, String title, String url, boolean enableShare, boolean enableClose, Bundle cookie) {
        Intent intent = new Intent(context, SoGameCheckTokenWebViewActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }
        intent.putExtra("EXTRA_TITLE", title);
        intent.putExtra("EXTRA_WEBVIEW_URL", url);
        intent.putExtra("enableShare", enableShare);
        intent.putExtra("enableClose", enableClose);
        intent.putExtra("cookie", cookie);
        context.startActivity(intent);
    }
}

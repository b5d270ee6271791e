/*
 * Page-event client for X5WebView. It reports load errors and load completion to the view's
 * progressListener. Navigations whose decoded URL starts with the JsBridge's bridge name become
 * bridge actions instead of page loads. Both overloads of shouldOverrideUrlLoading apply that
 * rule.
 */
package com.kwai.sogame.subbus.game.ui.webviewproxy;

import android.os.Build;

import com.kwai.chat.components.log.Logger;
import com.kwai.sogame.combus.webview.jsbridge.JsBridge;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

class X5WebViewClient extends WebViewClient {

    final X5WebView webView;
    final JsBridge webViewHelper;

    X5WebViewClient(X5WebView webView, JsBridge webViewHelper) {
        this.webView = webView;
        this.webViewHelper = webViewHelper;
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        // Unlike OsWebViewClient, this does not call the base class. The error is logged with its
        // description, URL and code, then forwarded to the listener.
        Logger.error("X5WebView", String.format("[JSError] %s - %s - ErrorCode: %s", description, failingUrl, errorCode));
        if (webView.progressListener != null) {
            webView.progressListener.onPageError(errorCode);
        }

    }

    @Override
    public void onPageFinished(WebView webView, String url) {
        super.onPageFinished(webView, url);
        if (this.webView.progressListener != null) {
            this.webView.progressListener.onPageFinished();
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        try {
            // The URL is percent-decoded as UTF-8 before the prefix test, so an encoded bridge URL
            // still matches and dispatchAction receives the decoded form. Java guarantees UTF-8
            // support, so the catch is not reached.
            url = URLDecoder.decode(url, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // Returning true consumes the navigation and the page stays where it is. Any other URL
        // goes to the base class in its decoded form.
        if (null != webViewHelper && url.startsWith(webViewHelper.getBridgeName())) {
            webViewHelper.dispatchAction(url);
            return true;
        }
        return super.shouldOverrideUrlLoading(view, url);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        // On API 24 or higher, the request URL is decoded and checked the same way. On older
        // devices the base class decides.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            String url = request.getUrl().toString();
            try {
                url = URLDecoder.decode(url, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            if (null != webViewHelper
                    && url.startsWith(webViewHelper.getBridgeName())) {
                webViewHelper.dispatchAction(url);
                return true;
            }
            // The base class receives the original request, not the decoded string.
            return super.shouldOverrideUrlLoading(view, request);
        }
        return super.shouldOverrideUrlLoading(view, request);
    }

}

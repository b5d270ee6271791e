/*
 * Chrome client for X5WebView that handles console output, JavaScript dialogs, geolocation prompts
 * and load progress. Every dialog hook returns true, so the engine shows no dialog of its own and
 * relies on the JsResult being settled here. Alerts and confirms use MyAlertDialog with this
 * package's listener classes. Prompts are cancelled and unload prompts are accepted without asking
 * the user.
 */
package com.kwai.sogame.subbus.game.ui.webviewproxy;

import android.text.TextUtils;

import com.kwai.chat.components.clogic.base.AppContext;
import com.kwai.chat.components.commonview.mydialog.MyAlertDialog;
import com.kwai.chat.components.log.Logger;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.permission.PermissionChecker;
import com.tencent.smtt.export.external.interfaces.ConsoleMessage;
import com.tencent.smtt.export.external.interfaces.GeolocationPermissionsCallback;
import com.tencent.smtt.export.external.interfaces.JsPromptResult;
import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;

class X5WebChromeClient extends WebChromeClient {

    final X5WebView webView;

    X5WebChromeClient(X5WebView webView) {
        this.webView = webView;
    }

    @Override
    public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        String msg = consoleMessage.message();
        ConsoleMessage.MessageLevel level =  consoleMessage.messageLevel();
        // 需要打印warning以上级别的日志
        if (level == ConsoleMessage.MessageLevel.WARNING || level == ConsoleMessage.MessageLevel.ERROR) {
            Logger.error("X5WebView", String.format(" %s [%s:%d]", msg, consoleMessage.sourceId(), consoleMessage.lineNumber()));
        } else {
            Logger.debug("X5WebView", String.format(" %s", msg));
        }
        // Returning true marks the message as handled here.
        return true;

    }

    @Override
    public boolean onJsAlert(WebView webView, String url, String message, JsResult result) {
        // The alert is confirmed at once, before any dialog is shown, so the script continues
        // without waiting for the user. The dialog is only a notice.
        result.confirm();
        // An empty message is confirmed silently, with no dialog.
        if (!TextUtils.isEmpty(message)) {
            Logger.info("X5WebView", "webView alert:" + message);
            new MyAlertDialog.Builder(webView.getContext())
                    .setMessage(message)
                    .setNeutralButton(R.string.web_dialog_alert_ok, new DismissClickListener(this))
                    .show();
        }
        return true;
    }

    @Override
    public boolean onJsConfirm(WebView webView, String url, String message, JsResult result) {
        // The page's text becomes the title and a fixed hint string becomes the body. The result
        // stays pending until one of the two buttons is tapped.
        if (!TextUtils.isEmpty(message)) {
            new MyAlertDialog.Builder(webView.getContext())
                    .setMessage(webView.getContext().getResources().getString(R.string.friendly_hints))
                    .setTitle(message)
                    .setPositiveButton(R.string.web_dialog_confirm_ok,new JsConfirmListener(this, result))
                    .setNegativeButton(R.string.web_dialog_confirm_cancel, new JsCancelListener(this, result))
                    .show();
        }else{
            // With an empty message, cancelling makes confirm() return false without showing a
            // dialog.
            result.cancel();
        }
        return true;
    }

    @Override
    public boolean onJsPrompt(WebView webView, String url, String message, String defaultValue, JsPromptResult jsPromptResult) {
        // Prompts are never shown. Cancelling makes prompt() return null in the page.
        jsPromptResult.cancel();
        return true;
    }

    @Override
    public boolean onJsBeforeUnload(WebView webView, String url, String message, JsResult jsResult) {
        // Confirming lets the page unload without a leave-page dialog.
        jsResult.confirm();
        return true;
    }

    @Override
    public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissionsCallback geolocationPermissionsCallback) {
        // Grants the origin location access only when the app holds location permission. Passing
        // false for retain means the choice is not remembered.
        geolocationPermissionsCallback.invoke(origin, PermissionChecker.hasLocationPermission(AppContext.getContext()), false);
    }

    @Override
    public void onProgressChanged(WebView webView, int progress) {
        super.onProgressChanged(webView, progress);
        // this.webView is the owning X5WebView, which is distinct from the engine WebView
        // parameter of the same name.
        if (this.webView.progressListener != null) {
            this.webView.progressListener.onPageProgress(progress);
        }
    }
}

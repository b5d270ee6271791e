/*
 * Handles JavaScript dialogs and console output for web views. Alerts become native dialogs,
 * confirms ask the user, prompts are refused, unloading is always allowed, and geolocation follows
 * the app's location permission. Every dialog handler returns true, telling the WebView the dialog
 * was handled here.
 */
package com.kwai.sogame.combus.webview;

import android.text.TextUtils;
import android.webkit.ConsoleMessage;
import android.webkit.GeolocationPermissions;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.kwai.chat.components.clogic.base.AppContext;
import com.kwai.chat.components.commonview.mydialog.MyAlertDialog;
import com.kwai.chat.components.log.Logger;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.permission.PermissionChecker;

public class SogameWebChromeClient extends WebChromeClient {

    private static final String TAG = "SogameWebChromeClient";

    @Override
    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        // The result is confirmed before the dialog shows, so the page does not wait on the user.
        // An empty message shows nothing.
        result.confirm();
        if (!TextUtils.isEmpty(message)) {
            Logger.info(TAG, "webView alert:" + message);
            new MyAlertDialog.Builder(view.getContext())
                    .setMessage(message)
                    .setNeutralButton(R.string.web_dialog_alert_ok, new DismissDialogListener(this))
                    .show();
        }
        return true;
    }

    @Override
    public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
        // An empty message cancels at once; otherwise the result is passed to both button
        // listeners.
        if (!TextUtils.isEmpty(message)) {
            new MyAlertDialog.Builder(view.getContext())
                    .setTitle(view.getContext().getResources().getString(R.string.friendly_hints))
                    .setMessage(message)
                    .setPositiveButton(R.string.web_dialog_confirm_ok, new JsConfirmListener(this, result))
                    .setNegativeButton(R.string.web_dialog_confirm_cancel, new JsCancelListener(this, result))
                    .show();
        } else {
            result.cancel();
        }
        return true;
    }

    @Override
    public boolean onJsPrompt(WebView view, String url, String message,
                              String defaultValue, JsPromptResult result) {
        // Every prompt is cancelled without any UI.
        result.cancel();
        return true;
    }

    @Override
    public boolean onJsBeforeUnload(WebView view, String url, String message, JsResult result) {
        result.confirm();
        return true;
    }

    @Override
    public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
        // The grant mirrors the app's location permission and is not retained, so the next request
        // is decided again.
        callback.invoke(origin, PermissionChecker.hasLocationPermission(AppContext.getContext()), false);
    }

    @Override
    public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        if (consoleMessage != null) {
            // Only errors and warnings are logged, with warnings at debug level; the return value
            // comes from the super call.
            switch (consoleMessage.messageLevel()) {
                case ERROR:
                    Logger.e(TAG, consoleMessage.message());
                    break;
                case WARNING:
                    Logger.d(TAG, consoleMessage.message());
                    break;
                default:
                    break;
            }
        }
        return super.onConsoleMessage(consoleMessage);
    }
}

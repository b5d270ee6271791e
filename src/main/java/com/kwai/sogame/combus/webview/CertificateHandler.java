/*
 * Handles the page's report on certificate verification. Status "1" shows a success toast,
 * notifies the IPC server asynchronously and finishes the host activity. Any other status shows
 * the error message carried in the err parameter.
 */
package com.kwai.sogame.combus.webview;

import android.text.TextUtils;

import com.kwai.chat.components.log.Logger;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.util.AppUtils;
import com.kwai.sogame.combus.webview.jsbridge.JsActionHandler;
import com.kwai.sogame.combus.webview.jsbridge.UrlUtils;
import com.kwai.sogame.subbus.webview.WebViewIpcClient;

import java.util.Map;

import org.json.JSONObject;

class CertificateHandler implements JsActionHandler {
    final SogameWebViewActivity activity;

    CertificateHandler(SogameWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handle(String url) {
        Logger.debug("SogameWebViewActivity", "url:" + url);
        Map<String, String> params = UrlUtils.parseQuery(url);
        if (params != null) {
            String status = params.get("status");
            // TextUtils.equals accepts null, so a missing status takes the failure branch.
            if (TextUtils.equals(status, "1")) {
                // 成功
                AppUtils.showToast(R.string.certificate_verify_success);
                WebViewIpcClient.getInstance().notifyWebViewServerAsync(
                        "WV.IPC.CertificateSuccess", "");
                activity.finish();
            } else {
                // err must be a JSON object string carrying error_msg. If err is missing or
                // malformed, the exception is only logged and no toast appears. If err lacks
                // error_msg, optString makes the toast show an empty string.
                try {
                    String err = params.get("err");
                    JSONObject errObj = new JSONObject(err);
                    AppUtils.showToast(errObj.optString("error_msg"));
                } catch (Exception ex) {
                    Logger.error("SogameWebViewActivity", "realName:" + ex.getMessage());
                }
            }
        }
    }
}

/*
 * Activates free flow manually for a webview request on a background thread. It then broadcasts
 * the outcome to every registered webview client. The payload JSON must carry a non-empty
 * callback, phone and code, or nothing is sent. The reply echoes the callback and reports the
 * activation and open state that KcardManager holds after the attempt.
 */
package com.kwai.sogame.subbus.webview;

import android.text.TextUtils;

import com.kwai.chat.components.log.Logger;
import com.kwai.sogame.combus.kcard.KcardManager;

import org.json.JSONException;
import org.json.JSONObject;

class ActiveFreeFlowTask implements Runnable {
    final WebViewSBinderDelegate delegate;
    final String payload;

    ActiveFreeFlowTask(WebViewSBinderDelegate delegate, String payload) {
        this.delegate = delegate;
        this.payload = payload;
    }

    @Override
    public void run() {
        try {
            JSONObject json = new JSONObject(payload);
            final String callback = json.optString("callback");
            final String phone = json.optString("phone");
            final String code = json.optString("code");
            // optString returns an empty string for a missing key, so an absent field skips the
            // request and no reply is ever sent for that callback.
            if (!TextUtils.isEmpty(callback) && !TextUtils.isEmpty(phone) && !TextUtils.isEmpty(code)) {
                String result = KcardManager.getInstance().activateManual(phone, code);
                JSONObject resultJson = new JSONObject();
                resultJson.put("callback", callback);
                resultJson.put("isActivation", KcardManager.getInstance().isActivated());
                resultJson.put("isOpen", !KcardManager.getInstance().isClosed());
                // A non-empty string from activateManual is an error message, sent as result 2
                // with errString; an empty or null one means success, sent as result 1.
                if (!TextUtils.isEmpty(result)) {
                    resultJson.put("errString", result);
                    resultJson.put("result", 2);
                } else {
                    resultJson.put("result", 1);
                }
                delegate.broadcastToClients("WV.IPC.ActiveFreeFlow", resultJson.toString(), "WebViewActivateFreeFlow");
            }
        } catch (JSONException e) {
            // Only a JSON failure is caught and logged here, and the webview then gets no reply.
            Logger.e("WebViewSBinderDelegate", e.getMessage());
        }
    }
}

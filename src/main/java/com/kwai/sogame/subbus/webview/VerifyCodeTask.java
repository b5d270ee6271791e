/*
 * Asks KcardManager to send a free-flow verification code to the given phone and broadcasts the
 * outcome to the webview clients. Both callback and phone must be non-empty, or nothing happens.
 */
package com.kwai.sogame.subbus.webview;

import android.text.TextUtils;

import com.kwai.chat.components.log.Logger;
import com.kwai.sogame.combus.kcard.KcardManager;
import com.kwai.sogame.combus.net.ResultInfo;

import org.json.JSONException;
import org.json.JSONObject;

class VerifyCodeTask implements Runnable {
    final WebViewSBinderDelegate delegate;
    final String payload;

    VerifyCodeTask(WebViewSBinderDelegate delegate, String payload) {
        this.delegate = delegate;
        this.payload = payload;
    }

    @Override
    public void run() {
        try {
            JSONObject json = new JSONObject(payload);
            final String callback = json.optString("callback");
            final String phone = json.optString("phone");
            if (!TextUtils.isEmpty(callback) && !TextUtils.isEmpty(phone)) {
                ResultInfo resultInfo = KcardManager.getInstance().requestCheckCode(phone);
                // A null ResultInfo ends the task with no reply, so the webview's callback is
                // never answered.
                if (resultInfo != null) {
                    JSONObject resultJson = new JSONObject();
                    resultJson.put("callback", callback);
                    // Success is sent as result 1. Failure passes the request's own resultCode and
                    // errorMsg through, instead of the fixed 2 used by the other free-flow tasks.
                    if (resultInfo.isSuccess()) {
                        resultJson.put("result", 1);
                    } else {
                        resultJson.put("result", resultInfo.resultCode);
                        resultJson.put("errString", resultInfo.errorMsg);
                    }
                    delegate.broadcastToClients("WV.IPC.GetFreeFlowVerifyCode", resultJson.toString(), "WebViewGetFreeFlowVerifyCode");
                }
            }
        } catch (JSONException e) {
            Logger.e("WebViewSBinderDelegate", e.getMessage());
        }
    }
}

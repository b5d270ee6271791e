/*
 * Requests a verify code for the phone number given in a JSON request and broadcasts the outcome
 * through the binder, tagged with the request's callback name.
 */
package com.kwai.sogame.subbus.webview;

import android.text.TextUtils;

import com.kwai.chat.components.log.Logger;
import com.kwai.sogame.combus.kcard.KcardManager;
import com.kwai.sogame.combus.net.ResultInfo;

import org.json.JSONException;
import org.json.JSONObject;

class GetFreeFlowVerifyCodeTask implements Runnable {

    final WebViewServerBinder binder;
    final String requestJson;

    GetFreeFlowVerifyCodeTask(WebViewServerBinder binder, String requestJson) {
        this.binder = binder;
        this.requestJson = requestJson;
    }
    @Override
    public void run() {
        try {
            JSONObject reqJson = new JSONObject(requestJson);
            String callback = reqJson.optString("callback");
            String phone = reqJson.optString("phone");
            // optString returns an empty string for a missing key, so a request without either
            // field ends silently with no broadcast.
            if (TextUtils.isEmpty(callback) || TextUtils.isEmpty(phone)) {
                return;
            }
            ResultInfo result = KcardManager.getInstance().requestCheckCode(phone);
            // A null result also ends without any reply.
            if (result == null) {
                return;
            }
            JSONObject responseJson = new JSONObject();
            responseJson.put("callback", callback);

            // Success is always sent as result 1; a failure sends the ResultInfo's own code and
            // error message instead.
            if (result.isSuccess()) {
                responseJson.put("result", 1);
            } else {
                responseJson.put("result", result.resultCode);
                responseJson.put("errString", result.errorMsg);
            }
            binder.broadcastNotify("WV.IPC.GetFreeFlowVerifyCode", responseJson.toString(), "WebViewGetFreeFlowVerifyCode");
        } catch (JSONException e) {
            Logger.error("WebViewServerBinder", e.getMessage());
        }
    }
}

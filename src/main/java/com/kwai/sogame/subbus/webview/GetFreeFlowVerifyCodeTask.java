package com.kwai.sogame.subbus.webview;

import android.text.TextUtils;

import com.kwai.chat.components.log.Logger;
import com.kwai.sogame.combus.result.CardResult;
import com.kwai.sogame.combus.kcard.CardManager;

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
            if (TextUtils.isEmpty(callback) || TextUtils.isEmpty(phone)) {
                return;
            }
            CardResult result = CardManager.getInstance().queryCard(phone);
            if (result == null) {
                return;
            }
            JSONObject responseJson = new JSONObject();
            responseJson.put("callback", callback);

            if (result.isSuccess()) {
                responseJson.put("result", 1);
            } else {
                responseJson.put("result", result.code);
                responseJson.put("errString", result.message);
            }
            binder.broadcastNotify("WV.IPC.GetFreeFlowVerifyCode", responseJson.toString(), "WebViewGetFreeFlowVerifyCode");
        } catch (JSONException e) {
            Logger.error("WebViewServerBinder", e.getMessage());
        }
    }
}

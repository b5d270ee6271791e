package com.kwai.opensdk;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

final class OrderDetailTask implements Runnable
{
    private KwaiPayActivity activity;
    
    OrderDetailTask(final KwaiPayActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void run() {
        final String format = String.format("https://pay.open.kuaishou.com/%s", "pay/sdk/order/detail");
        final Map<String, String> hashMap = new HashMap<String, String>();
        hashMap.put("apiLevel", KwaiAPIFactory.getSimCount() + "");
        hashMap.put("appId", KwaiAPIFactory.getAppId());
        hashMap.put("prepayId", this.activity.request.getPrepayId());
        hashMap.put("timestamp", this.activity.request.getTimestamp() + "");
        hashMap.put("sign", this.activity.request.getSign());
        hashMap.put("openSign", (KwaiAPIFactory.getOpenToken() != null) ? KwaiAPIFactory.getOpenToken() : "");
        final String response = SdkUtils.httpPostForm(format, hashMap);
        if (!TextUtils.isEmpty(response)) {
            try {
                final JSONObject jsonObject = new JSONObject(response);
                if (1 == jsonObject.getInt("result")) {
                    KwaiPayActivity.postOrderInfo(this.activity, jsonObject.getString("ksNickname"), jsonObject.getString("subject"), jsonObject.getInt("fen"));
                    return;
                }
            }
            catch (JSONException ex) {
                SdkUtils.log("KwaiPayActivity", ex.getMessage());
            }
        }
        KwaiPayActivity.showEmptyView(this.activity);
    }
}

package com.kwai.opensdk;

import android.app.ProgressDialog;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

final class PrepayTask implements Runnable
{
    private KwaiPayActivity activity;
    private int providerId;
    private ProgressDialog progressDialog;
    
    PrepayTask(final KwaiPayActivity activity, final int providerId, final ProgressDialog progressDialog) {
        this.activity = activity;
        this.providerId = providerId;
        this.progressDialog = progressDialog;
    }
    
    @Override
    public final void run() {
        final String format = String.format("https://pay.open.kuaishou.com/%s", "pay/sdk/order/prepay");
        final Map<String, String> hashMap = new HashMap<String, String>();
        hashMap.put("apiLevel", KwaiAPIFactory.getSimCount() + "");
        hashMap.put("appId", KwaiAPIFactory.getAppId());
        hashMap.put("prepayId", this.activity.request.getPrepayId());
        hashMap.put("timestamp", this.activity.request.getTimestamp() + "");
        hashMap.put("sign", this.activity.request.getSign());
        hashMap.put("provider", this.providerId + "");
        hashMap.put("openSign", (KwaiAPIFactory.getOpenToken() != null) ? KwaiAPIFactory.getOpenToken() : "");
        final String response = SdkUtils.httpPostForm(format, hashMap);
        if (!TextUtils.isEmpty(response)) {
            try {
                final JSONObject jsonObject = new JSONObject(response);
                if (1 == jsonObject.getInt("result")) {
                    final String clientParam = jsonObject.getString("clientParam");
                    KwaiPayActivity.postPayResult(this.activity, this.progressDialog, this.providerId, clientParam);
                    return;
                }
            }
            catch (JSONException ex) {
                SdkUtils.log("KwaiPayActivity", ex.getMessage());
            }
        }
        KwaiPayActivity.dismissProgress(this.activity, this.progressDialog);
    }
}

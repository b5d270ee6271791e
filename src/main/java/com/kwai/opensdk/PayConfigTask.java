package com.kwai.opensdk;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class PayConfigTask implements Runnable
{
    private KwaiPayActivity activity;
    
    PayConfigTask(final KwaiPayActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void run() {
        final Map<String, String> hashMap = new HashMap<String, String>();
        hashMap.put("apiLevel", String.valueOf(KwaiAPIFactory.getSimCount()));
        hashMap.put("appVer", SdkUtils.getVersionName(this.activity, "com.smile.gifmaker"));
        final String httpGet = SdkUtils.httpGet(String.format("https://pay.open.kuaishou.com/%s", "pay/sdk/config"), hashMap);
        if (TextUtils.isEmpty(httpGet)) {
            return;
        }
        int i = 0;
        try {
            final JSONObject jsonObject = new JSONObject(httpGet);
            if (jsonObject.getInt("result") == 1) {
                final JSONArray jsonArray = jsonObject.getJSONArray("provider");
                if (jsonArray != null) {
                    final int[] array = new int[jsonArray.length()];
                    while (i < jsonArray.length()) {
                        array[i] = jsonArray.getInt(i);
                        ++i;
                    }
                    SdkUtils.savePayProviders(this.activity, array);
                }
            }
        }
        catch (JSONException ex) {
            SdkUtils.log("KwaiPayActivity", ex.getMessage());
        }
    }
}

package com.kuaiyou.loader;

import android.content.Context;
import android.view.ViewGroup;

import com.kuaiyou.loader.loaderInterface.AdViewSpreadListener;

/**
 * Stand-in for the AdView ad SDK (ad services are not rebuilt):  splash; it has no ad to give, so a request fails at once.
 */
public class AdViewSpreadManager {
    private int notifyType;

    public AdViewSpreadManager(Context context, String appKey, ViewGroup container) {
    }

    public void setSpreadNotifyType(int type) {
        this.notifyType = type;
    }

    public void setOnAdViewListener(AdViewSpreadListener listener) {
        if (listener != null) {
            listener.onAdFailedReceived("No ad available");
        }
    }

    public void destroy() {
    }
}

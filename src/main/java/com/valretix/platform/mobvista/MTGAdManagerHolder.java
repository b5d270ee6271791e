package com.valretix.platform.mobvista;

import android.app.Application;
import android.content.Context;

import com.mintegral.msdk.MIntegralSDK;
import com.mintegral.msdk.out.MIntegralSDKFactory;
import com.valretix.ValretixAdsConfig;
import com.valretix.core.RequestCallback;

/**
 * Starts the Mintegral SDK once per process (the same flag the other Mintegral adapters use) and
 * tells the caller when it is ready.
 */
public final class MTGAdManagerHolder {
    private static final MTGAdManagerHolder INSTANCE = new MTGAdManagerHolder();

    private MTGAdManagerHolder() {
    }

    public static MTGAdManagerHolder getInstance() {
        return INSTANCE;
    }

    public synchronized void doSDKInit(Context context, String appId, String appKey, RequestCallback callback) {
        if (!ValretixAdsConfig.mobvistaStatus) {
            try {
                MIntegralSDK sdk = MIntegralSDKFactory.getMIntegralSDK();
                sdk.init(sdk.getMTGConfigurationMap(appId, appKey), (Application) context.getApplicationContext());
                ValretixAdsConfig.mobvistaStatus = true;
            } catch (RuntimeException e) {
                if (callback != null) {
                    callback.onError(4002, "Mintegral init failed: " + e.getMessage());
                }
                return;
            }
        }
        if (callback != null) {
            callback.onComplete();
        }
    }
}

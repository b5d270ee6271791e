package com.valretix;

import android.content.Context;

import com.valretix.common.utils.Logger;
import com.valretix.core.SdkContext;
import com.valretix.core.app.NetworkReceiver;

/**
 * Entry point of the ad layer: init once with the app key before creating any ad.
 */
public final class ValretixAds {
    private static final String TAG = "ValretixAds";
    private static volatile boolean sReady = false;

    /** How a shown ad ended. */
    public enum FinishState {
        COMPLETED, SKIPPED, ERROR
    }

    private ValretixAds() {
    }

    public static synchronized void init(Context context, String appKey) {
        if (context == null || appKey == null || appKey.isEmpty()) {
            Logger.error(TAG, "init failed: " + ValretixAdsError.INVALID_ARGUMENT.getErrorMsg());
            return;
        }
        if (sReady) {
            return;
        }
        SdkContext.init(context, appKey);
        ValretixAdsConfig.initPaths(SdkContext.appContext);
        NetworkReceiver.register();
        sReady = true;
        Logger.info(TAG, "init success");
    }

    public static boolean isSdkReady() {
        return sReady;
    }

    public static synchronized void onAppExit() {
        if (!sReady) {
            return;
        }
        NetworkReceiver.unregister();
        SdkContext.cache.clear();
        sReady = false;
    }
}

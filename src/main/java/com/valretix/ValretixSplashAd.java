/*
 * Starts a splash ad on construction. After checking the activity, container and block ID, it
 * hands them with the listener to the shared SplashAdManager, or reports the uninitialized SDK
 * through onAdsFailure. The deprecated lifecycle methods do nothing.
 */
package com.valretix;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;
import android.view.ViewGroup;

import com.valretix.common.utils.Logger;
import com.valretix.core.strategy.SplashAdManager;

/**
 * Mobgi开屏广告类，失败时在 IValretixAdsListener 的 onAdsFailure 回调中通知
 */
public final class ValretixSplashAd {
    private static final String TAG = "ValretixAds_" + ValretixSplashAd.class.getSimpleName();

    /**
     * A null activity or container, or an empty block ID, throws before the SDK check; a null
     * listener just receives no failure callback.
     */
    public ValretixSplashAd(Activity context, ViewGroup container, String blockId, IValretixAdsListener listener) {
        Logger.info("ValretixAds_PRODUCT_INFO", "version:" + BuildConfig.VERSION_NAME + " productName:" + ValretixSplashAd.class.getSimpleName());
        Logger.info(TAG, "----------ValretixSplashAd INIT----------");
        if (context == null || container == null || TextUtils.isEmpty(blockId)) {
            throw new IllegalArgumentException("The arguments of ValretixSplashAd can not be null or empty.");
        }
        // 判断SDK是否已初始化
        boolean sdkInited = ValretixAds.isSdkReady();
        if (sdkInited) {
            SplashAdManager.getInstance().init(context, container, blockId, listener);
        } else {
            Log.e("tag_valretix", "ValretixAds(SDK) is not initialized.");
            if (listener != null) {
                listener.onAdsFailure(blockId, ValretixAdsError.INITIALIZE_FAILED, "ValretixAds(SDK) is not initialized.");
            }
        }
    }

    /**
     * 获取填充广告的平台名称
     *
     * @return 上游平台的名称（开发中无需用到）
     */
    public String getPlatformName() {
        // Reads from the shared manager singleton without an SDK check, so the answer is not tied
        // to this instance.
        return SplashAdManager.getInstance().getPlatformName();
    }

    /**
     * @deprecated 空实现
     */
    @Deprecated
    public void onDestroy() {
    }

    /**
     * @deprecated 空实现
     */
    @Deprecated
    public void onPause() {
    }

    /**
     * @deprecated 空实现
     */
    @Deprecated
    public void onRestart() {
    }

    /**
     * @deprecated 空实现
     */
    @Deprecated
    public void onResume() {
    }

    /**
     * @deprecated 空实现
     */
    @Deprecated
    public void onStop() {
    }
}

/*
 * Fronts interstitial ads. The constructor registers the instance in SdkContext.cache under
 * "interstitial" and starts loading through the shared InterstitialAdManager. isReady and show
 * take a block ID on each call and forward it to the same manager after checking arguments and SDK
 * readiness. Failures go to optional listeners with code 4001 for bad arguments and 2002 for an
 * uninitialized SDK.
 */
package com.valretix;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.valretix.adutil.network.AdStatReporter;
import com.valretix.common.utils.Logger;
import com.valretix.core.SdkContext;
import com.valretix.core.strategy.InterstitialAdManager;

/**
 * 封装好的插屏广告类
 */
public class ValretixInterstitialAd {
    private static final String TAG = "ValretixAds_" + ValretixInterstitialAd.class.getSimpleName();


    /**
     * Load callbacks carry the block ID, but the interaction callbacks below do not, so a shared
     * interaction listener cannot tell block IDs apart from its arguments.
     */
    public interface AdLoadListener {
        void onAdLoaded(String blockId);

        void onAdLoadFailed(String blockId, int code, String msg);
    }


    public interface AdInteractionListener {

        void onAdDisplayed();

        void onAdClicked();

        void onAdDismissed();

        void onAdError(int code, String msg);
    }

    /**
     * Passes a null load listener, so with this public constructor neither load results nor the
     * SDK-not-ready failure are reported to the caller.
     */
    public ValretixInterstitialAd(Activity mActivity) {
        this(mActivity, null);
    }


    /**
     * @param mActivity 当前展示广告的Activity
     * @param listener  广告加载的回调监听器
     */
    private ValretixInterstitialAd(Activity mActivity, AdLoadListener listener) {
        Logger.info("ValretixAds_PRODUCT_INFO", "version:" + BuildConfig.VERSION_NAME + " productName:" + ValretixInterstitialAd.class.getSimpleName());
        Logger.info(TAG, "---------------ValretixInterstitialAd init---------------");

        // Checked before the SDK state, so a null activity throws even when the SDK is not ready.
        if (mActivity == null) {
            throw new IllegalArgumentException("Activity can not be null!");
        }

        boolean isSdkIntializeSuccess = ValretixAds.isSdkReady();
        if (isSdkIntializeSuccess) {
            // Registered before loading starts, and only when the SDK is ready.
            SdkContext.cache.put("interstitial", this);
            InterstitialAdManager.getInstance().loadAd(mActivity, listener);
        } else {
            Log.e("tag_valretix", "ValretixAds(SDK) is not initialized.");
            if (listener != null) {
                // No block ID exists at construction time, so the failure carries an empty string.
                listener.onAdLoadFailed("", 2002, "ValretixAds(SDK) initialize failed.");
            }
        }
    }

    /**
     * 是否有缓存广告 true 有缓存广告，false 无缓存
     *
     * @param blockId 广告位ID
     */
    public boolean isReady(final String blockId) {
        // Defaults to allowing the internal cache.
        return isReady(blockId, true);
    }

    /**
     * 是否有缓存广告
     *
     * @param blockId               广告位ID
     * @param allowTryInternalCache 是否允许尝试使用缓存
     */
    public boolean isReady(final String blockId, boolean allowTryInternalCache) {
        Logger.info(TAG, "---------------isReady getCacheReady---------------");
        Logger.debug(TAG, "[BLOCK_ID]=" + blockId);
        // A null or empty block ID sends a "1701" event and returns false without consulting the
        // SDK or the manager.
        if (TextUtils.isEmpty(blockId)) {
            Log.e("tag_valretix", "Block id is null or empty.");
            AdStatReporter.ReportEvent reportEvent = new AdStatReporter.ReportEvent().setBlockId(blockId).setEventType("1701");
            AdStatReporter.getInstance().reportNative(reportEvent);
            return false;
        }
        // 判断SDK是否已初始化
        boolean sdkInited = ValretixAds.isSdkReady();
        if (!sdkInited) {
            Log.e("tag_valretix", "ValretixAds(SDK) is not initialized.");
            return false;
        }
        return InterstitialAdManager.getInstance().isReady(blockId, allowTryInternalCache);
    }

    /**
     * 展示广告
     *
     * @param mActivity 当前展示广告的Activity
     * @param blockId   广告位ID
     */
    public void show(Activity mActivity, String blockId) {
        show(mActivity, blockId, null);
    }

    /**
     * 展示广告
     *
     * @param mActivity 当前展示广告的Activity
     * @param blockId   广告位ID
     * @param listener  监听器
     */
    public void show(Activity mActivity, String blockId, AdInteractionListener listener) {
        Logger.info(TAG, "---------------ValretixInterstitialAd show---------------");
        Logger.debug(TAG, "[BLOCK_ID]=" + blockId);
        // Checks run in order: activity, block ID, then SDK. Readiness is not checked here, so a
        // call to show before isReady returns true is left to the manager.
        if (mActivity == null) {
            Log.e("tag_valretix", "Activity is null.");
            callbackShowFailed(listener, 4001, "Invalid arguments. activity null");
            return;
        }
        if (TextUtils.isEmpty(blockId)) {
            Log.e("tag_valretix", "Block id is null or empty.");
            callbackShowFailed(listener, 4001, "Invalid arguments. blockId null");
            return;
        }

        // 判断SDK是否已初始化
        boolean sdkInited = ValretixAds.isSdkReady();
        if (!sdkInited) {
            Logger.error(TAG, "ValretixAds(SDK) is not initialized.");
            callbackShowFailed(listener, 2002, "ValretixAds(SDK) initialize failed.");
            return;
        }

        InterstitialAdManager.getInstance().showAd(mActivity, blockId, listener);
    }


    /**
     * Null-safe; without a listener, show failures are only logged.
     */
    private void callbackShowFailed(ValretixInterstitialAd.AdInteractionListener listener, int errorcode, String message) {
        if (listener != null) {
            listener.onAdError(errorcode, message);
        }
    }
}

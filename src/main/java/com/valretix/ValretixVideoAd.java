/*
 * Fronts video ads through two constructors: one takes the legacy IValretixAdsListener and the
 * other the AdListener interface below. Each constructor checks the activity, stores its own kind
 * of listener, and, when the SDK is ready, registers the instance in SdkContext.cache under
 * "video" and initializes the shared VideoAdStrategy. isReady and show then forward by block ID to
 * that strategy. Show's argument and SDK failures go back through whichever listener style the
 * instance holds, because each constructor fills only its own listener fields.
 */
package com.valretix;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.valretix.common.utils.Logger;
import com.valretix.core.SdkContext;
import com.valretix.core.strategy.VideoAdStrategy;

/**
 * 视频广告的具体实现
 */
public class ValretixVideoAd {
    private static final String TAG = "ValretixAds_" + ValretixVideoAd.class.getSimpleName();

    /**
     * 视频广告相关的回调接口
     */
    public interface AdListener {
        /**
         * 视频广告加载成功
         */
        void onAdLoaded();

        /**
         * 视频广告加载失败
         *
         * @param errorCode 错误码
         * @param message   异常原因
         */
        void onAdLoadFailed(int errorCode, String message);

        /**
         * 点击视频广告
         *
         * @param blockId 广告位ID
         */
        void onAdClicked(String blockId);

        /**
         * 视频关闭的回调
         *
         * @param blockId  广告位ID
         * @param finished 是否完成看完了
         */
        void onAdDismissed(String blockId, boolean finished);

        /**
         * 播放广告的时候发生异常
         *
         * @param blockId 广告位ID
         * @param code    异常码
         * @param msg     异常原因
         */
        void onAdError(String blockId, int code, String msg);

        void onAdDisplayed(String blockId);
    }

    /**
     * 初始化视频广告
     *
     * @param activity 视频广告的上下文Activity
     * @param listener 视频广告的回调接口
     */
    @Deprecated
    public ValretixVideoAd(Activity activity, IValretixAdsListener listener) {
        Logger.info("ValretixAds_PRODUCT_INFO", "version:" + BuildConfig.VERSION_NAME + " product:" + ValretixVideoAd.class.getSimpleName());
        Logger.info(TAG, "----------ValretixVideoAd init----------");
        // Thrown before the listener is stored or the SDK is checked.
        if (activity == null) {
            Log.e("tag_valretix", "Activity can not be null!");
            throw new IllegalArgumentException("Activity can not be null!");
        }

        // Stored even when the SDK is not ready, so later show failures still reach the legacy
        // listener.
        setAdListener(listener);

        // 判断SDK是否已初始化
        boolean sdkInited = ValretixAds.isSdkReady();
        if (sdkInited) {
            SdkContext.cache.put("video", this);
            // The strategy receives the legacy listener directly; this class keeps its own copy
            // only for show's failure path.
            VideoAdStrategy.getInstance().init(activity, listener);
        } else {
            Log.e("tag_valretix", "ValretixAds(SDK) is not initialized.");
            if (listener != null) {
                // Uses NOT_INITIALIZED with an empty block ID, whereas the AdListener constructor
                // reports code 2002.
                listener.onAdsFailure("", ValretixAdsError.NOT_INITIALIZED, "ValretixAds(SDK) is not initialized.");
            }
        }
    }

    /**
     * 设置监听器
     *
     * @param listener 视频广告的回调接口
     */
    @Deprecated
    private void setAdListener(IValretixAdsListener listener) {
        // Exactly one of the two legacy fields is set: a listener that also implements the second
        // interface goes only into that field, so notifyShowError calls it once, not twice.
        if (listener instanceof IValretixAdsLenovoListener) {
            mValretixAdsLenovoListener = (IValretixAdsLenovoListener) listener;
        } else {
            mValretixAdsListener = listener;
        }
    }

    /**
     * Both legacy fields stay null when the AdListener constructor is used.
     */
    private IValretixAdsListener mValretixAdsListener;
    private IValretixAdsLenovoListener mValretixAdsLenovoListener;


    public ValretixVideoAd(Activity activity, AdListener listener) {
        Logger.info("ValretixAds_PRODUCT_INFO", "version:" + BuildConfig.VERSION_NAME + " product:" + ValretixVideoAd.class.getSimpleName());
        Logger.info(TAG, "----------ValretixVideoAd init----------");
        if (activity == null) {
            Log.e("tag_valretix", "Activity can not be null!");
            throw new IllegalArgumentException("Activity can not be null!");
        }
        // Stored before the SDK check, so show failures reach this listener even if initialization
        // never happened.
        this.mUserAdListener = listener;
        // 判断SDK是否已初始化
        boolean sdkInited = ValretixAds.isSdkReady();
        if (sdkInited) {
            SdkContext.cache.put("video", this);
            VideoAdStrategy.getInstance().init(activity, listener);
        } else {
            Log.e("tag_valretix", "ValretixAds(SDK) is not initialized.");
            if (listener != null) {
                listener.onAdLoadFailed(2002, "ValretixAds(SDK) initialize failed.");
            }
        }
    }

    /**
     * Null for instances built with the legacy constructor, so those instances never receive
     * onAdError from show.
     */
    private ValretixVideoAd.AdListener mUserAdListener;


    /**
     * 判断视频广告是否加载完成，为true时可调用{@link ValretixVideoAd#show(Activity, String) show}方法播放视频广告。
     *
     * @param blockId 广告位ID
     * @return 视频广告加载是否完成
     */
    public boolean isReady(String blockId) {
        Logger.info(TAG, "---------------ValretixVideoAd isReady---------------");
        Logger.debug(TAG, "[BLOCK_ID] => " + blockId);
        // Stays false for an empty block ID or an uninitialized SDK; only the strategy can make it
        // true, and the final value is logged in every case.
        boolean result = false;
        if (!TextUtils.isEmpty(blockId)) {
            // 判断SDK是否已初始化
            boolean sdkInited = ValretixAds.isSdkReady();
            if (sdkInited) {
                result = VideoAdStrategy.getInstance().isReady(blockId);
            } else {
                Log.e("tag_valretix", "ValretixAds(SDK) is not initialized.");
            }
        } else {
            Log.e("tag_valretix", "Block id is null or empty.");
        }
        Logger.debug(TAG, "[IS_READY] Is the block(" + blockId + ") ready? " + result);
        return result;


    }

    /**
     * 展示视频广告，应在{@link ValretixVideoAd#isReady(String)}返回true后调用。
     *
     * @param activity 上下文Activity
     * @param blockId  广告位ID
     */
    public void show(Activity activity, String blockId) {
        Logger.info(TAG, "---------------ValretixVideoAd show---------------");
        Logger.debug(TAG, "[BLOCK_ID] => " + blockId);
        // Bad arguments report 4001 and an uninitialized SDK reports 2002; legacy listeners get a
        // dismissed callback with ERROR instead. Readiness is not checked here, so a show before
        // isReady is left to the strategy.
        if (activity == null || TextUtils.isEmpty(blockId)) {
            Log.e("tag_valretix", "The activity or block id is null.");
            notifyShowError(blockId);
            if (mUserAdListener != null) {
                mUserAdListener.onAdError(blockId, 4001, "Invalid arguments.");
            }
            return;
        }

        // 判断SDK是否已初始化
        boolean sdkInited = ValretixAds.isSdkReady();
        if (sdkInited) {
            VideoAdStrategy.getInstance().show(activity, blockId);
        } else {
            Log.e("tag_valretix", "ValretixAds(SDK) is not initialized.");
            notifyShowError(blockId);
            if (mUserAdListener != null) {
                mUserAdListener.onAdError(blockId, 2002, "ValretixAds(SDK) initialize failed.");
            }
        }
    }

    /**
     * Notifies whichever legacy field is set; with the AdListener constructor both are null and
     * this does nothing.
     */
    private void notifyShowError(String blockId) {
        if (mValretixAdsListener != null) {
            mValretixAdsListener.onAdsDismissed(blockId, ValretixAds.FinishState.ERROR);
        }
        if (mValretixAdsLenovoListener != null) {
            mValretixAdsLenovoListener.onAdsDismissed(blockId, ValretixAds.FinishState.ERROR);
        }
    }

    /**
     * 已废弃的生命周期方法，空实现。
     *
     * @deprecated
     */
    @Deprecated
    public static void onStart() {

    }

    /**
     * @deprecated
     */
    @Deprecated
    public static void onResume() {

    }

    /**
     * @deprecated
     */
    @Deprecated
    public static void onPause() {

    }

    /**
     * @deprecated
     */
    @Deprecated
    public static void onStop() {

    }

    /**
     * @deprecated
     */
    @Deprecated
    public static void onDestroy() {

    }
}

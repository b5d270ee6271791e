/*
 * Wraps banner ads for one activity and block ID behind a factory that never returns null. create
 * checks the activity, the block ID and SDK readiness. If all pass, it returns a working instance
 * that forwards load, readiness and show calls to the shared BannerAdManager singleton; otherwise
 * it returns a fallback subclass that answers every load or show with error 2001. The activity is
 * held weakly, so each load or show first checks that it is still alive and reports failure
 * through the caller's optional listener if it is gone.
 */
package com.valretix;

import android.app.Activity;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.valretix.adutil.network.AdStatReporter;
import com.valretix.bannertemp.BannerAdManager;
import com.valretix.common.utils.Logger;

import java.lang.ref.WeakReference;

/**
 * 封装好的横幅广告类
 */
public class ValretixBannerAd {
    /**
     * Every log tag in this class starts with "ValretixAds_" and ends with the class's simple name.
     */
    private static final String TAG = "ValretixAds_" + ValretixBannerAd.class.getSimpleName();
    /**
     * Block ID passed to create; it may be null or empty in a fallback instance, because create
     * still builds the fallback with the rejected value.
     */
    private String blockId;
    /**
     * Held weakly so this object does not keep the activity alive; once the activity is collected,
     * load and show report failures instead of calling the manager.
     */
    private WeakReference<Activity> activityRef;

    /**
     * 加载横幅广告的简单的回调接口
     */
    public interface AdLoadListener {
        /**
         * 广告加载成功的回调
         */
        void onAdLoaded(String blockId);

        /**
         * 广告加载失败的回调
         */
        void onAdLoadFailed(String blockId, int error, String errMsg);
    }

    /**
     * 与用户交互的一些事件的回调接口
     */
    public interface AdInteractionListener {
        /**
         * 广告展示时的回调
         */
        void onAdDisplay(String blockId);

        /**
         * 用户点击了广告的回调
         */
        void onAdClicked(String blockId);

        /**
         * 广告视图被关闭的回调
         */
        void onAdClose(String blockId);

        /**
         * 广告发生错误的回调
         */
        void onAdError(String blockId, int error, String errMsg);
    }

    /**
     * Never returns null: invalid input yields a FallbackBannerAd, so callers always get an object
     * whose load and show report failures through their listeners.
     */
    public static ValretixBannerAd create(Activity activity, String blockId) {
        if (validateParams(activity, blockId)) {
            return new ValretixBannerAd(activity, blockId);
        } else {
            return new FallbackBannerAd(activity, blockId);
        }
    }

    private static boolean validateParams(Activity activity, String blockId) {
        // All three checks run even after one fails, so each problem is logged. A null activity
        // with an empty block ID sends two error reports, while an uninitialized SDK sends none.
        boolean validate = true;
        if (activity == null) {
            Logger.error(TAG, "Params is illegal because activity is null, plz check again!");
            reportError(blockId);
            validate = false;
        }
        if (TextUtils.isEmpty(blockId)) {
            Logger.error(TAG, "Params is illegal because blockId is empty, plz check again!");
            reportError(blockId);
            validate = false;
        }
        if (!ValretixAds.isSdkReady()) {
            Logger.error(TAG, "ValretixAds is not initialized");
            validate = false;
        }
        return validate;
    }

    /**
     * Private, so instances come only from create, either directly or through the fallback
     * subclass.
     */
    private ValretixBannerAd(Activity activity, String blockId) {
        activityRef = new WeakReference<Activity>(activity);
        this.blockId = blockId;
    }

    public void loadAd() {
        // Calls the overridable one-argument overload, so on a fallback instance this reaches the
        // fallback override, which does nothing with a null listener.
        loadAd(null);
    }

    public void loadAd(@Nullable AdLoadListener listener) {
        // If the activity has been collected, the listener gets error code -2 and the manager is
        // not called.
        if (activityRef != null && activityRef.get() != null) {
            BannerAdManager.getInstance().loadAd(blockId, activityRef.get(), listener);
        } else {
            Logger.error(TAG, "The weak activity is null!");
            notifyLoadFailed(listener, blockId, -2, "The weak activity is null!");
        }
    }

    private void notifyLoadFailed(AdLoadListener listener, String blockId, int errCode, String errMsg) {
        if (listener != null) {
            listener.onAdLoadFailed(blockId, errCode, errMsg);
        }
    }

    /**
     * 获取缓存状态
     *
     * @return true 缓存可用
     */
    public boolean isReady() {
        // The SDK check comes first so the manager is never queried before initialization; the
        // fallback does not override this method, so it also answers through here.
        if (!ValretixAds.isSdkReady()) {// sdk未初始化
            Logger.error(TAG, "ValretixAds is not initialized");
            return false;
        }
        return BannerAdManager.getInstance().isAdReady(blockId);
    }

    /**
     * 显示广告！
     *
     * @param container 广告容器
     */
    public void showAd(ViewGroup container) {
        showAd(container, null);
    }

    /**
     * 显示广告！
     *
     * @param container 广告容器
     * @param listener  交互事件监听器
     */
    public void showAd(ViewGroup container, @Nullable AdInteractionListener listener) {
        // Checks run in this order: null container, hidden container, collected activity, then
        // readiness. The first three report 4001 and an unready ad reports 1001. isShown is false
        // unless the container and all its ancestors are visible and it is attached to a window.
        if (container == null) {
            Logger.warn(TAG, "showAd() : illegal params, container is null");
            notifyShowFailed(listener, blockId, 4001, "Illegal params, container is null");
            return;
        }
        if (!container.isShown()) {
            Logger.warn(TAG, "showAd() : illegal params, container is invisible");
            notifyShowFailed(listener, blockId, 4001, "Illegal params, container is invisible");
            return;
        }
        if (activityRef == null || activityRef.get() == null) {
            Logger.error(TAG, "The weak activity is null!");
            notifyShowFailed(listener, blockId, 4001, "The weak activity is null!");
            return;
        }
        if (isReady()) {
            BannerAdManager.getInstance().showAd(blockId, container, activityRef.get(), listener);
        } else {
            notifyShowFailed(listener, blockId, 1001, "No AD ready.");
            Logger.warn(TAG, "Banner is not ready");
        }
    }

    /**
     * Null-safe; without a listener, show failures are only logged or dropped.
     */
    private void notifyShowFailed(AdInteractionListener listener, String blockId, int errCode, String errMsg) {
        if (listener != null) {
            listener.onAdError(blockId, errCode, errMsg);
        }
    }

    /**
     * 参数非法或SDK未初始化时的占位实现类
     */
    private static class FallbackBannerAd extends ValretixBannerAd {
        /**
         * Copy of the block ID that the fallback uses in its own failure callbacks.
         */
        private String blockId2;

        private FallbackBannerAd(Activity activity, String blockId) {
            super(activity, blockId);
            this.blockId2 = blockId;
        }

        /**
         * Skips the manager entirely; with a listener it reports 2001 at once, on the calling
         * thread.
         */
        @Override
        public void loadAd(@Nullable AdLoadListener listener) {
            if (listener != null) {
                listener.onAdLoadFailed(blockId2, 2001, "Initialization failed.");
            }
        }

        @Override
        public void showAd(ViewGroup container, @Nullable AdInteractionListener listener) {
            // Ignores the container, so the show path never reaches the manager, whichever showAd
            // overload the caller used.
            if (listener != null) {
                listener.onAdError(blockId2, 2001, "Initialization failed.");
            }
        }
    }

    /**
     * Sends an event of type "1701" with the given block ID, which may be null or empty here,
     * through the banner-template reporter.
     */
    private static void reportError(String blockId) {
        AdStatReporter.ReportEvent reportEvent = new AdStatReporter.ReportEvent().setBlockId(blockId).setEventType("1701");
        AdStatReporter.getInstance().reportBannerTemp(reportEvent);
    }
}

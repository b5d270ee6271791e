/*
 * Adapts the Baidu mobads splash SDK to the splash platform interface. preload checks that appId
 * and blockId are non-empty and marks the platform ready at once. Then, on the activity's UI
 * thread, it registers the app id with AdView.setAppSid only while the shared
 * ValretixAdsConfig.isBaiduInit flag is false. show posts to a main-looper handler that reports
 * "03", caps the video cache and creates a SplashAd in the container. BaiduAdListener then reports
 * stats and forwards present, dismiss, fail and click to the SplashAdListener.
 */
package com.valretix.platform.splash;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.baidu.mobads.AdView;
import com.baidu.mobads.SplashAd;
import com.valretix.ValretixAds;
import com.valretix.ValretixAdsConfig;
import com.valretix.ValretixAdsError;
import com.valretix.adutil.network.AdStatReporter;
import com.valretix.common.utils.Logger;
import com.valretix.listener.SplashAdListener;
import com.valretix.platform.core.LogMsgConstants;

/**
 * ＠Description: 聚合的开屏广告平台：百度广告
 */

public class BaiduSplash extends BaseSplashPlatform {

    private static String TAG = "ValretixAds_" + BaiduSplash.class.getSimpleName();

    private SplashAdListener mSplashAdListener;
    /**
     * 0 initially, 2 after a valid preload, 3 after the ad is dismissed, 4 after any failure;
     * presenting the ad does not change it.
     */
    private int mStatus = 0;
    private String mOurBlockId;

    private Handler mHandler = new Handler(Looper.getMainLooper());

    public BaiduSplash(String appID, String unitID, String ourBlockId, int priceLevel) {
        super(appID, unitID, ourBlockId, priceLevel);
    }

    @Override
    public void preload(Activity activity, final String appId, String appKey, String blockId, String ourBlockId, SplashAdListener listener) {
        Logger.debug(TAG, "BaiduSplash preload: [appKey=" + appId + ",blockId=" + blockId + "]");

        // init var
        mSplashAdListener = listener;
        mOurBlockId = ourBlockId;

        /**
         * 验证开发者身份参数的有效性
         */
        if (isEmpty(appId, "appKey")
                || isEmpty(blockId, "blockId")) {
            return;
        }

        // 百度广告没有加载接口，视为预加载成功
        mStatus = 2;
        if (null != mSplashAdListener) {
            mSplashAdListener.onAdsReady(mOurBlockId);
        }

        // onDestory sets the handler to null, so preload and show create a new one.
        if (null == mHandler) {
            mHandler = new Handler(Looper.getMainLooper());
        }
        // setAppSid runs on the UI thread and is skipped while the shared
        // ValretixAdsConfig.isBaiduInit flag is true.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!ValretixAdsConfig.isBaiduInit) {
                    AdView.setAppSid(activity.getApplicationContext(), appId);
                    ValretixAdsConfig.isBaiduInit = true;
                }
            }
        });


    }

    /**
     * Returns true for a null or empty value, after logging the parameter name and sending
     * CONFIG_ERROR to the listener.
     */
    private boolean isEmpty(String isEmpty, String params) {
        if (TextUtils.isEmpty(isEmpty)) {
            String msg = LogMsgConstants.getParameterEmptyLogger(params);
            Logger.error(TAG, msg);
            callbackFailed(mSplashAdListener, mOurBlockId, ValretixAdsError.CONFIG_ERROR, msg);
            return true;
        }
        return false;
    }

    private void reportEvent(String type) {
        // Example: a level of 0 or below gives "Baidu", and a level of 2 gives "Baidu2".
        String dspId = platformPriceLevel <= 0 ? "Baidu" : "Baidu" + platformPriceLevel;

        AdStatReporter.ReportEvent event = new AdStatReporter.ReportEvent()
                .setEventType(type)
                .setDspId(dspId)
                .setDspVersion("12.17")
                .setBlockId(mOurBlockId);
        AdStatReporter.getInstance().reportSplash(event);
    }

    private void callbackFailed(SplashAdListener listener, String blockId, ValretixAdsError error, String info) {
        mStatus = 4;
        if (listener != null) {
            listener.onAdsFailure(blockId, error, info);
        }
    }

    @Override
    public void show(final ViewGroup viewGroup, final String appId, String ourBlockId) {
        Logger.debug(TAG, "show:" + ourBlockId);
        // From here on, callbacks and stat events use the block id given to show.
        mOurBlockId = ourBlockId;
        if (null == mHandler) {
            mHandler = new Handler(Looper.getMainLooper());
        }
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                reportEvent("03");
                SplashAd.setMaxVideoCacheCapacityMb(30);
                // show's appId is the id handed to the SDK. The SplashAd is not kept in a field,
                // so events come back only through BaiduAdListener.
                new SplashAd(viewGroup.getContext(), viewGroup, new BaiduAdListener(), appId, true);
            }
        });
    }

    @Override
    public int getStatusCode(String ourBlockId) {
        return mStatus;
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onPause() {
        mHandler.removeCallbacks(null);
    }

    @Override
    public void onDestory() {
        // Drops any show that is still waiting on the handler.
        mHandler.removeCallbacksAndMessages(null);
        mHandler = null;
    }

    /**
     * 开放联盟平台广告曝光/点击监听
     */
    private class BaiduAdListener implements com.baidu.mobads.SplashAdListener {

        @Override
        public void onAdPresent() {
            Logger.debug(TAG, "onAdPresent");
            // Events "04", "14" and "05" are sent in that order.
            reportEvent("04");
            reportEvent("14");
            reportEvent("05");
            if (null != mSplashAdListener) {
                mSplashAdListener.onAdsPresent(mOurBlockId);
            }
        }

        @Override
        public void onAdDismissed() {
            Logger.debug(TAG, "onAdDismissed");
            reportEvent("07");
            // Status 3 is set on dismissal, not on present.
            mStatus = 3;
            if (null != mSplashAdListener) {
                mSplashAdListener.onAdsDismissed(mOurBlockId, ValretixAds.FinishState.COMPLETED);
            }
        }

        @Override
        public void onAdFailed(String reason) {
            Logger.error(TAG, "onAdFailed : " + reason);
            // Sets status 4 before notifying the listener.
            callbackFailed(mSplashAdListener, mOurBlockId, ValretixAdsError.INTERNAL_ERROR, reason);
        }

        @Override
        public void onAdClick() {
            Logger.debug(TAG, "onAdClick");
            reportEvent("06");
            if (null != mSplashAdListener) {
                mSplashAdListener.onAdsClick(mOurBlockId);
            }
        }
    }
}

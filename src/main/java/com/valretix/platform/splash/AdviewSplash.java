/*
 * Adapts the AdView spread (splash) SDK to the SplashPlatformInterface used for splash ads.
 * preload only stores the listener, block id and app id, checks the activity and app id, and
 * reports ready, because no ad is fetched until show. show reports event "03" and, on the main
 * thread, builds an AdViewSpreadManager in the given container. The manager's callbacks, handled
 * by the inner AdviewListener, update mStatusCode, send stat events and forward to the
 * SplashAdListener. onPause and onResume together dismiss an ad that was displayed but never
 * closed while the user was away.
 */
package com.valretix.platform.splash;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.kuaiyou.loader.AdViewSpreadManager;
import com.kuaiyou.loader.loaderInterface.AdViewSpreadListener;
import com.valretix.ValretixAds;
import com.valretix.ValretixAdsError;
import com.valretix.adutil.network.AdStatReporter;
import com.valretix.common.utils.Logger;
import com.valretix.listener.SplashAdListener;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * ＠Description: 聚合的adview开屏广告平台
 */

public class AdviewSplash extends BaseSplashPlatform {

    private static final String TAG = "ValretixAds_AdviewSplash";

    private String mAppKey;
    private SplashAdListener mSplashAdListener;
    /**
     * Values set in this class: 0 before preload, 2 after a valid preload or onAdReceived, 3 once
     * displayed, and 4 on any failure. getStatusCode returns it for any block id.
     */
    private int mStatusCode = 0; //广告状态码
    private String mOurBlockId = "";

    private AdViewSpreadManager mAdViewSpreadManager;
    private Handler mHanler = new Handler(Looper.getMainLooper());

    private boolean isAdDisplayed = false;
    /**
     * Set by onPause and cleared by the next onResume, so the dismissal fallback runs at most once
     * per pause.
     */
    private boolean leftSplashActivity = false;

    /**
     * Reset to false by each show and set to true by onAdSpreadPrepareClosed or onAdCloseByUser.
     */
    private AtomicBoolean isAdClosed = new AtomicBoolean();

    public AdviewSplash(String appID, String unitID, String ourBlockId, int priceLevel) {
        super(appID, unitID, ourBlockId, priceLevel);
    }

    @Override
    public void preload(Activity activity, String appId, String appKey, String blockId, String ourBlockId, SplashAdListener listener) {
        Logger.debug(TAG, "AdviewSplash preload: [appKey=" + appId + "]");
        //初始化监听器等变量
        mSplashAdListener = listener;
        mOurBlockId = ourBlockId;
        // mAppKey takes appId, the first key argument; show later hands it to AdViewSpreadManager.
        mAppKey = appId;

        // On bad input, callbackFailed has already set status 4 and notified the listener, so
        // ready is not reported.
        if (!isParamsLegal(activity, appId)) {
            return;
        }

        // adview没有加载接口，视为预加载成功
        mStatusCode = 2;
        if (null != mSplashAdListener) {
            mSplashAdListener.onAdsReady(mOurBlockId);
        }
    }

    private boolean isParamsLegal(Activity activity, String spaceId) {
        if (activity == null) {
            callbackFailed(mOurBlockId, ValretixAdsError.ACTIVITY_ERROR, "Activity is null");
            return false;
        }
        if (TextUtils.isEmpty(spaceId)) {
            callbackFailed(mOurBlockId, ValretixAdsError.APPKEY_ERROR, "AppKey is empty");
            return false;
        }
        return true;
    }

    /**
     * Status becomes 4 even when no listener is set.
     */
    private void callbackFailed(String blockId, ValretixAdsError error, String info) {
        mStatusCode = 4;
        if (null != mSplashAdListener) {
            mSplashAdListener.onAdsFailure(blockId, error, info);
        }
    }

    /**
     * Each stat event carries a fixed dsp id and version plus the block id stored by preload.
     */
    private void reportEvent(String type) {
        AdStatReporter.ReportEvent event = new AdStatReporter.ReportEvent()
                .setEventType(type).setDspId("Adview").setDspVersion("3.8.4").setBlockId(mOurBlockId);
        AdStatReporter.getInstance().reportSplash(event);
    }

    @Override
    public void show(final ViewGroup viewGroup, String appId, String ourBlockId) {
        Logger.debug(TAG, "AdviewSplash Show: " + ourBlockId);

        // A null container fails at once, before the "03" event and before anything is posted.
        if (null == viewGroup) {
            callbackFailed(mOurBlockId, ValretixAdsError.SHOW_ERROR, "viewGroup is empty");
            return;
        }

        reportEvent("03");

        // 在UI线程中创建广告对象
        mHanler.post(new Runnable() {
            @Override
            public void run() {
                // Each show clears the flags left by any earlier ad, so the onResume fallback
                // reacts only to the ad created here.
                isAdClosed.set(false);
                isAdDisplayed = false;

                //创建开屏广告对象并展现广告
                mAdViewSpreadManager = new AdViewSpreadManager(viewGroup.getContext(), mAppKey, viewGroup);
                mAdViewSpreadManager.setSpreadNotifyType(1);
                mAdViewSpreadManager.setOnAdViewListener(new AdviewListener());
            }
        });
    }

    @Override
    public int getStatusCode(String ourBlockId) {
        return mStatusCode;
    }

    @Override
    public void onPause() {
        leftSplashActivity = true;
    }

    @Override
    public void onResume() {
        if (leftSplashActivity) {
            leftSplashActivity = false;
            // Example: the ad shows, the user leaves (onPause) and comes back (onResume) with no
            // close callback having arrived, so event "07" and a COMPLETED dismissal are sent
            // here.
            if (isAdDisplayed && !isAdClosed.get()) {// 广告已经展现但是还没有被关闭，可能就是用户点击跳过导致的
                reportEvent("07");
                if(null != mSplashAdListener){
                    mSplashAdListener.onAdsDismissed(mOurBlockId, ValretixAds.FinishState.COMPLETED);
                }
            }
        }
    }

    @Override
    public void onDestory() {
        if (mHanler != null) {
            // Pending show posts are dropped, so a queued manager is not created after destroy;
            // mHanler stays null afterwards.
            mHanler.removeCallbacksAndMessages(null);
            mHanler = null;
        }

        if (null != mAdViewSpreadManager) {
            mAdViewSpreadManager.destroy();
            mAdViewSpreadManager = null;
        }
    }

    private class AdviewListener implements AdViewSpreadListener {

        public void a(int width, int height) {

        }

        public void onAdReceived() {
            Logger.verbose(TAG, "onAdReceived");
            // Only the status changes; preload already reported ready, so the listener is not
            // called.
            mStatusCode = 2; // 收到广告返回即认为是成功
        }

        public void onAdFailedReceived(String reason) {
            Logger.error(TAG, "onAdFailedReceived "+reason);
            // Unlike callbackFailed, this sets status 4 only when a listener is set.
            if (null != mSplashAdListener) {
                mStatusCode = 4;
                mSplashAdListener.onAdsFailure(mOurBlockId, ValretixAdsError.INTERNAL_ERROR, reason);
            }
        }

        public void onAdDisplayed() {
            Logger.debug(TAG, "onAdDisplayed");
            // Reports "14" then "05" and moves the status to 3; setting isAdDisplayed arms the
            // onResume fallback.
            reportEvent("14");
            reportEvent("05");
            mStatusCode = 3;
            isAdDisplayed = true;
            if (null != mSplashAdListener) {
                mSplashAdListener.onAdsPresent(mOurBlockId);
            }
        }

        public void onAdClicked() {
            Logger.debug(TAG, "onAdClicked");
            reportEvent("06");
            if (null != mSplashAdListener) {
                mSplashAdListener.onAdsClick(mOurBlockId);
            }
        }

        /**
         * The SDK reports dismissal here (COMPLETED) or in onAdCloseByUser (SKIPPED); onAdClosed
         * only logs. Both mark the ad closed, so the onResume fallback does not dismiss it again.
         */
        public void onAdSpreadPrepareClosed() {
            Logger.debug(TAG, "onAdSpreadPrepareClosed");
            isAdClosed.set(true);
            reportEvent("07");
            if (null != mSplashAdListener) {
                mSplashAdListener.onAdsDismissed(mOurBlockId, ValretixAds.FinishState.COMPLETED);
            }
        }

        public void onAdClosed() {
            Logger.debug(TAG, "onAdClosed");
        }

        public void onAdCloseByUser() {
            Logger.debug(TAG, "onAdCloseByUser");
            isAdClosed.set(true);
            // A user close is reported as event "16" with SKIPPED, whereas onAdSpreadPrepareClosed
            // sends "07" with COMPLETED.
            reportEvent("16");
            if (null != mSplashAdListener) {
                mSplashAdListener.onAdsDismissed(mOurBlockId, ValretixAds.FinishState.SKIPPED);
            }
        }
    }
}

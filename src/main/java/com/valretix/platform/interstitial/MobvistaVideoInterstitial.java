/*
 * Adapts the Mintegral SDK's interstitial video handler to the same preload/show contract as the
 * plain interstitial adapter. preload validates its arguments, then posts to the UI thread. There
 * it initialises the SDK if the shared ValretixAdsConfig.mobvistaStatus flag is still false,
 * creates the video handler once and starts a load unless one is already running. VideoAdListener
 * updates mStatus and isLoading and forwards events to the InterstitialAdEventListener under
 * mOurBlockId, with stat reports. show plays the ad only in status 2.
 */
package com.valretix.platform.interstitial;

import android.app.Activity;

import com.mintegral.msdk.MIntegralSDK;
import com.mintegral.msdk.interstitialvideo.out.InterstitialVideoListener;
import com.mintegral.msdk.interstitialvideo.out.MTGInterstitialVideoHandler;
import com.mintegral.msdk.out.MIntegralSDKFactory;
import com.valretix.ValretixAdsConfig;
import com.valretix.ValretixAdsError;
import com.valretix.adutil.network.AdStatReporter;
import com.valretix.adutil.network.AdStatReporter.ReportEvent;
import com.valretix.common.utils.Logger;
import com.valretix.listener.InterstitialAdEventListener;

public class MobvistaVideoInterstitial extends BasePlatform {

    private static final String TAG = "ValretixAds_" + MobvistaVideoInterstitial.class.getSimpleName();

    /**
     * 广告平台名称
     */
    public static final String NAME = "Mobvista-CY";
    /**
     * 广告平台SDK版本号
     */
    public static final String VERSION = "9.2.0";
    /**
     * 该广告平台SDK类名
     */
    public static final String CLASS_NAME = "com.mintegral.msdk.MIntegralSDK";
    /**
     * 视频广告状态 默认为0
     */
    private int mStatus = 0;

    /**
     * Built once with the blockId of the first preload that reaches the UI thread; block ids from
     * later preloads are not applied to it.
     */
    private MTGInterstitialVideoHandler mInterstitialVideoHandler;

    private InterstitialAdEventListener mListener;

    private String mOurBlockId = "";

    /**
     * Prevents overlapping loads. It is set just before load() and cleared by either load
     * callback.
     */
    private boolean isLoading = false;


    public MobvistaVideoInterstitial(String classVersion, String className, String platformName, int weight) {
        super(classVersion, className, platformName, weight);
    }

    @Override
    public void preload(final Activity activity, String appKey, String blockId, String oldBlockId, String ourBlockId,
                        InterstitialAdEventListener listener) {
        Logger.v(TAG, "preload mobvista-CY : [appKey=" + appKey + ",blockId=" + blockId + ",ourBlockId=" + ourBlockId + "]");
        this.mListener = listener;
        mOurBlockId = ourBlockId;

        boolean checkOk = true;
        // The checks short-circuit, so evaluation stops at the first failing one. The activity
        // check comes last and guards the runOnUiThread call below.
        checkOk = checkOk && !checkStringEmpty(mListener, mOurBlockId, 2, mOurBlockId);
        checkOk = checkOk && !checkStringEmpty(mListener, mOurBlockId, 1, appKey);
        checkOk = checkOk && !checkStringEmpty(mListener, mOurBlockId, 3, blockId);
        checkOk = checkOk && !isActivityNull(mListener, mOurBlockId, activity);
        if (!checkOk) {
            return;
        }
        reportEvent("03");
        // 1 means a load is under way. VideoAdListener later sets 2 on video load success, 3 when
        // shown, and 4 on a load or show failure.
        mStatus = 1;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // This is the same static flag the plain interstitial adapter tests, so whichever
                // adapter runs first performs the single SDK init.
                if (!ValretixAdsConfig.mobvistaStatus) {
                    ValretixAdsConfig.mobvistaStatus = true;
                    MIntegralSDK mMgSdk = MIntegralSDKFactory.getMIntegralSDK();
                    mMgSdk.init(mMgSdk.getMTGConfigurationMap(oldBlockId, appKey), activity.getApplication());
                }
                if (mInterstitialVideoHandler == null) {
                    mInterstitialVideoHandler = new MTGInterstitialVideoHandler(activity, blockId);
                    mInterstitialVideoHandler.setRewardVideoListener(new VideoAdListener());
                }
                // If a load is still pending, a repeated preload only updates the listener and id
                // fields and waits for that load's callback.
                if (!isLoading) {
                    isLoading = true;
                    mInterstitialVideoHandler.load();
                }
            }
        });
    }

    @Override
    public void show(final Activity activity, String blockId, String ourBlockId) {
        if (checkStringEmpty(mListener, mOurBlockId, 2, ourBlockId)) {
            return;
        }
        mOurBlockId = ourBlockId;

        // Runs on the calling thread, unlike the other show methods in these adapters, which post
        // to the UI thread. A missing handler or any status other than 2 yields INTERNAL_ERROR.
        if (mInterstitialVideoHandler != null && mStatus == 2) {
            reportEvent("14");
            mInterstitialVideoHandler.show();
        } else {
            if (mListener != null) {
                mListener.onAdFailed(mOurBlockId, ValretixAdsError.INTERNAL_ERROR, "no ready but call show()");
            }
        }
    }

    @Override
    public int getStatusCode(String blockId) {
        return mStatus;
    }

    /**
     * 上报事件
     *
     * @param eventType 事件类型{@link ReportEvent}
     */
    private void reportEvent(String eventType) {
        ReportEvent reportEvent = new ReportEvent().setEventType(eventType).setDspId(NAME).setDspVersion(VERSION).setBlockId(mOurBlockId);
        AdStatReporter.getInstance().reportNative(reportEvent);
    }

    private class VideoAdListener implements InterstitialVideoListener {

        @Override
        public void onLoadSuccess(String unitId) {
        }

        @Override
        public void onVideoLoadSuccess(String unitId) {
            isLoading = false;
            Logger.i(TAG, "onVideoLoadSuccess [unitId=" + unitId + "]");
            mStatus = 2;
            reportEvent("04");
            if (mListener != null) {
                mListener.onCacheReady(mOurBlockId);
            }
        }

        @Override
        public void onVideoLoadFail(String error) {
            isLoading = false;
            mStatus = 4;
            Logger.i(TAG, "onVideoLoadFail [msg=" + error + "]");
            if (mListener != null) {
                mListener.onAdFailed(mOurBlockId, ValretixAdsError.INTERNAL_ERROR, error);
            }
        }

        @Override
        public void onAdShow() {
            Logger.v(TAG, "onAdShow()");
            mStatus = 3;
            reportEvent("05");
            if (mListener != null) {
                mListener.onAdShow(mOurBlockId, NAME);
            }
        }

        @Override
        public void onAdClose(boolean isCompleteView) {
            Logger.i(TAG, "onVideoLoadSuccess [isCompleteView=" + isCompleteView + "]");
            // An incomplete view adds a "16" report before the "07" close report; a completed view
            // sends only "07".
            if (!isCompleteView) {
                reportEvent("16");
            }
            reportEvent("07");
            if (mListener != null) {
                mListener.onAdClose(mOurBlockId);
            }
        }

        @Override
        public void onShowFail(String error) {
            // A show failure sets status 4, so show keeps failing until a later load succeeds.
            mStatus = 4;
            if (mListener != null) {
                mListener.onAdFailed(mOurBlockId, ValretixAdsError.INTERNAL_ERROR, "onVideoLoadSuccess [msg=" + error + "]");
            }
        }

        @Override
        public void onVideoAdClicked(String unitId) {
            reportEvent("06");
            if (mListener != null) {
                mListener.onAdClick(mOurBlockId);
            }
        }

    }

}

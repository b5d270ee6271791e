/*
 * Wraps the Oneway interstitial SDK behind BasePlatform. preload checks its arguments, reports
 * event "03", sets mStatus to 1 and, only while the shared ValretixAdsConfig flag is unset,
 * configures the SDK and registers an inner listener. show plays the ad when the SDK's static
 * isReady says so. SDK callbacks reach the inner listener, which moves mStatus to 2 when ready, 3
 * when shown or 4 on an SDK error. For each callback it also reports a stat event and forwards it
 * to the stored InterstitialAdEventListener under mOurBlockId. preload, show and the callbacks
 * share these fields, so each uses the values written last.
 */
package com.valretix.platform.interstitial;

import android.app.Activity;

import com.valretix.ValretixAdsConfig;
import com.valretix.ValretixAdsError;
import com.valretix.adutil.network.AdStatReporter;
import com.valretix.common.utils.Logger;
import com.valretix.listener.InterstitialAdEventListener;

import mobi.oneway.sdk.OWInterstitialAd;
import mobi.oneway.sdk.OWInterstitialAdListener;
import mobi.oneway.sdk.OnewayAdCloseType;
import mobi.oneway.sdk.OnewaySdk;
import mobi.oneway.sdk.OnewaySdkError;

/**
 * @Desc Oneway sdk实现的插屏广告
 *
 */
public class OnewayVideoInterstitial extends BasePlatform {

    /**
     * Tag is "ValretixAds_" plus the simple class name, so log filters on "ValretixAds_" match every
     * platform class.
     */
    private static final String TAG = "ValretixAds_" + OnewayVideoInterstitial.class.getSimpleName();
    /**
     * NAME is the DSP id in every stat event and the platform name passed to onAdShow.
     */
    public final static String NAME = "Oneway";
    public static final String CLASS_NAME = "mobi.oneway.sdk.OnewaySdk";
    /**
     * VERSION goes into every stat event as the DSP version.
     */
    public static final String VERSION = "2.1.31";
    /**
     * 广告状态
     */
    private int mStatus = 0;
    /**
     * 广告事件监听
     */
    private InterstitialAdEventListener mListener;
    /**
     * 我方代码位id
     */
    private String mOurBlockId;


    public OnewayVideoInterstitial(String tag, String appkey, String blockId, int priceLevel) {
        super(tag, appkey, blockId, priceLevel);
    }

    @Override
    public void preload(final Activity activity, String appkey, String blockId, String adType, String ourBlockId, final InterstitialAdEventListener listener) {
        Logger.debug(TAG, "preload Oneway : [appKey=" + appkey + ",blockId=" + blockId + ",ourBlockId=" + ourBlockId + "]");

        mListener = listener;
        mOurBlockId = ourBlockId;

        // The checks are joined with ||, so evaluation stops at the first one that is true;
        // mListener and mOurBlockId are stored before them so the checks can be given the caller's
        // listener and id.
        boolean errorFlag = checkStringEmpty(mListener, mOurBlockId, 2, mOurBlockId) ||
                checkStringEmpty(mListener, mOurBlockId, 1, appkey) ||
                checkStringEmpty(mListener, mOurBlockId, 3, blockId) ||
                isActivityNull(mListener, mOurBlockId, activity);
        if (errorFlag) {
            return;
        }

        // mStatus becomes 1 only after every check has passed; a failed check leaves it at its
        // previous value.
        mStatus = 1;

        reportEvent("03");

        // The class lock plus the shared flag let only the first preload that reaches here call
        // configure and init. Later preloads, on this or any other instance, skip both, so SDK
        // callbacks go to the listener created by that first instance and update that instance's
        // fields.
        synchronized (OnewayVideoInterstitial.class) {
            if (!ValretixAdsConfig.onewayInterstialStatus) { // 多代码位情况下只配置一次SDK
                //初始化SDK
                OnewaySdk.configure(activity, appkey);
                ValretixAdsConfig.onewayInterstialStatus = true;
                OWInterstitialAd.init(new OnewayAdListener());
            }
        }

    }

    @Override
    public void show(Activity activity, String blockId, String ourBlockId) {
        // The check is handed the previously stored mOurBlockId; only once it passes is
        // mOurBlockId replaced with the id given here, which later callbacks and reports then use.
        if (checkStringEmpty(mListener, mOurBlockId, 2, ourBlockId)) {
            return;
        }
        mOurBlockId = ourBlockId;
        // Readiness comes from the SDK, not from mStatus; when it is not ready the listener gets
        // INTERNAL_ERROR and no stat event is reported.
        if (OWInterstitialAd.isReady()) {
            reportEvent("14");
            OWInterstitialAd.show(activity);
        } else {
            if (null != mListener) {
                mListener.onAdFailed(mOurBlockId, ValretixAdsError.INTERNAL_ERROR, "error in call show()");
            }
        }
    }

    @Override
    public int getStatusCode(String pidOrBlockId) {
        // pidOrBlockId is ignored: the single mStatus is returned for any id.
        return mStatus;
    }

    // --------  数据收集上报-------------------------

    private void reportEvent(String event) {
        // Each report carries NAME, VERSION and the current mOurBlockId, so an event fired after
        // show is tagged with the id passed to show.
        AdStatReporter.ReportEvent reportEvent = new AdStatReporter.ReportEvent()
                .setEventType(event).setDspId(NAME).setDspVersion(VERSION).setBlockId(mOurBlockId);
        AdStatReporter.getInstance().reportNative(reportEvent);
    }

    /**
     * Being a non-static inner class, it reads and writes the enclosing instance's mStatus,
     * mListener and mOurBlockId directly.
     */
    private class OnewayAdListener implements OWInterstitialAdListener {


        @Override
        public void onAdReady() {
            Logger.debug(TAG, "onAdReady()");
            mStatus = 2;

            reportEvent("04");

            if (mListener != null) {
                mListener.onCacheReady(mOurBlockId);
            }
        }

        @Override
        public void onAdShow(String placementId) {
            Logger.debug(TAG, "onAdShow()");
            mStatus = 3;

            reportEvent("05");

            if (mListener != null) {
                mListener.onAdShow(mOurBlockId, NAME);
            }

        }

        @Override
        public void onAdClick(String placementId) {
            Logger.debug(TAG, "onAdClick()");

            reportEvent("06");
            if (mListener != null) {
                mListener.onAdClick(mOurBlockId);
            }
        }

        @Override
        public void onAdClose(String placementId, OnewayAdCloseType type) {
            Logger.debug(TAG, "onAdClose()");

            // A skipped close reports "16" and then "07", a completed close only "07"; any other
            // close type reports nothing, yet onAdClose is still called in every case.
            if (type == OnewayAdCloseType.SKIPPED) { // Skipped
                reportEvent("16");
                reportEvent("07");
            } else if (type == OnewayAdCloseType.COMPLETED) {
                reportEvent("07");
            }


            if (mListener != null) {
                mListener.onAdClose(mOurBlockId);
            }
        }

        @Override
        public void onAdFinish(String placementId, OnewayAdCloseType type) {
            // Only logs; mStatus and the listener are left untouched.
            Logger.info(TAG, "onAdFinish()");
        }

        @Override
        public void onSdkError(OnewaySdkError onewaySdkError, String msg) {
            Logger.warn(TAG, "onSdkError() [SdkError=" + onewaySdkError + ", msg=" + msg + "]");
            // Every SDK error sets mStatus to 4 and is forwarded as INTERNAL_ERROR with the SDK's
            // message; no stat event is reported for it.
            mStatus = 4;

            if (mListener != null) {
                mListener.onAdFailed(mOurBlockId, ValretixAdsError.INTERNAL_ERROR, msg);
            }
        }
    }


}

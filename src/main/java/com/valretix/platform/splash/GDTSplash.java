/*
 * Adapts the GDT splash SDK to the host's splash-platform contract. preload only checks and stores
 * the app key, the GDT placement id and the host block id, then reports ready without contacting
 * the SDK. show must follow a successful preload: it builds a SplashAD on the UI thread, and that
 * object's listener forwards present, click, dismiss and no-ad outcomes to the host
 * SplashAdListener while reportEvent sends stat events. mStatusCode, read by getStatusCode, is 0
 * before preload, 2 after a successful one and 4 after any failure.
 */
package com.valretix.platform.splash;

import android.app.Activity;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.valretix.ValretixAds;
import com.valretix.ValretixAdsError;
import com.valretix.adutil.network.AdStatReporter;
import com.valretix.common.utils.Logger;
import com.valretix.listener.SplashAdListener;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;

public class GDTSplash extends BaseSplashPlatform {
    public static final String NAME = "GDT";
    public static final String CLASS_NAME = "com.qq.e.ads.splash.SplashAD";
    public static final String VERSION = "4.20.580";

    private static final String TAG = "ValretixAds_GDTSplash";
    private Activity mActivity;
    private SplashAdListener mSplashAdListener;
    /**
     * Only 0, 2 and 4 are ever assigned in this class.
     */
    private int mStatusCode = 0;
    private String mAppKey;
    private String mThirdBlockId;
    private String mOurBlockId;

    /**
     * Fields start as empty strings so logging and reportEvent never see null before preload; the
     * constructor arguments are only handed to the base class.
     */
    public GDTSplash(String namePrefix, String version, String ourBlockId, int platformPriceLevel) {
        super(namePrefix, version, ourBlockId, platformPriceLevel);
        mAppKey = "";
        mThirdBlockId = "";
        mOurBlockId = "";
    }

    /**
     * The block id argument is ignored because each instance keeps a single status.
     */
    @Override
    public int getStatusCode(String s) {
        return mStatusCode;
    }

    @Override
    public void preload(Activity activity, String appKey, String appSecret, String thirdBlockId, String ourBlockId, final SplashAdListener splashAdListener) {
        mSplashAdListener = splashAdListener;
        // Stored before validation, with null mapped to "", so reportEvent and later callbacks get
        // a non-null id even when preload is rejected.
        mOurBlockId = ourBlockId == null ? "" : ourBlockId;
        Logger.info(TAG, "GDTSplash preload: [appKey=" + appKey + ",thirdBlockId=" + thirdBlockId + "]");

        // On rejection isParamsLegal has already called onAdsFailure and set status 4, and
        // mActivity keeps its earlier value, so show refuses to run unless some preload passed.
        if (!isParamsLegal(activity, appKey, thirdBlockId, ourBlockId)) {
            return;
        }
        mActivity = activity;
        mAppKey = appKey;
        mThirdBlockId = thirdBlockId;
        mOurBlockId = ourBlockId;
        if (ourBlockId == null) {
            mOurBlockId = "";
        }
        mStatusCode = 2;
        if (mSplashAdListener != null) {
            mSplashAdListener.onAdsReady(mOurBlockId);
        }
    }

    /**
     * Checks stop at the first problem, so a null activity together with an empty appKey reports
     * only ACTIVITY_ERROR.
     */
    private boolean isParamsLegal(Activity activity, String appKey, String thirdBlockId, String ourBlockId) {
        if (activity == null) {
            callbackFailed(ourBlockId, ValretixAdsError.ACTIVITY_ERROR, "Activity is null");
            return false;
        }
        if (TextUtils.isEmpty(appKey)) {
            callbackFailed(ourBlockId, ValretixAdsError.APPKEY_ERROR, "appKey is null");
            return false;
        }
        if (TextUtils.isEmpty(thirdBlockId)) {
            callbackFailed(ourBlockId, ValretixAdsError.THIRD_INFO_BEAN_ERROR, "thirdBlockId is null");
            return false;
        }
        if (TextUtils.isEmpty(ourBlockId)) {
            Logger.warn(TAG, "The param ourBlockId is empty.");
            callbackFailed(ourBlockId, ValretixAdsError.INVALID_ARGUMENT, "The param ourBlockId is error.");
            return false;
        }
        return true;
    }

    /**
     * Status becomes 4 even when no listener is registered.
     */
    private void callbackFailed(String ourBlockId, ValretixAdsError adsError, String errorMsg) {
        mStatusCode = 4;
        if (mSplashAdListener != null) {
            mSplashAdListener.onAdsFailure(ourBlockId, adsError, errorMsg);
        }
    }


    private void reportEvent(String eventcode) {
        // With platformPriceLevel 3 the DSP id becomes "GDT3"; with 0 or a negative level it stays
        // "GDT".
        String dspId = platformPriceLevel > 0 ? NAME + platformPriceLevel : NAME;
        AdStatReporter.ReportEvent event = new AdStatReporter.ReportEvent()
                .setEventType(eventcode)
                .setDspId(dspId)
                .setDspVersion(VERSION)
                .setBlockId(mOurBlockId);
        AdStatReporter.getInstance().reportNativeExpress(event);
    }


    @Override
    public void show(final ViewGroup container, String thirdBlockId, String ourBlockId) {
        if (mActivity == null) {
            callbackFailed(ourBlockId, ValretixAdsError.ACTIVITY_ERROR, "Activity is null");
            return;
        }

        // SplashAD adds views to the container, so it is built on the UI thread; it uses the
        // mAppKey and mThirdBlockId stored by preload, not the ids passed to show.
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                reportEvent("03");
                reportEvent("14");
                // No reference to the SplashAD is kept, so all later work happens in this
                // listener; the last argument, 3000, is the fetch delay in milliseconds.
                new SplashAD(mActivity, container, mAppKey, mThirdBlockId, new SplashADListener() {
                    @Override
                    public void onADDismissed() {
                        Logger.debug(TAG, "onADDismissed");
                        reportEvent("07");
                        if (mSplashAdListener != null) {
                            mSplashAdListener.onAdsDismissed(mOurBlockId, ValretixAds.FinishState.COMPLETED);
                        }
                    }

                    @Override
                    public void onNoAD(AdError adError) {
                        Logger.debug(TAG, "onNoAD: " + adError.getErrorCode() + "   " + adError.getErrorMsg());
                        // Going through callbackFailed sets status 4; the GDT message follows the
                        // platform name in the error text.
                        callbackFailed(mOurBlockId, ValretixAdsError.REQUEST_THIRD_PARTY_FAILED, NAME + ",onNoAd errorMsg-->" + adError.getErrorMsg());
                    }

                    @Override
                    public void onADPresent() {
                        Logger.debug(TAG, "onADPresent");
                        reportEvent("05");
                        if (mSplashAdListener != null) {
                            mSplashAdListener.onAdsPresent(mOurBlockId);
                        }
                    }

                    @Override
                    public void onADClicked() {
                        Logger.debug(TAG, "onADClicked");
                        reportEvent("06");
                        if (mSplashAdListener != null) {
                            mSplashAdListener.onAdsClick(mOurBlockId);
                        }
                    }

                    @Override
                    public void onADTick(long l) {
                        Logger.verbose(TAG, "onADTick: " + l);
                    }


                    @Override
                    public void onADExposure() {   //对达到展示条件的广告会触发该回调
                        Logger.debug(TAG, "GDT splash ad on exposure.");
                    }
                }, 3000);
            }
        });
    }

    /**
     * Pause, resume and destroy have nothing to act on because no SplashAD reference is held.
     */
    @Override
    public void onPause() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onDestory() {

    }
}

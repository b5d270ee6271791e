/*
 * Wraps an ad SDK interstitial in the BasePlatform contract. preload checks its inputs, then on
 * the UI thread builds one InterstitialAd, attaches its callbacks and starts a load. show displays
 * the ad only when the SDK reports it ready and statusCode is 2. The SDK callbacks write
 * statusCode, which getStatusCode returns, send stat events tagged with NAME and VERSION, and
 * forward to whichever listener preload stored last. Later preloads reuse the same ad object and
 * reload it only when more than 7 seconds have passed since the last load began.
 */
package com.valretix.platform.interstitial;

import android.app.Activity;

import com.valretix.ValretixAdsError;
import com.valretix.adutil.network.AdStatReporter;
import com.valretix.common.utils.Logger;
import com.valretix.listener.InterstitialAdEventListener;
import com.uniplay.adsdk.InterstitialAd;
import com.uniplay.adsdk.InterstitialAdListener;

public class UniplayInterstitial extends BasePlatform {

    /**
     * VERSION and NAME go into every stat event as the DSP version and id; CLASS_NAME holds the
     * fully qualified name of the SDK class this adapter wraps.
     */
    public static final String VERSION = "5.7.4";
    public static final String CLASS_NAME = "com.uniplay.adsdk.InterstitialAd";
    public static final String NAME = "Uniplay";
    private static final String TAG = "ValretixAds_" + UniplayInterstitial.class.getSimpleName();

    private Activity mActivity;
    private InterstitialAdEventListener mListener;
    private InterstitialAd mInterstitialAd;
    /**
     * Both preload and show overwrite this id, and the SDK callbacks read it when they fire, so
     * events carry the most recently supplied block id.
     */
    private String mOurBlockId = "";
    private String mAppkey = "";
    /**
     * Start time of the latest load request in epoch milliseconds; the reload throttle in preload
     * compares the current time against it.
     */
    private long timeStamp;
    /**
     * Set to 1 when a load starts, 2 on ready, 3 on show and 4 on failure; once a load has
     * started, nothing sets it back to 0.
     */
    private int statusCode = 0; // 0未加载 1加载中 2已就绪 3已展示 4失败

    public UniplayInterstitial(String className, String platformId, String version,
                               int platformPriceLevel) {
        super(className, platformId, version, platformPriceLevel);
    }

    @Override
    public void preload(final Activity activity, String appKey, String appSecret, String loadConfig,
                        String ourBlockId, InterstitialAdEventListener listener) {
        Logger.info(TAG, "preload Uniplay : [appKey=" + appKey + ",blockId=" + appSecret +
                ",ourBlockId=" + ourBlockId + "]");

        // The listener and block id are stored before validation because the checks below receive
        // mListener and mOurBlockId.
        mListener = listener;
        mOurBlockId = ourBlockId;
        // Short-circuits on the first failing check, in this order: our block id, then appKey,
        // then the activity; a true result ends preload with no ad object or status change.
        boolean exceptionCheck = checkStringEmpty(mListener, mOurBlockId, 2, mOurBlockId)
                || checkStringEmpty(mListener, mOurBlockId, 1, appKey)
                || isActivityNull(mListener, mOurBlockId, activity);
        if (exceptionCheck) {
            return;
        }
        mListener = listener;
        mActivity = activity;
        mAppkey = appKey;
        // The SDK object is created and loaded on the UI thread, so the null test and the reload
        // throttle below also run there.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Only the first preload that passes the checks builds the ad and its listener;
                // later calls take the else branch and reuse them, so the appKey is fixed by that
                // first build.
                if (mInterstitialAd == null) {
                    //上报广告请求事件
                    AdStatReporter.ReportEvent reportEvent = new AdStatReporter.ReportEvent().setEventType("03")
                            .setDspId(NAME).setDspVersion(VERSION);
                    AdStatReporter.getInstance().reportNative(reportEvent);

                    mInterstitialAd = new InterstitialAd(mActivity, mAppkey);
                    mInterstitialAd.setInterstitialAdListener(new InterstitialAdListener() {
                        @Override
                        public void onInterstitialAdReady() {
                            Logger.debug(TAG, "onInterstitialAdReady");
                            statusCode = 2;

                            AdStatReporter.ReportEvent reportEvent = new AdStatReporter.ReportEvent().setEventType("04")
                                    .setDspId(NAME).setDspVersion(VERSION);
                            AdStatReporter.getInstance().reportNative(reportEvent);

                            if (mListener != null) {
                                mListener.onCacheReady(mOurBlockId);
                            }
                        }

                        @Override
                        public void onInterstitialAdShow() {
                            Logger.debug(TAG, "onInterstitialAdShow");
                            statusCode = 3;

                            AdStatReporter.ReportEvent reportEvent = new AdStatReporter.ReportEvent().setEventType("05")
                                    .setDspId(NAME).setDspVersion(VERSION).setBlockId(mOurBlockId);
                            AdStatReporter.getInstance().reportNative(reportEvent);

                            if (mListener != null) {
                                mListener.onAdShow(mOurBlockId, NAME);
                            }
                        }

                        @Override
                        public void onInterstitialAdClick() {
                            Logger.debug(TAG, "onInterstitialAdClick");

                            AdStatReporter.ReportEvent reportEvent = new AdStatReporter.ReportEvent().setEventType("06")
                                    .setDspId(NAME).setDspVersion(VERSION).setBlockId(mOurBlockId);
                            AdStatReporter.getInstance().reportNative(reportEvent);

                            if (mListener != null) {
                                mListener.onAdClick(mOurBlockId);
                            }
                        }

                        @Override
                        public void onInterstitialAdFailed(String errorMsg) {
                            Logger.debug(TAG, "onInterstitialAdFailed: " + errorMsg);
                            // A failure sends no stat event; statusCode 4 does not block the next
                            // preload, which reloads once the 7-second window has passed.
                            statusCode = 4;
                            if (mListener != null) {
                                mListener.onAdFailed(mOurBlockId, ValretixAdsError.INTERNAL_ERROR, errorMsg);
                            }
                        }

                        @Override
                        public void onInterstitialAdClose() {
                            Logger.debug(TAG, "onInterstitialAdClose");

                            AdStatReporter.ReportEvent reportEvent = new AdStatReporter.ReportEvent().setEventType("07")
                                    .setDspId(NAME).setDspVersion(VERSION).setBlockId(mOurBlockId);
                            AdStatReporter.getInstance().reportNative(reportEvent);

                            if (mListener != null) {
                                mListener.onAdClose(mOurBlockId);
                            }
                        }
                    });
                    // Status and timestamp are set before loadInterstitialAd so that a callback
                    // fired during that call is not overwritten by the 1.
                    statusCode = 1;
                    timeStamp = System.currentTimeMillis();
                    mInterstitialAd.loadInterstitialAd();
                } else {
                    long currTime = System.currentTimeMillis();
                    // Example: a preload 5000 ms after the last load start is only logged, while
                    // one at 8000 ms reports event 03 and reloads; the test looks only at time, so
                    // it reloads even when statusCode is 2.
                    if (currTime - timeStamp > 7 * 1000) {
                        //上报广告请求事件
                        AdStatReporter.ReportEvent reportEvent = new AdStatReporter.ReportEvent().setEventType("03")
                                .setDspId(NAME).setDspVersion(VERSION);
                        AdStatReporter.getInstance().reportNative(reportEvent);

                        statusCode = 1;
                        timeStamp = System.currentTimeMillis();
                        mInterstitialAd.loadInterstitialAd();
                    } else {
                        Logger.warn(TAG, "Uniplay must request interval 7 seconds!!!");
                    }

                }
            }
        });
    }


    @Override
    public void show(final Activity activity, String s, String ourBlockId) {
        // The empty check reports any failure under the block id that preload stored; only after
        // it passes does show adopt the new id for later callbacks.
        if (checkStringEmpty(mListener, mOurBlockId, 2, ourBlockId)) {
            return;
        }

        mOurBlockId = ourBlockId;

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Both the SDK's own ready flag and statusCode 2 are required, so a shown ad
                // (status 3) cannot be shown again until a reload reports ready.
                if (mInterstitialAd != null && mInterstitialAd.isInterstitialAdReady() && statusCode == 2) {

                    //上报广告调用事件
                    AdStatReporter.ReportEvent reportEvent = new AdStatReporter.ReportEvent().setEventType("14")
                            .setDspId(NAME).setDspVersion(VERSION).setBlockId(mOurBlockId);
                    AdStatReporter.getInstance().reportNative(reportEvent);

                    mInterstitialAd.showInterstitialAd(activity);
                } else {
                    if (mListener != null) {
                        mListener.onAdFailed(mOurBlockId, ValretixAdsError.SHOW_ERROR, "uniplay is not ready but call show()");
                    }
                }
            }
        });


    }

    @Override
    public int getStatusCode(String blockId) {
        return statusCode;
    }
}

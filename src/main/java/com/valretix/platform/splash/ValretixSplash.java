/*
 * Adapts an AdxSplashController to the BaseSplashPlatform contract. preload stores the activity,
 * app key and both block ids, then sets state 2 and reports ready at once. show builds the
 * controller on first use, wrapping the caller's listener in InnerAdListener, and on every call
 * asks AdConfigManager2 for the ad config. A usable answer is reported as a stat event and passed
 * to the controller as a map, and the controller then drives display and callbacks. Pause, resume
 * and destroy are forwarded to the controller while it exists.
 */
package com.valretix.platform.splash;

import android.app.Activity;
import android.text.TextUtils;
import android.view.ViewGroup;

import app.core.AdConfigManager2;
import app.core.ConfigProcessor;

import com.valretix.ValretixAds;
import com.valretix.ValretixAdsError;
import com.valretix.adutil.network.AdReporter;
import com.valretix.adutil.network.AdStatReporter;
import com.valretix.adutil.parser.AdData;
import com.valretix.common.utils.Logger;
import com.valretix.core.strategy.AdxSplashController;
import com.valretix.listener.AdConfigRequestListener;
import com.valretix.listener.SplashAdListener;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

/**
 * Splash platform backed by an AdxSplashController. preload only checks and stores the keys. The ad config
 * is requested and the ad loaded only when show() is called.
 */
public class ValretixSplash extends BaseSplashPlatform {
    public static final String CLASS_NAME = "com.valretix.platform.splash.ValretixSplash";
    public static final String NAME = "Valretix";
    /**
     * Sent with every stat event from reportEvent, with NAME as the dsp id.
     */
    public static final String VERSION = "4.4.2";
    private static final String TAG = "ValretixAds_ValretixSplash";
    private WeakReference<Activity> mActivity;
    /**
     * Stays 0 until preload passes every check, then becomes 2; nothing in this class sets another
     * value.
     */
    private int mStatusCode = 0;
    private String mOurBlockId = "";
    private String mBlockId = "";
    private String mAppKey = "";
    private SplashAdListener mSplashAdListener;
    /**
     * Fetched from AdConfigManager2 on first use by getConfigProcessor and cached for later config
     * answers.
     */
    private ConfigProcessor mSplashConfigManager;

    /**
     * Created on the first show call and reused after that; onDestory destroys it and sets it to
     * null, so a later show builds a new one.
     */
    private AdxSplashController mSplashAdxStrategy;
    private InnerAdListener mInnerAdListener;

    public ValretixSplash(String platformKey, String appKey, String slotKey, int platformId) {
        super(platformKey, appKey, slotKey, platformId);
    }

    /**
     * Checks activity, appKey, blockId and ourBlockId in that order, each failure giving
     * INVALID_ARGUMENT; fields stored before the failing check stay set, for example mActivity is
     * kept when appKey is empty.
     */
    @Override
    public void preload(final Activity activity, String appKey, String appSecret, String blockId, String ourBlockId,
                        SplashAdListener listener) {
        mSplashAdListener = listener;

        if (activity == null) {
            if (mSplashAdListener != null) {
                mSplashAdListener.onAdsFailure(ourBlockId, ValretixAdsError.INVALID_ARGUMENT, "Activity is null.");
            }
            return;
        }
        mActivity = new WeakReference<>(activity);

        if (TextUtils.isEmpty(appKey)) {
            if (mSplashAdListener != null) {
                mSplashAdListener.onAdsFailure(ourBlockId, ValretixAdsError.INVALID_ARGUMENT, "App key is null.");
            }
            return;
        }
        mAppKey = appKey;

        if (TextUtils.isEmpty(blockId)) {
            if (mSplashAdListener != null) {
                mSplashAdListener.onAdsFailure(ourBlockId, ValretixAdsError.INVALID_ARGUMENT, "Third-party blockId is null.");
            }
            return;
        }
        mBlockId = blockId;
        if (TextUtils.isEmpty(ourBlockId)) {
            if (mSplashAdListener != null) {
                mSplashAdListener.onAdsFailure(ourBlockId, ValretixAdsError.INVALID_ARGUMENT, "BlockId is null.");
            }
            return;
        }
        mOurBlockId = ourBlockId;
        Logger.info(TAG, "ValretixSplash preload: " + appKey + "   " + blockId + "   " + ourBlockId);

        // Ready is reported without loading anything; real load failures only surface later,
        // through the config request started by show.
        mStatusCode = 2;

        if (null != mSplashAdListener) {
            mSplashAdListener.onAdsReady(ourBlockId);
        }
    }

    /**
     * Builds a stat event from the given code, NAME, VERSION and mOurBlockId, and sends it with
     * reportNativeExpress.
     */
    private void reportEvent(String eventType) {
        AdStatReporter.ReportEvent event = new AdStatReporter.ReportEvent()
                .setEventType(eventType)
                .setDspId(NAME)
                .setDspVersion(VERSION)
                .setBlockId(mOurBlockId);

        AdStatReporter.getInstance().reportNativeExpress(event);
    }

    /**
     * Reads mActivity, mBlockId and mAppKey stored by preload, so preload must succeed first.
     * Event 14 and controller creation happen only on the first call, but each call sends a new
     * config request.
     */
    @Override
    public void show(final ViewGroup container, String positionId, String ourBlockId) {
        Logger.info(TAG, "ValretixSplash show: " + container + " " + positionId + " " + ourBlockId);

        if (mSplashAdxStrategy == null) {
            reportEvent("14");

            // The controller reports through InnerAdListener, which holds back onAdsReady because
            // preload already reported ready to the caller.
            mInnerAdListener = new InnerAdListener(mSplashAdListener);
            mSplashAdxStrategy = new AdxSplashController(mActivity.get(), container, mBlockId, mInnerAdListener);
        }

        loadAdxConfig();
    }


    @Override
    public int getStatusCode(String blockId) {
        return mStatusCode;
    }

    /**
     * Forwarded only while a controller exists, that is from the first show until onDestory.
     */
    @Override
    public void onPause() {
        if (mSplashAdxStrategy != null) {
            mSplashAdxStrategy.pause();
        }
    }

    @Override
    public void onResume() {
        if (mSplashAdxStrategy != null) {
            mSplashAdxStrategy.resume();
        }
    }

    /**
     * Drops the activity and destroys the controller; a config answer arriving afterwards is
     * ignored by downloadAd.
     */
    @Override
    public void onDestory() {
        mActivity = null;
        if (mSplashAdxStrategy != null) {
            mSplashAdxStrategy.destroy();
            mSplashAdxStrategy = null;
        }
    }

    /**
     * Requests config with the fixed arguments 1 and 4 for mAppKey and mBlockId. The result is not
     * passed to the callback but read from the processor that getConfigProcessor returns.
     */
    private void loadAdxConfig() {
        /**
         *  Start requesting the interface to get the configuration information. If the returned AdData is null or no advertising information is obtained, it will be treated as an error message
         */
        AdConfigRequestListener adConfigRequestListener = new AdConfigRequestListener() {
            @Override
            public void onFinished(String mOurBlockId) {
                AdData adData = getConfigProcessor().getAdData();

                // Config is usable only when AdData exists and its first ad info is non-null; an
                // empty list or a null first entry leads to an INTERNAL_ERROR failure instead of a
                // download.
                if (adData != null && !adData.getAdInfos().isEmpty() && adData.getAdInfos().get(0) != null) {
                    AdStatReporter.ReportEvent event = new AdStatReporter.ReportEvent()
                            .setSspType(1)
                            .setAdType(4)
                            .setBlockId(mOurBlockId)
                            .setEventType("02")
                            .setBidId(adData.getBidId());

                    // Sends event 02 with the bid id through AdReporter.fillRequestParams before
                    // handing the data to the controller.
                    AdStatReporter.getInstance().sendReport(AdReporter.fillRequestParams(4, event));

                    downloadAd(adData);
                } else {
                    if (mSplashAdListener != null) {
                        mSplashAdListener.onAdsFailure(mOurBlockId, ValretixAdsError.INTERNAL_ERROR, "Adx splash ads config error!");
                    }
                }
            }
        };

        AdConfigManager2.getInstance().requestAdConfig(1, 4,
                mAppKey, mBlockId, null, adConfigRequestListener);
    }

    /**
     * Wraps adData in a single-entry map under the key AdData, which is the form onConfigLoaded is
     * given here; the null check repeats the test the caller already made.
     */
    private void downloadAd(AdData adData) {
        if (null == adData) {
            if (mSplashAdListener != null) {
                mSplashAdListener.onAdsFailure(mOurBlockId, ValretixAdsError.INTERNAL_ERROR, "Adx splash ads config error!");
            }
            return;
        }

        Map<String, Object> map = new HashMap<>();
        map.put("AdData", adData);

        // loadAdxConfig is only called from show(), after the strategy has been created, but
        // onDestory may have cleared it while the config request was pending.
        if (mSplashAdxStrategy != null) {
            mSplashAdxStrategy.onConfigLoaded(map);
        }
    }

    /**
     * Created on first call and cached, so each later config answer is read from the same
     * processor.
     */
    private ConfigProcessor getConfigProcessor() {
        if (mSplashConfigManager == null) {
            mSplashConfigManager = AdConfigManager2.getInstance()
                    .getProcessor(4, null);
        }
        return mSplashConfigManager;
    }

    /**
     * Forwards every controller callback except onAdsReady to the listener given to preload and
     * logs each one; a null delegate turns forwarding into a no-op.
     */
    static class InnerAdListener implements SplashAdListener {
        SplashAdListener delegate;

        InnerAdListener(SplashAdListener delegate) {
            this.delegate = delegate;
        }

        @Override
        public void onAdSkip(long ts) {
            Logger.debug(TAG, "onAdSkip: " + ts);
            if (delegate != null)
                delegate.onAdSkip(ts);
        }

        /**
         * Preload completion stays internal; it is not forwarded to the delegate.
         */
        @Override
        public void onAdsReady(String blockId) {
            Logger.debug(TAG, "onAdLoaded: " + blockId);
        }

        @Override
        public void onAdsPresent(String blockId) {
            Logger.debug(TAG, "onAdDisplayed: " + blockId);
            if (delegate != null)
                delegate.onAdsPresent(blockId);
        }

        @Override
        public void onAdsClick(String blockId) {
            Logger.debug(TAG, "onAdClicked: " + blockId);
            if (delegate != null)
                delegate.onAdsClick(blockId);
        }

        @Override
        public void onAdsDismissed(String blockId, ValretixAds.FinishState finishState) {
            Logger.debug(TAG, "onAdsDismissed: " + blockId);
            if (delegate != null)
                delegate.onAdsDismissed(blockId, finishState);
        }

        @Override
        public void onAdsFailure(String blockId, ValretixAdsError valretixAdError, String exception) {
            Logger.debug(TAG, "onAdsFailure: " + blockId);
            if (delegate != null)
                delegate.onAdsFailure(blockId, valretixAdError, exception);
        }
    }
}

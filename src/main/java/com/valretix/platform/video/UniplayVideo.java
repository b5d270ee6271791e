/*
 * Adapts the Uniplay VideoAd SDK to the platform's rewarded-video contract. preload checks its
 * input and reports a stat event. On the UI thread it then builds the SDK object once and asks it
 * to load. show plays the ad only after loading has succeeded. The SDK callbacks move statusCode
 * through 1 (loading), 2 (ready), 3 (started) and 4 (failed), send stat events through
 * AdStatReporter and forward to the VideoEventListener saved by preload. Only show sets
 * mOurBlockId, so callbacks that fire before the first show report an empty block ID.
 */
package com.valretix.platform.video;

import android.app.Activity;
import android.text.TextUtils;

import com.valretix.ValretixAdsError;
import com.valretix.adutil.network.AdStatReporter;
import com.valretix.common.utils.Logger;
import com.valretix.listener.VideoEventListener;
import com.valretix.platform.core.LogMsgConstants;
import com.uniplay.adsdk.VideoAd;
import com.uniplay.adsdk.VideoAdListener;
import com.uniplay.adsdk.imp.OnVideoLPGListener;

/**
 * Uniplay platform realizes rewarded video advertising plug-in
 */
public class UniplayVideo extends BaseVideoPlatform {

    private static final String TAG = "ValretixAds_UniplayVideo";
    public static final String NAME = "Uniplay";
    public static final String VERSION = "5.7.4";
    public static final String CLASS_NAME = "com.uniplay.adsdk.VideoAd";

    /**
     * Status code
     */
    private int statusCode = 0;

    /**
     * Our platform's block ID
     */
    private String mOurBlockId = "";

    /**
     * Reward tag
     */
    private boolean isReward = false;

    /**
     * SDK built-in
     */
    private VideoAd mVideoAd;

    /**
     * Replaced on every preload. The SDK listener registered on the first preload reads this field
     * when each callback fires, so a later preload sends all further events to the newest
     * listener.
     */
    private VideoEventListener mVideoEventListener;

    public UniplayVideo(String appId, String appKey, String sign, int orientation) {
        super(appId, appKey, sign, orientation);
    }


    /**
     * Either guard failure sets statusCode to 4 and reports through callbackLoadFailed without
     * touching the SDK. appKey is checked before activity, so a call with both missing reports
     * CONFIG_ERROR, not INVALID_ARGUMENT.
     */
    @Override
    public void preload(final Activity activity, final String appKey, String blockId, String extra,
                        VideoEventListener listener) {
        Logger.debug(TAG, "preload uniplay : [appKey=" + appKey + "]");
        mVideoEventListener = listener;
        if (TextUtils.isEmpty(appKey)) {
            statusCode = 4;
            String msg = LogMsgConstants.getParameterEmptyLogger("appKey");
            Logger.error(TAG, msg);
            callbackLoadFailed(mVideoEventListener, mOurBlockId, ValretixAdsError.CONFIG_ERROR, msg);
            return;
        }
        if (activity == null) {
            statusCode = 4;
            String msg = LogMsgConstants.getParameterEmptyLogger("activity");
            Logger.error(TAG, msg);
            callbackLoadFailed(mVideoEventListener, mOurBlockId,
                    ValretixAdsError.INVALID_ARGUMENT, msg);
            return;
        }
        // Event 03 is reported on the calling thread before the UI-thread work is posted.
        AdStatReporter.ReportEvent event = new AdStatReporter.ReportEvent()
                .setEventType("03")
                .setDspId(NAME)
                .setDspVersion(VERSION);
        AdStatReporter.getInstance().reportInterstitial(event);
        // Set before the UI-thread work, so the SDK callbacks below are what move the state on to
        // 2 or 4.
        statusCode = 1;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The SDK object and both of its listeners are built only on the first preload.
                // Later preloads go straight to loadVideoAd and reuse the same callbacks.
                if (mVideoAd == null) {
                    mVideoAd = VideoAd.getInstance().init(activity, appKey, new VideoAdListener() {
                        @Override
                        public void onVideoAdReady() {
                            Logger.debug(TAG, "onVideoAdReady");
                            // State 2 is the only state in which show calls playVideoAd.
                            statusCode = 2;
                            AdStatReporter.ReportEvent event = new AdStatReporter.ReportEvent()
                                    .setEventType("04")
                                    .setDspId(NAME)
                                    .setDspVersion(VERSION);
                            AdStatReporter.getInstance().reportInterstitial(event);
                            if (mVideoEventListener != null) {
                                mVideoEventListener.onAdLoaded(mOurBlockId);
                            }
                        }

                        @Override
                        public void onVideoAdStart() {
                            Logger.debug(TAG, "onVideoAdStart");
                            // Moving to 3 means a second show on the same load falls into the
                            // failure branch of show until another preload reaches ready.
                            statusCode = 3;
                            AdStatReporter.ReportEvent event = new AdStatReporter.ReportEvent()
                                    .setEventType("05")
                                    .setBlockId(mOurBlockId)
                                    .setDspId(NAME)
                                    .setDspVersion(VERSION);
                            AdStatReporter.getInstance().reportInterstitial(event);
                            if (mVideoEventListener != null) {
                                mVideoEventListener.onVideoStarted(mOurBlockId, NAME);
                            }
                        }

                        @Override
                        public void onVideoAdProgress(int playProgress, int videoLength) {

                        }

                        @Override
                        public void onVideoAdComplete() {
                            Logger.debug(TAG, "onVideoAdComplete");
                            // Only marks the reward here; the listener learns of it in
                            // onVideoAdClose, which reads this flag.
                            isReward = true;
                            AdStatReporter.ReportEvent event = new AdStatReporter.ReportEvent()
                                    .setEventType("07")
                                    .setBlockId(mOurBlockId)
                                    .setDspId(NAME)
                                    .setDspVersion(VERSION);
                            AdStatReporter.getInstance().reportInterstitial(event);
                        }

                        @Override
                        public void onVideoAdClose() {
                            Logger.debug(TAG, "onVideoAdClose");
                            // Event 08 is sent only when completion came before close. Complete
                            // then close gives 07, then 08, then onVideoFinished(id, true). A
                            // close without completion gives onVideoFinished(id, false).
                            if (isReward) {
                                AdStatReporter.ReportEvent event = new AdStatReporter.ReportEvent()
                                        .setEventType("08")
                                        .setBlockId(mOurBlockId)
                                        .setDspId(NAME)
                                        .setDspVersion(VERSION);
                                AdStatReporter.getInstance().reportInterstitial(event);
                            }
                            if (mVideoEventListener != null) {
                                mVideoEventListener.onVideoFinished(mOurBlockId, isReward);
                            }
                            // Reset after notifying the listener so the next playback starts
                            // unrewarded.
                            isReward = false;
                        }

                        @Override
                        public void onVideoAdFailed(String errorMsg) {
                            Logger.error(TAG, "onVideoAdFailed: " + errorMsg);
                            // Sets 4 so show refuses to play until a later preload reaches ready
                            // again.
                            statusCode = 4;
                            if (mVideoEventListener != null) {
                                mVideoEventListener.onAdLoadFailed(mOurBlockId,
                                        ValretixAdsError.INTERNAL_ERROR, errorMsg);
                            }
                        }
                    });
                    // The landing-page click listener is attached once, together with the SDK
                    // object. It reports event 06 and onVideoClicked.
                    mVideoAd.setOnLPGClickListener(new OnVideoLPGListener() {
                        @Override
                        public void onVideoLPGClickListener() {
                            Logger.debug(TAG, "onVideoLPGClickListener");
                            AdStatReporter.ReportEvent event = new AdStatReporter.ReportEvent()
                                    .setEventType("06")
                                    .setBlockId(mOurBlockId)
                                    .setDspId(NAME)
                                    .setDspVersion(VERSION);
                            AdStatReporter.getInstance().reportInterstitial(event);
                            if (mVideoEventListener != null) {
                                mVideoEventListener.onVideoClicked(mOurBlockId);
                            }
                        }
                    });
                }
                // Runs on every preload, including repeats, after the one-time setup above.
                mVideoAd.loadVideoAd();
            }
        });
    }

    @Override
    public int getStatusCode() {
        return statusCode;
    }

    @Override
    public void show(final Activity activity, String unitId, String ourBlockId) {
        Logger.debug(TAG, NAME + " show: " + ourBlockId);
        // Stored before the runnable is posted, so the callbacks of this playback report this
        // block ID.
        this.mOurBlockId = ourBlockId;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Plays only when the SDK object exists and the last load reached ready (2). Any
                // other state, such as 1 while loading or 3 after a started playback, becomes 4
                // and triggers onPlayFailed.
                if (mVideoAd != null && statusCode == 2) {
                    AdStatReporter.ReportEvent reportEvent = new AdStatReporter.ReportEvent()
                            .setEventType("14")
                            .setBlockId(mOurBlockId)
                            .setDspId(NAME)
                            .setDspVersion(VERSION);
                    AdStatReporter.getInstance().reportInterstitial(reportEvent);
                    mVideoAd.playVideoAd();
                } else {
                    statusCode = 4;
                    if (mVideoEventListener != null) {
                        mVideoEventListener.onPlayFailed(mOurBlockId);
                    }
                }
            }
        });
    }

    @Override
    public String[] requiredPermission() {
        return new String[0];
    }

    @Override
    public String getPlatformName() {
        return NAME;
    }
}

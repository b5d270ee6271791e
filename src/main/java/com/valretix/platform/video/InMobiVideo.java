/*
 * Drives an InMobi interstitial as a rewarded video behind the platform's VideoEventListener
 * contract, reporting each stage to AdStatReporter. preload validates its arguments and parses the
 * block id as a long. On the UI thread it initializes the SDK and creates the interstitial once,
 * then starts a load unless one is pending, one has succeeded, or a no-fill back-off is running.
 * show plays the ad on the UI thread when it is ready. InterstitialListener2 receives the SDK
 * callbacks, updates the shared mStatusCode, startTime and canGiveRewards fields, and forwards to
 * the stored listener when it is not null.
 */
package com.valretix.platform.video;

import android.app.Activity;
import android.text.TextUtils;

import com.inmobi.ads.InMobiAdRequestStatus;
import com.inmobi.ads.InMobiInterstitial;
import com.valretix.ValretixAdsError;
import com.valretix.adutil.network.AdStatReporter;
import com.valretix.common.utils.Logger;
import com.valretix.listener.VideoEventListener;
import com.valretix.platform.core.LogMsgConstants;
import com.valretix.platform.inmobi.InMobiWrapper;

import java.util.Map;

public class InMobiVideo extends BaseVideoPlatform {
    private static final String TAG = "ValretixAds_" + InMobiVideo.class.getSimpleName();

    private InMobiInterstitial mInMobiInsertAd;
    private InterstitialListener2 mInsertAdListener;
    /**
     * Status as set here: 1 while a load runs, 2 when ready, 4 after a failure or when
     * getStatusCode finds no ready ad, and 3 after a rewarded dismissal or a show call while not
     * ready.
     */
    private int mStatusCode = 0;
    private String mOurBlockId = "";
    private boolean canGiveRewards = false;
    private VideoEventListener mVideoEventListener;
    /**
     * Wall-clock time of the last no-fill result in milliseconds, or 0 when loads may retry at
     * once.
     */
    private long startTime = 0L;
    private static final long RETRY_WAIT_TIME = 2 * 60 * 1000; // 两分钟


    public InMobiVideo(String tag, String blockId, String customId, int priceLevel) {
        super(tag, blockId, customId, priceLevel);
    }

    @Override
    public int getStatusCode() {
        // Recomputes the status from readiness on every call and stores it, so a loading status of
        // 1 becomes 4 while the ad is not ready, which also changes the load gate in preload.
        if (null == mInMobiInsertAd) {
            mStatusCode = 4;
        } else {
            if (mInMobiInsertAd.isReady()) {
                mStatusCode = 2;
            } else {
                mStatusCode = 4;
            }
        }
        return mStatusCode;
    }

    @Override
    public void preload(final Activity activity, final String appKey, final String blockId, String parameter,
                        VideoEventListener listener) {
        Logger.debug(TAG, "preload inmobi : [appKey=" + this.appKey + ",blockId=" + blockId + "]");

        mVideoEventListener = listener;
        // Validates blockId, then appKey, then activity; each failure sets status 4 and passes
        // mOurBlockId, empty until show sets it, to callbackLoadFailed.
        if (TextUtils.isEmpty(blockId)) {
            mStatusCode = 4;
            String errorMsg = LogMsgConstants.getParameterEmptyLogger("blockId");
            Logger.warn(TAG, errorMsg);
            callbackLoadFailed(
                    mVideoEventListener,
                    mOurBlockId,
                    ValretixAdsError.CONFIG_ERROR,
                    errorMsg
            );
            return;
        }
        if (TextUtils.isEmpty(appKey)) {
            mStatusCode = 4;
            String errorMsg = LogMsgConstants.getParameterEmptyLogger("appKey");
            Logger.warn(TAG, errorMsg);
            callbackLoadFailed(mVideoEventListener, mOurBlockId, ValretixAdsError.CONFIG_ERROR, errorMsg);
            return;
        }
        if (null == activity) {
            mStatusCode = 4;
            String errorMsg = LogMsgConstants.getParameterEmptyLogger("activity");
            Logger.warn(TAG, errorMsg);
            callbackLoadFailed(mVideoEventListener, mOurBlockId, ValretixAdsError.INVALID_ARGUMENT, errorMsg);
            return;
        }

        if (null == mInsertAdListener) {
            mInsertAdListener = new InterstitialListener2();
        }

        reportEvent("03");
        try {
            // Parsed before posting to the UI thread, so a non-numeric id such as "abc" throws
            // NumberFormatException here and reaches the catch block as a THIRD_PARTY_ERROR.
            final long blockIdLong = Long.valueOf(blockId);
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // SDK initialization and construction happen only on the first run; later
                    // preloads keep the first activity and block id.
                    if (null == mInMobiInsertAd) {
                        InMobiWrapper.get().initInMobiSDK(activity, appKey);
                        mInMobiInsertAd = new InMobiInterstitial(activity, blockIdLong, mInsertAdListener);
                    }
                    // Skips the load, with no listener callback, when a load is pending (1), an ad
                    // is loaded (2), or under two minutes have passed since a no-fill; callers
                    // then learn the state only from getStatusCode.
                    if (mStatusCode == 2 || mStatusCode == 1 || !checkWaitTime()) {
                        Logger.debug(TAG, "Inmobi video ad is loading or loaded. -> " + mStatusCode);
                    } else {
                        mStatusCode = 1;
                        mInMobiInsertAd.load();
                    }
                }
            });
        } catch (Exception ex) {
            // The listener gets an empty block id and a fixed message; the exception text goes
            // only to the log and stack trace.
            Logger.error(TAG, "InMobiVideo preload failed. -> " + ex.toString());
            mStatusCode = 4;

            if (null != mVideoEventListener) {
                mVideoEventListener.onAdLoadFailed(
                        "",
                        ValretixAdsError.THIRD_PARTY_ERROR,
                        "Unknown error."
                );
            }

            ex.printStackTrace();
        }
    }

    private boolean checkWaitTime() {
        // Example: a no-fill at 1,000,000 ms blocks loads until the clock passes 1,120,000; with
        // startTime 0 the difference is the whole current time, so this returns true.
        return System.currentTimeMillis() - startTime > RETRY_WAIT_TIME;
    }

    /**
     * 上报广告事件
     *
     * @param eventType 事件类型
     */
    private void reportEvent(String eventType) {
        AdStatReporter.ReportEvent reportEvent = new AdStatReporter.ReportEvent()
                .setEventType(eventType)
                .setDspId("Inmobi")
                .setBlockId(mOurBlockId)
                .setDspVersion("7.1.1");
        AdStatReporter.getInstance().reportInterstitial(reportEvent);
    }

    @Override
    public void show(Activity activity, String blockId, final String parameter) {
        Logger.debug(TAG, "SDK SHOW " + parameter);
        mOurBlockId = parameter;
        // Event 14 is reported before readiness is known, so it appears even when playback then
        // fails.
        reportEvent("14");
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mInMobiInsertAd != null) {
                    // Readiness is checked on the UI thread right before showing; a not-ready ad
                    // reports onPlayFailed without showing.
                    if (mInMobiInsertAd.isReady()) {
                        mInMobiInsertAd.show();
                    } else {
                        Logger.warn(TAG, "no ready but call show()");
                        mStatusCode = 3;
                        if (null != mVideoEventListener) {
                            mVideoEventListener.onPlayFailed(mOurBlockId);
                        }
                    }
                } else {
                    Logger.error(TAG, "The object of InMobiInterstitial is null.");
                    mStatusCode = 4;
                    if (null != mVideoEventListener) {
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
        return "Inmobi";
    }

    private class InterstitialListener2 implements InMobiInterstitial.InterstitialAdListener2 {

        // 加载失败
        @Override
        public void onAdLoadFailed(InMobiInterstitial inMobiInterstitial, InMobiAdRequestStatus inMobiAdRequestStatus) {
            Logger.error(TAG, "InMobi Video AD load failed.<\"" + inMobiAdRequestStatus.getMessage() + "\">");

            // 如果没有广告产生 存储等待请求
            if (inMobiAdRequestStatus.getStatusCode() == InMobiAdRequestStatus.StatusCode.NO_FILL) {
                startTime = System.currentTimeMillis();
            } else {
                startTime = 0L;
            }

            mStatusCode = 4;

            if (null != mVideoEventListener) {
                mVideoEventListener.onAdLoadFailed(
                        "",
                        ValretixAdsError.THIRD_PARTY_ERROR,
                        "Inmobi Video ad load failed."
                );
            }

        }

        // 请求成功
        @Override
        public void onAdReceived(InMobiInterstitial inMobiInterstitial) {
            Logger.debug(TAG, "InMobi video ad request success.");
        }

        // 加载成功
        @Override
        public void onAdLoadSucceeded(InMobiInterstitial inMobiInterstitial) {
            // Clears any back-off, then re-checks isReady; a false result is reported as a load
            // failure instead of a load.
            startTime = 0L;
            if (mInMobiInsertAd.isReady()) {
                Logger.info(TAG, "InMobi Video AD load success.");
                mStatusCode = 2;
                reportEvent("04");
                if (null != mVideoEventListener) {
                    mVideoEventListener.onAdLoaded(mOurBlockId);
                }
            } else {
                Logger.warn(TAG, "InMobi Video AD load success callback but isReady return false.");
                mStatusCode = 4;
                if (null != mVideoEventListener) {
                    mVideoEventListener.onAdLoadFailed(mOurBlockId, ValretixAdsError.THIRD_PARTY_ERROR, "load failed.");
                }

            }
        }

        // 可发放奖励
        @Override
        public void onAdRewardActionCompleted(InMobiInterstitial inMobiInterstitial, Map<Object, Object> map) {
            Logger.info(TAG, "$InMobiVideo$ video is played, you can give out rewards.");
            canGiveRewards = true;
        }

        // 展示失败
        @Override
        public void onAdDisplayFailed(InMobiInterstitial inMobiInterstitial) {
            mStatusCode = 4;
            Logger.error(TAG, "$InMobiVideo$ The video display failed.");
            if (null != mVideoEventListener) {
                mVideoEventListener.onPlayFailed(mOurBlockId);
            }
        }

        // 即将展示
        @Override
        public void onAdWillDisplay(InMobiInterstitial inMobiInterstitial) {
            Logger.debug(TAG, "$InMobiVideo$ The ad will display video.");
        }

        // 已展示
        @Override
        public void onAdDisplayed(InMobiInterstitial inMobiInterstitial) {
            Logger.debug(TAG, "$InMobiVideo$ The ad video is playing.");
            reportEvent("05");
            if (null != mVideoEventListener) {
                mVideoEventListener.onVideoStarted(mOurBlockId, "Inmobi");
            }
        }

        // 点击
        @Override
        public void onAdInteraction(InMobiInterstitial inMobiInterstitial, Map<Object, Object> map) {
            Logger.debug(TAG, "$InMobiVideo$ The ad is clicked.");
            reportEvent("06");
            if (null != mVideoEventListener) {
                mVideoEventListener.onVideoClicked(mOurBlockId);
            }
        }

        // 关闭
        @Override
        public void onAdDismissed(InMobiInterstitial inMobiInterstitial) {
            Logger.debug(TAG, "$InMobiVideo$ The ad is dismissed.");
            // Captures the flag before it is cleared so onVideoFinished receives the value from
            // this playback.
            final boolean rewarded = canGiveRewards;
            // For a rewarded view, reports 08 before the close event 07 and resets the flag so the
            // next playback starts unrewarded.
            if (canGiveRewards) {
                mStatusCode = 3;
                reportEvent("08");
                canGiveRewards = false;
            }
            reportEvent("07");
            if (null != mVideoEventListener) {
                // Passes whether a reward was granted.
                mVideoEventListener.onVideoFinished(mOurBlockId, rewarded);
            }
        }

        // 用户离开应用
        @Override
        public void onUserLeftApplication(InMobiInterstitial inMobiInterstitial) {
            Logger.debug(TAG, "$InMobiVideo$ The user left your app.");
        }
    }
}

/*
 * Adapts the Baidu reward-video SDK to the shared video-platform contract. preload checks its
 * arguments, marks the ad LOADING (1) and posts SDK setup and loading to the main thread. show
 * later posts playback to the main thread too. SDK callbacks arrive on the inner listener, which
 * moves mStatusCode to READY (2), EXPIRE (3) or ERROR (4), sends a stat event for each step and
 * forwards results to the VideoEventListener saved by the latest preload. The isSDKShow flag is
 * cleared by preload and set by show, and it decides whether an SDK failure counts as a load
 * failure or a play failure.
 */
package com.valretix.platform.video;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.baidu.mobads.AdView;
import com.baidu.mobads.rewardvideo.RewardVideoAd;
import com.valretix.ValretixAdsConfig;
import com.valretix.ValretixAdsError;
import com.valretix.adutil.network.AdStatReporter;
import com.valretix.common.utils.Logger;
import com.valretix.listener.LenovoVideoListener;
import com.valretix.listener.VideoEventListener;
import com.valretix.platform.core.LogMsgConstants;

import java.util.concurrent.TimeUnit;

/**
 * One instance keeps a single SDK ad object and listener across preloads, so its state fields
 * describe only the most recent load/show cycle.
 */
public class BaiduVideo extends BaseVideoPlatform {

    private static String TAG = "ValretixAds_" + BaiduVideo.class.getSimpleName();

    /**
     * Bound to the main looper, so the SDK calls made from preload and show run on the UI thread
     * whatever thread calls them.
     */
    private Handler mMainHandler;

    /**
     * Created on the first preload from the constructor's thirdPartyBlockId and that preload's
     * activity, then reused by every later preload and show; preload's blockId argument is not
     * used to build it.
     */
    private RewardVideoAd mRewardVideoAd;

    private BaiduRewardListener mRewardVideoListener;

    /**
     * Assigned only in show, so stat events and failure callbacks raised before the first show
     * carry null.
     */
    private String mOurBlockId;

    private VideoEventListener mEventListener;

    private int mStatusCode = 0; // Default is 0. READY is 2. LOADING is 1. EXPIRE is 3. ERROR is 4;

    /**
     * True from show until the next preload; onAdFailed reads it to pick the failure type.
     */
    private boolean isSDKShow = false;

    private static final long TIMEOUT_MILL = TimeUnit.MINUTES.toMillis(1);

    public BaiduVideo(String appKey, String appSecret, String thirdPartyBlockId, int platformPriceLevel) {
        super(appKey, appSecret, thirdPartyBlockId, platformPriceLevel);
        mMainHandler = new Handler(Looper.getMainLooper());
    }

    @Override
    public int getStatusCode() {
        return mStatusCode;
    }

    @Override
    public void preload(final Activity activity, final String key, final String blockId, String reqId, VideoEventListener listener) {
        Logger.debug(TAG, "preload Baidu [appKey=" + key + ",blockId=" + blockId + "]");
        // Replaced on every preload, so callbacks from the shared ad object always go to the
        // newest listener.
        mEventListener = listener;
        isSDKShow = false;
        // Check parameter.
        if (activity == null) {
            // Each argument check sets ERROR and returns before LOADING is set, so no SDK work is
            // posted.
            mStatusCode = 4;
            String message = LogMsgConstants.
                    getParameterEmptyLogger("activity");
            callbackLoadFailed(mEventListener, mOurBlockId, ValretixAdsError.INVALID_ARGUMENT, message);
            return;
        }
        if (TextUtils.isEmpty(key)) {
            mStatusCode = 4;
            String message = LogMsgConstants.
                    getParameterEmptyLogger("appKey");
            callbackLoadFailed(mEventListener, mOurBlockId, ValretixAdsError.CONFIG_ERROR, message);
            return;
        }
        if (TextUtils.isEmpty(blockId)) {
            mStatusCode = 4;
            String message = LogMsgConstants.
                    getParameterEmptyLogger("blockId");
            callbackLoadFailed(mEventListener, mOurBlockId, ValretixAdsError.INVALID_ARGUMENT, message);
            return;
        }
        // Update status code to LOADING.
        mStatusCode = 1;

        // Stat event 03 is sent as soon as a load starts, before the SDK work is even posted.
        reportEvent("03");

        // Load ad.
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                // The app id is registered only while the shared static flag is false, and the
                // flag is then set, so later preloads skip registration even if they pass a
                // different key.
                if (!ValretixAdsConfig.isBaiduInit) {
                    AdView.setAppSid(activity.getApplicationContext(), key);
                    ValretixAdsConfig.isBaiduInit = true;
                }
                if (mRewardVideoListener == null) {
                    mRewardVideoListener = new BaiduRewardListener();
                }
                if (mRewardVideoAd == null) {
                    mRewardVideoAd = new RewardVideoAd(activity, thirdPartyBlockId, mRewardVideoListener);
                }
                // load() runs on every preload against the same ad object; the outcome arrives
                // through BaiduRewardListener.
                mRewardVideoAd.load();
            }
        });
    }

    @Override
    public void show(Activity activity, String reqId, String blockId) {
        Logger.debug(TAG, "show : " + blockId);
        mOurBlockId = blockId;
        // Set before the post, so a failure the SDK raises during playback is reported as a play
        // failure.
        isSDKShow = true;
        if (activity != null) {
            // Show ad.
            reportEvent("14");
            mMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Lenovo listeners get a start notification before the SDK is asked to
                        // play.
                        if (mEventListener instanceof LenovoVideoListener) {
                            ((LenovoVideoListener) mEventListener).onLenovoVideoStart(mOurBlockId);
                        }
                        mRewardVideoAd.show();
                    } catch (Exception e) {
                        // Any exception from the listener or the SDK, including a
                        // NullPointerException when no preload has created the ad, becomes ERROR
                        // plus a play-failed callback.
                        Logger.error(TAG, "Show error: " + e );
                        mStatusCode = 4;
                        callbackPlayFailed(mEventListener, mOurBlockId, ValretixAdsError.INTERNAL_ERROR, "e.getCause().getMessage()");
                    }
                }
            });
        } else {
            Logger.error(TAG, "activity is null");
            mStatusCode = 4;
            callbackPlayFailed(mEventListener, mOurBlockId, ValretixAdsError.SHOW_ERROR, "activity is null");
        }
    }

    @Override
    public String[] requiredPermission() {
        return new String[0];
    }

    @Override
    public String getPlatformName() {
        return "Baidu";
    }

    private void reportEvent(String eventType) {
        // A price level above zero is appended to the DSP id: level 3 gives Baidu3, while 0 or a
        // negative level gives plain Baidu.
        String plus = this.platformPriceLevel <= 0 ? "" : String.valueOf(this.platformPriceLevel);
        AdStatReporter.ReportEvent reportEvent = new AdStatReporter.ReportEvent()
                .setEventType(eventType)
                .setDspId("Baidu" + plus)
                .setDspVersion("12.17")
                .setBlockId(mOurBlockId);
        AdStatReporter.getInstance().reportInterstitial(reportEvent);
    }

    /**
     * Turns SDK callbacks for the shared ad object into status changes, stat events and listener
     * calls by writing the outer instance's fields directly.
     */
    private class BaiduRewardListener implements RewardVideoAd.RewardVideoAdListener {

        @Override
        public void onVideoDownloadSuccess() {
            Logger.debug(TAG, "onVideoDownloadSuccess");
            // Ready for showing.
            mStatusCode = 2;
            // READY is set only here, after the SDK reports that the video has downloaded.
            reportEvent("04");
            if (mEventListener != null) {
                mEventListener.onAdLoaded(mOurBlockId);
            }
        }

        @Override
        public void onVideoDownloadFailed() {
            Logger.error(TAG, "onVideoDownloadFailed");
            // This callback comes from the download step of loading, so it is always reported as a
            // load failure whatever isSDKShow holds.
            mStatusCode = 4;
            callbackLoadFailed(mEventListener, mOurBlockId, ValretixAdsError.INTERNAL_ERROR, "onVideoDownloadFailed");
        }

        @Override
        public void playCompletion() {
            // Not use it

        }

        @Override
        public void onAdShow() {
            Logger.debug(TAG, "onAdShow()");
            reportEvent("05");
            if (mEventListener!= null) {
                mEventListener.onVideoStarted(mOurBlockId,getPlatformName());
            }
        }

        @Override
        public void onAdClick() {
            Logger.debug(TAG, "onAdClick");
            reportEvent("06");
            if (mEventListener!= null) {
                mEventListener.onVideoClicked(mOurBlockId);
            }
        }

        @Override
        public void onAdClose(float playScale) {
            Logger.debug(TAG, "onAdClose");
            // Video is played completely.
            mStatusCode = 3;
            // Closing marks the ad EXPIRE, so it has to be preloaded again; stats 08 and 07 are
            // both sent, and onVideoFinished always reports true whatever playScale the SDK
            // passes.
            reportEvent("08");
            reportEvent("07");
            if (mEventListener != null) {
                mEventListener.onVideoFinished(mOurBlockId, true);
            }
        }

        @Override
        public void onAdFailed(String msg) {
            Logger.error(TAG, "onAdFailed : " + msg);
            mStatusCode = 4;
            // Example: a failure after show() reaches the listener as onPlayFailed, while the same
            // failure during preload becomes onAdLoadFailed with INTERNAL_ERROR.
            if (isSDKShow){
                callbackPlayFailed(mEventListener, mOurBlockId, ValretixAdsError.SHOW_ERROR, msg);
            }else{
                callbackLoadFailed(mEventListener, mOurBlockId, ValretixAdsError.INTERNAL_ERROR, msg);
            }
        }
    }
}

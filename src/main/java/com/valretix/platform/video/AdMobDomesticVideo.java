/*
 * Adapts the Google Mobile Ads rewarded-video API to the platform's video contract. preload checks
 * its arguments and then, on the UI thread, initializes the SDK once per process and obtains the
 * rewarded-video instance. It then either reports an ad that is already loaded or starts a load
 * with this object as the listener. The SDK callbacks update mStatusCode (1 loading, 2 loaded, 3
 * opened, 4 failed) and forward each step to the VideoEventListener, tagged with the block id that
 * show stores. preload must run before show, and the resume, pause and destroy hooks use the
 * activity that preload keeps.
 */
package com.valretix.platform.video;

import android.app.Activity;
import android.text.TextUtils;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.valretix.ValretixAdsConfig;
import com.valretix.ValretixAdsError;
import com.valretix.adutil.network.AdStatReporter;
import com.valretix.common.utils.Logger;
import com.valretix.listener.VideoEventListener;
import com.valretix.platform.core.IUIDestroy;
import com.valretix.platform.core.IUIDisplay;
import com.valretix.platform.core.LogMsgConstants;

import java.lang.ref.WeakReference;

/**
 * 广告：国内AdMob
 */
public class AdMobDomesticVideo extends BaseVideoPlatform implements RewardedVideoAdListener, IUIDestroy, IUIDisplay {

    private static final String TAG = "ValretixAds_" + AdMobDomesticVideo.class.getSimpleName();
    // 缓存状态
    private int mStatusCode = 0;
    // 代理 context
    private WeakReference<Activity> weakActivity;
    // 广告的video回调
    private VideoEventListener mVideoEventListener;
    // 我们自己的广告位id
    private String mOurBlockId = "";
    /**
     * Created once on the UI thread by the first successful preload and reused after that; it
     * stays null until then, which show and the lifecycle hooks check for.
     */
    private RewardedVideoAd mRewardedVideoAd;
    /**
     * Set by onRewarded, then read and cleared by onRewardedVideoAdClosed, so each close reports
     * only whether that viewing earned a reward.
     */
    private boolean isReward = false;

    public AdMobDomesticVideo(String appId, String appKey, String blockId, int timeOut) {
        super(appId, appKey, blockId, timeOut);
    }

    @Override
    public int getStatusCode() {
        if (weakActivity != null && weakActivity.get() != null) {
            // The isLoaded check is posted to the UI thread and not awaited, so this call returns
            // the value held before the post; a finished load appears as 2 only on a later call.
            // The check can only raise the state to 2, never lower it.
            weakActivity.get().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (mRewardedVideoAd != null && mRewardedVideoAd.isLoaded()) {
                        mStatusCode = 2;
                    }
                }
            });
        }

        return mStatusCode;
    }

    @Override
    public void preload(final Activity activity, final String appKey, final String blockId,
                        final String extra, final VideoEventListener listener) {
        Logger.debug(TAG, "preload admob : [appKey=" + appKey + ",blockId=" + blockId + "]");
        // The listener is stored before validation so that the failure callbacks below can reach
        // it.
        mVideoEventListener = listener;
        // Each of the three checks sets state 4 and reports a load failure with mOurBlockId, which
        // is still empty unless an earlier show set it. An empty blockId or appKey gives
        // CONFIG_ERROR, and a null activity gives INVALID_ARGUMENT.
        if (TextUtils.isEmpty(blockId)) {
            mStatusCode = 4;
            String errorTip = LogMsgConstants.getParameterEmptyLogger("blockId");
            Logger.error(TAG, errorTip);
            callbackLoadFailed(mVideoEventListener, mOurBlockId, ValretixAdsError.CONFIG_ERROR, errorTip);
            return;
        }

        if (TextUtils.isEmpty(appKey)) {
            mStatusCode = 4;
            String errorTip = LogMsgConstants.getParameterEmptyLogger("appKey");
            Logger.error(TAG, errorTip);
            callbackLoadFailed(mVideoEventListener, mOurBlockId, ValretixAdsError.CONFIG_ERROR, errorTip);
            return;
        }
        if (null == activity) {
            mStatusCode = 4;
            String errorTip = LogMsgConstants.getParameterEmptyLogger("activity");
            Logger.error(TAG, errorTip);
            callbackLoadFailed(mVideoEventListener, mOurBlockId, ValretixAdsError.INVALID_ARGUMENT, errorTip);
            return;
        }

        //上报开始缓存事件
        reportEvent("03");

        // Held weakly so this object does not keep the activity alive; onResume, onPause and
        // onDestroy read it back.
        weakActivity = new WeakReference<Activity>(activity);
        mVideoEventListener = listener;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The flag lives in ValretixAdsConfig and is shared by the whole process, so
                // MobileAds.initialize runs at most once, with the appKey of the first preload
                // that reaches here, even if later preloads pass another key.
                if (!ValretixAdsConfig.isAdmodInitAppKey) {
                    ValretixAdsConfig.isAdmodInitAppKey = true;
                    MobileAds.initialize(activity, appKey);
                }
                if (mRewardedVideoAd == null) {
                    mRewardedVideoAd = MobileAds.getRewardedVideoAdInstance(activity);
                }
                // If an earlier load already finished, readiness is reported at once (event 04 and
                // onAdLoaded) without a new request; otherwise a fresh load starts.
                if (mRewardedVideoAd.isLoaded()) {
                    mStatusCode = 2;
                    reportEvent("04");
                    if (null != mVideoEventListener) {
                        mVideoEventListener.onAdLoaded(mOurBlockId);
                    }
                } else {
                    loadAd(blockId);
                }
            }
        });
    }

    /**
     * Sets state 1 before the request and registers this object as the listener, so the SDK
     * callbacks below receive the outcome. The caller must be on the UI thread with
     * mRewardedVideoAd already created, as preload ensures.
     */
    private void loadAd(String blockId) {
        mStatusCode = 1;
        mRewardedVideoAd.setRewardedVideoAdListener(this);
        mRewardedVideoAd.loadAd(blockId, new AdRequest.Builder().build());
    }

    /**
     * Each event is tagged with the platform name, a fixed version string and the current
     * mOurBlockId, which is empty for events sent before show has run.
     */
    private void reportEvent(String eventType) {
        AdStatReporter.ReportEvent event = new AdStatReporter.ReportEvent()
                .setEventType(eventType)
                .setDspId("AdMob")
                .setDspVersion("11.0.0")
                .setBlockId(mOurBlockId);
        AdStatReporter.getInstance().reportInterstitial(event);
    }

    @Override
    public void show(final Activity activity, String blockId, final String finalBlockId) {
        // finalBlockId becomes the id passed in every later listener callback; blockId is only
        // logged.
        mOurBlockId = finalBlockId;
        Logger.info(TAG, "Third-party AD showAd, our block id is " + finalBlockId + ", block id is " + blockId);
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A missing instance and an unloaded ad are handled alike: state 4 and
                // onPlayFailed. Only a loaded ad sends event 14 and is shown.
                if (mRewardedVideoAd != null) {
                    if (mRewardedVideoAd.isLoaded()) {
                        Logger.info(TAG, "SDK_SHOW");
                        reportEvent("14");
                        mRewardedVideoAd.show();
                    } else {
                        Logger.error(TAG, "cache is not ready");
                        mStatusCode = 4;
                        if (null != mVideoEventListener) {
                            mVideoEventListener.onPlayFailed(mOurBlockId);
                        }
                    }
                } else {
                    Logger.error(TAG, "mRewardedVideoAd is null");
                    mStatusCode = 4;
                    if (null != mVideoEventListener) {
                        mVideoEventListener.onPlayFailed(mOurBlockId);
                    }
                }
            }
        });

    }

    @Override
    public void onRewardedVideoAdLoaded() {
        Logger.debug(TAG, "onRewardedVideoAdLoaded");
        // Same outcome as the already-loaded branch in preload: state 2, event 04 and onAdLoaded.
        mStatusCode = 2;
        reportEvent("04");
        if (null != mVideoEventListener) {
            mVideoEventListener.onAdLoaded(mOurBlockId);
        }
    }

    @Override
    public void onRewardedVideoAdOpened() {
        Logger.debug(TAG, "onRewardedVideoAdOpened");
        reportEvent("05");
        // State 3 marks the ad as opened; the listener's start callback names the platform as
        // AdMob.
        mStatusCode = 3;
        if (null != mVideoEventListener) {
            mVideoEventListener.onVideoStarted(mOurBlockId, "AdMob");
        }
    }

    @Override
    public void onRewardedVideoStarted() {
        Logger.verbose(TAG, "onRewardedVideoStarted");
    }

    @Override
    public void onRewardedVideoAdClosed() {
        Logger.debug(TAG, "onRewardedVideoAdClosed");
        // The reward flag decides the finish result. If onRewarded arrived before the close, the
        // listener gets true; if the user closed early, it gets false. The flag is then reset for
        // the next viewing.
        reportEvent("07");
        if (null != mVideoEventListener) {
            mVideoEventListener.onVideoFinished(mOurBlockId, isReward);
        }
        isReward = false;
    }

    @Override
    public void onRewarded(RewardItem rewardItem) {
        Logger.debug(TAG, "onRewarded");
        // Only records the reward and sends event 08; the listener learns of it at close time.
        reportEvent("08");
        isReward = true;
    }

    @Override
    public void onRewardedVideoAdLeftApplication() {
        Logger.verbose(TAG, "onRewardedVideoAdLeftApplication");
    }

    @Override
    public void onRewardedVideoAdFailedToLoad(int errorCode) {
        // Maps the four known SDK error codes to short messages, and any other code keeps "unknown
        // error!". Every load failure is passed on as INTERNAL_ERROR.
        mStatusCode = 4;
        String errMsg = "unknown error!";
        switch (errorCode) {
            case AdRequest.ERROR_CODE_INTERNAL_ERROR:
                errMsg = "internal error.";
                break;
            case AdRequest.ERROR_CODE_INVALID_REQUEST:
                errMsg = "invalid request.";
                break;
            case AdRequest.ERROR_CODE_NETWORK_ERROR:
                errMsg = "network error.";
                break;
            case AdRequest.ERROR_CODE_NO_FILL:
                errMsg = "no fill.";
                break;
        }

        Logger.error(TAG, "Failed to loadAd third-party reward video ads, error code is " + errorCode + ", error msg is " + errMsg);
        if (null != mVideoEventListener) {
            mVideoEventListener.onAdLoadFailed(mOurBlockId,
                    ValretixAdsError.INTERNAL_ERROR, errMsg);
        }
    }

    @Override
    public String[] requiredPermission() {
        return new String[0];
    }

    @Override
    public void onResume() {
        // Lifecycle calls are forwarded to the SDK with the activity kept by preload; they do
        // nothing until preload has created the instance.
        if (null != mRewardedVideoAd) {
            mRewardedVideoAd.resume(weakActivity.get());
        }
    }

    @Override
    public void onPause() {
        if (null != mRewardedVideoAd) {
            mRewardedVideoAd.pause(weakActivity.get());
        }
    }

    @Override
    public void onDestroy() {
        if (null != mRewardedVideoAd) {
            mRewardedVideoAd.destroy(weakActivity.get());
        }
    }

    @Override
    public String getPlatformName() {
        return "AdMob";
    }
}

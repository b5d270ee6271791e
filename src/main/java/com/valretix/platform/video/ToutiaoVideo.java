/*
 * Adapts a rewarded-video SDK to the platform's preload and show contract. preload checks the code
 * id, the configured app key and the activity. On the UI thread it then gets a shared ad manager,
 * creates an ad loader and asks for one ad through loadAd. loadAd keeps the returned ad with
 * interaction and download listeners attached, but the status becomes 2 only when the SDK signals
 * that the video is cached. show plays the stored ad once on the UI thread and then clears it.
 * Reward verification sets isReward, which onAdClose turns into the completion flag passed to
 * onVideoFinished.
 */
package com.valretix.platform.video;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.valretix.ValretixAdsError;
import com.valretix.adutil.network.AdStatReporter;
import com.valretix.common.utils.CommonUtils;
import com.valretix.common.utils.Logger;
import com.valretix.listener.VideoEventListener;
import com.valretix.platform.core.LogMsgConstants;
import com.valretix.platform.toutiao.ToutiaoManagerHolder;

import java.lang.ref.WeakReference;

public class ToutiaoVideo extends BaseVideoPlatform {
    private static final String TAG = "ValretixAds_ToutiaoVideo";

    public static final String NAME = "Toutiao";

    public static final String CLASS_NAME = "com.bytedance.sdk.openadsdk.TTRewardVideoAd";
    public static final String VERSION = "1.9.7.0";

    /**
     * Becomes 4 on rejected input, a load error or a show made in any status other than 2. It is 1
     * while loading, 2 once the video is cached and 3 once the ad is displayed.
     */
    private int mStatusCode = 0;
    private VideoEventListener mVideoEventListener;
    private String mOurBlockId = "";
    private TTAdManager mTTAdManager;
    private TTAdNative mTTAdNative;
    /**
     * Holds the loaded ad between load and show. show nulls it right after use, so each loaded ad
     * is shown at most once.
     */
    private TTRewardVideoAd mTTRewardVideoAd;
    /**
     * Set by onRewardVerify and read by onAdClose, which resets it to false so the next ad starts
     * without a reward.
     */
    private boolean isReward = false;
    /**
     * Holds the application context rather than the activity, and holds it weakly. The download
     * toast is skipped once the reference is cleared.
     */
    private WeakReference<Context> weakContext;
    /**
     * Limits the download-start toast to one per loaded ad.
     */
    private volatile boolean isDownloading = false;

    public ToutiaoVideo(String appKey, String blockId, String subBlockId, int platformPriceLevel) {
        super(appKey, blockId, subBlockId, platformPriceLevel);
    }

    @Override
    public int getStatusCode() {
        return mStatusCode;
    }

    @Override
    public void preload(final Activity activity, final String appKey, String appId, String adn, VideoEventListener videoEventListener) {
        Logger.i(TAG, "preload Toutiao : [appKey=" + appKey + ",blockId=" + appId + ",level=" + platformPriceLevel + "]");
        mVideoEventListener = videoEventListener;
        // Here appId is the SDK code id for the slot. An empty one fails with CONFIG_ERROR before
        // any other check.
        if (TextUtils.isEmpty(appId)) {
            mStatusCode = 4;
            String msg = LogMsgConstants.getParameterEmptyLogger("blockId");
            Logger.w(TAG, msg);
            callbackLoadFailed(mVideoEventListener, mOurBlockId, ValretixAdsError.CONFIG_ERROR, msg);
            return;
        }

        // the app key configured on the platform, not the parameter, is checked and used
        if (TextUtils.isEmpty(this.appKey)) {
            mStatusCode = 4;
            String msg = LogMsgConstants.getParameterEmptyLogger("appKey");
            Logger.w(TAG, msg);
            callbackLoadFailed(mVideoEventListener, mOurBlockId, ValretixAdsError.CONFIG_ERROR, msg);
            return;
        }

        if (activity == null) {
            mStatusCode = 4;
            String msg = LogMsgConstants.getParameterEmptyLogger("activity");
            Logger.w(TAG, msg);
            callbackLoadFailed(mVideoEventListener, mOurBlockId, ValretixAdsError.INVALID_ARGUMENT, msg);
            return;
        }

        weakContext = new WeakReference<>(activity.getApplicationContext());
        mVideoEventListener = videoEventListener;
        reportEvent("03");
        mStatusCode = 1;
        final String finalBlockId = appId;
        // Manager creation and the ad request run on the UI thread. preload itself returns with
        // the status already at 1, before the request is made.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                String channel = CommonUtils.getChannel(activity.getApplicationContext());
                // The manager comes from a shared holder, given the configured app key, the app's
                // channel and the application context. The loader is created from the activity
                // itself.
                mTTAdManager = ToutiaoManagerHolder.getInstance(ToutiaoVideo.this.appKey, channel, activity.getApplicationContext());
                mTTAdNative = mTTAdManager.createAdNative(activity);
                loadAd(finalBlockId);
            }
        });
    }

    /**
     * Appends the price level to the platform name only when the level is positive. For example,
     * level 2 reports as Toutiao2, while level 0 reports as Toutiao.
     */
    private void reportEvent(String eventType) {
        String dspId = NAME;
        if (platformPriceLevel > 0) {
            dspId = NAME + platformPriceLevel;
        }
        AdStatReporter.ReportEvent event = new AdStatReporter.ReportEvent().
                setEventType(eventType).setDspId(dspId).setDspVersion("1.9.7.0");
        AdStatReporter.getInstance().reportInterstitial(event);
    }

    @Override
    public void show(final Activity activity, String appKey, String blockId) {
        Logger.i(TAG, "ToutiaoVideo show-->" + blockId);
        mOurBlockId = blockId;
        // Status 2 only means the SDK signalled a cached video. The ad object is checked again on
        // the UI thread, and if it is missing, callbackPlayFailed reports INTERNAL_ERROR.
        if (mStatusCode == 2) {
            reportEvent("14");
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    //展示广告
                    if (mTTRewardVideoAd != null) {
                        mTTRewardVideoAd.showRewardVideoAd(activity);
                        // Cleared straight after showing. A repeated show that still finds status
                        // 2, before onAdShow moves it to 3, therefore takes the null branch.
                        mTTRewardVideoAd = null;
                    } else {
                        callbackPlayFailed(mVideoEventListener, mOurBlockId, ValretixAdsError.INTERNAL_ERROR, "RewardVideoAd Null");
                    }
                }
            });

        } else {
            // A show in any other status marks the slot failed with 4 and tells the listener that
            // playback failed.
            mStatusCode = 4;
            if (mVideoEventListener != null) {
                mVideoEventListener.onPlayFailed(mOurBlockId);
            }
        }
    }

    @Override
    public String[] requiredPermission() {
        return new String[0];
    }

    /**
     * Requests exactly one reward ad for the given code id, sized 1080x1920 with deep links
     * enabled. The outcome arrives through the listener passed below.
     */
    private void loadAd(String codeId) {
        //创建广告请求参数AdSlot
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setImageAcceptedSize(1080, 1920)
                .setUserID("user123")//用户id
                .build();

        mTTAdNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                // Code 40018 also logs the package-name mismatch message under a separate tag.
                // Every error then sets status 4 and reports the code and message as an
                // INTERNAL_ERROR load failure.
                if (code == 40018) {
                    Log.e("tag_valretix", "Toutiao: The package names do not match." + message);
                }
                Logger.w(TAG, "onError:" + code + message);
                mStatusCode = 4;
                if (mVideoEventListener != null) {
                    mVideoEventListener.onAdLoadFailed(mOurBlockId, ValretixAdsError.INTERNAL_ERROR, "code:" + code + "   message:" + message);
                }
            }

            @Override
            public void onRewardVideoAdLoad(final TTRewardVideoAd ad) {
                Logger.i(TAG, "onRewardVideoAdLoad");
                // A null ad is ignored and the status stays at 1. A non-null ad is stored and
                // wired up here, but show accepts it only after onRewardVideoCached.
                if (ad != null) {
                    // Each newly loaded ad re-enables the one-time download toast.
                    isDownloading = false;
                    mTTRewardVideoAd = ad;
                    mTTRewardVideoAd.setShowDownLoadBar(true);
                    mTTRewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
                        @Override
                        public void onAdShow() {
                            Logger.i(TAG, "onAdShow");
                            mStatusCode = 3;
                            reportEvent("05");
                            if (mVideoEventListener != null) {
                                mVideoEventListener.onVideoStarted(mOurBlockId, NAME);
                            }
                        }

                        @Override
                        public void onAdClose() {
                            Logger.i(TAG, "onAdClose");
                            // If onRewardVerify did not report true before the close, the finish
                            // is reported as unrewarded. When it did, the reward stats event is
                            // sent before the close event.
                            if (isReward) {
                                reportEvent("08");
                            }
                            reportEvent("07");
                            if (mVideoEventListener != null) {
                                mVideoEventListener.onVideoFinished(mOurBlockId, isReward);
                            }
                            isReward = false;
                        }

                        @Override
                        public void onVideoComplete() {
                            Logger.i(TAG, "onVideoComplete");
                        }

                        // A playback error only reports onPlayFailed; the status code is left
                        // unchanged.
                        @Override
                        public void onVideoError() {
                            if (mVideoEventListener != null) {
                                mVideoEventListener.onPlayFailed(mOurBlockId);
                            }
                        }

                        @Override
                        public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName) {
                            // Overwritten on every call, so a later false verification cancels an
                            // earlier true.
                            isReward = rewardVerify;
                            Logger.i(TAG, "onRewardVerify:" + rewardVerify + "   " + rewardAmount + "  " + rewardName);
                        }

                        @Override
                        public void onAdVideoBarClick() {
                            reportEvent("06");
                            if (mVideoEventListener != null) {
                                mVideoEventListener.onVideoClicked(mOurBlockId);
                            }
                        }
                    });
                    mTTRewardVideoAd.setDownloadListener(new TTAppDownloadListener() {
                        @Override
                        public void onIdle() {
                            Logger.v(TAG, "onIdle");
                        }

                        @Override
                        public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                            Logger.v(TAG, "onDownloadActive: " + totalBytes + ", " + currBytes + ", " + fileName + ", " + appName);
                            // The toast appears once, on the first progress callback with bytes
                            // received, and only while the context is still reachable. Later
                            // progress is only logged.
                            if (!isDownloading) {
                                if (currBytes > 0 && weakContext != null && weakContext.get() != null) {
                                    isDownloading = true;
                                    Toast.makeText(weakContext.get(), "开始下载" + appName, Toast.LENGTH_SHORT).show();
                                }
                            }
                        }

                        @Override
                        public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                            Logger.v(TAG, "onDownloadPaused: " + totalBytes + ", " + currBytes + ", " + fileName + ", " + appName);
                        }

                        @Override
                        public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                            Logger.v(TAG, "onDownloadFailed：" + totalBytes + ", " + currBytes + ", " + fileName + ", " + appName);
                        }

                        @Override
                        public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                            Logger.v(TAG, "onDownloadFinished: " + totalBytes + ", " + fileName + ", " + appName);
                        }

                        @Override
                        public void onInstalled(String fileName, String appName) {
                            Logger.v(TAG, "onInstalled: " + fileName + ", " + appName);
                        }
                    });
                }
            }

            // Only this callback makes the ad showable: it sets status 2 and notifies onAdLoaded.
            @Override
            public void onRewardVideoCached() {
                reportEvent("04");
                mStatusCode = 2;
                if (mVideoEventListener != null) {
                    mVideoEventListener.onAdLoaded(mOurBlockId);
                }
            }
        });
    }

    @Override
    public String getPlatformName() {
        return NAME;
    }
}

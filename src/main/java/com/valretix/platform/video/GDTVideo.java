/*
 * Adapts a reward-video SDK object to the platform's VideoEventListener contract and reports each
 * stage to AdStatReporter. preload validates its inputs and builds the RewardVideoAD once. It then
 * either loads the ad or, when the cached ad is unshown and unexpired, reports it loaded at once.
 * show plays the ad on the UI thread after re-checking those same conditions. SDK callbacks arrive
 * in RewardListener, which updates the shared mStatus and forwards through ListenerWrapper to the
 * caller's listener; the isPlay flag, set by show and cleared by preload, decides whether an SDK
 * error counts as a load or a play failure.
 */
package com.valretix.platform.video;

import android.app.Activity;
import android.os.SystemClock;
import android.text.TextUtils;

import com.valretix.ValretixAdsError;
import com.valretix.adutil.network.AdStatReporter;
import com.valretix.common.utils.Logger;
import com.valretix.listener.VideoEventListener;
import com.valretix.platform.core.LogMsgConstants;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.util.AdError;

/**
 * 功能：gdt视频
 */
public class GDTVideo extends BaseVideoPlatform {
    private static final String TAG = "ValretixAds_" + GDTVideo.class.getSimpleName();
    private RewardVideoAD mRewardVideoAD;
    /**
     * Starts with a null delegate so callbacks before the first preload only log; preload replaces
     * it with a wrapper around the caller's listener.
     */
    private ListenerWrapper mWrapListener = new ListenerWrapper(null);
    /**
     * Status as set here: 0 before any preload, 1 while a load is requested, 2 once an ad is
     * loaded, 3 after it is exposed, 4 after any load or play failure.
     */
    private int mStatus = 0;
    /**
     * Set only by show, so load callbacks carry the id from the previous show, or an empty string
     * before the first show.
     */
    private String mOurBlockId = "";
    private boolean isPlay = false;

    public GDTVideo(String tag, String blockId, String extras, int priceLevel) {
        super(tag, blockId, extras, priceLevel);
    }

    @Override
    public int getStatusCode() {
        return mStatus;
    }

    @Override
    public void preload(Activity activity, final String customerId, final String appKey, final String blockId, VideoEventListener listener) {

        //设置包装代理
        Logger.debug(TAG, "preload GDT : [appKey=" + customerId + ",blockId=" + appKey + "]");
        mWrapListener = new ListenerWrapper(listener);
        isPlay = false;
        if (null == activity) {

            mStatus = 4;
            String errorMsg = LogMsgConstants.getParameterEmptyLogger("activity");
            mWrapListener.onAdLoadFailed(mOurBlockId, ValretixAdsError.INVALID_ARGUMENT, errorMsg);
            return;
        }

        // Checks the inherited appKey field; the parameter of the same name is checked next, and
        // its empty-value failure is logged under the name blockId.
        if (TextUtils.isEmpty(this.appKey)) {
            mStatus = 4;
            String errorMsg = LogMsgConstants.getParameterEmptyLogger("appKey");
            mWrapListener.onAdLoadFailed(mOurBlockId, ValretixAdsError.CONFIG_ERROR, errorMsg);
            return;
        }

        if (TextUtils.isEmpty(appKey)) {
            mStatus = 4;
            String errorMsg = LogMsgConstants.getParameterEmptyLogger("blockId");
            mWrapListener.onAdLoadFailed(mOurBlockId, ValretixAdsError.CONFIG_ERROR, errorMsg);
            return;
        }

        // 1：加载
        if (null == mRewardVideoAD) {
            // Built only on the first preload; later preloads reuse it with the activity and ids
            // it was created with and only reload it.
            mRewardVideoAD = new RewardVideoAD(activity, customerId, appKey, new RewardListener());
        }
        mStatus = 1;
        reportEvent("03");
        // Reloads when the current ad was already shown or is within a second of expiring;
        // otherwise a repeat preload reuses the cached ad and calls onAdLoaded directly without
        // calling loadAD.
        if (mRewardVideoAD.hasShown() || isExpired()) {
            //需要重新加载广告
            mRewardVideoAD.loadAD();
        } else {
            //不需要重新加载广告 直接回调
            mStatus = 2;
            reportEvent("04");
            mWrapListener.onAdLoaded(mOurBlockId);
        }
    }

    /**
     * Margin in milliseconds by which isExpired treats an ad as expired early.
     */
    private static final int DELTA = 1000;

    private boolean isExpired() {
        if (null == mRewardVideoAD) {
            Logger.warn(TAG, "rewardVideo null");
            return false;
        }
        // Example: with an expire timestamp of 50000, the ad counts as expired once
        // elapsedRealtime reaches 49000.
        return (SystemClock.elapsedRealtime() >= (mRewardVideoAD.getExpireTimestamp() - DELTA)) ? true : false;
    }

    @Override
    public void show(Activity activity, String customerId, String appKey) {

        // 1：播放
        isPlay = true;
        // Stores the block id used by every later report and callback; a null id becomes an empty
        // string.
        mOurBlockId = (appKey == null) ? "" : appKey;
        // Only status 2 allows playback, so calling show while loading, after a failure or after
        // exposure fails at once.
        if (mStatus == 2 && mRewardVideoAD != null) {

            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Rechecked on the UI thread because the ad may have been shown or may have
                    // expired since it loaded; either case fails through the wrapper, which sets
                    // status 4.
                    if (mRewardVideoAD.hasShown()) {
                        Logger.warn(TAG, "once load but show again.");
                        mWrapListener.onPlayFailed(mOurBlockId);
                        return;
                    }
                    if (isExpired()) {
                        Logger.warn(TAG, "Expired ad");
                        mWrapListener.onPlayFailed(mOurBlockId);
                        return;
                    }
                    reportEvent("14");
                    mRewardVideoAD.showAD();
                }
            });
        } else {
            Logger.warn(TAG, "call show() but not ready");
            // Passes the raw parameter, which may be null, whereas the runnable path uses
            // mOurBlockId.
            mWrapListener.onPlayFailed(appKey);
        }
    }

    @Override
    public String[] requiredPermission() {
        return new String[0];
    }

    /**
     * 上报广告事件
     *
     * @param eventType 事件类型
     */
    private void reportEvent(String eventType) {

        String platform = "GDT";
        // Appends the price level when positive, so level 3 gives the DSP id GDT3 and level 0
        // leaves plain GDT.
        if (platformPriceLevel > 0) {
            platform += platformPriceLevel;
        }
        AdStatReporter.ReportEvent reportEvent = new AdStatReporter.ReportEvent()
                .setEventType(eventType).setDspId(platform)
                .setDspVersion("4.20.580").setBlockId(mOurBlockId);
        AdStatReporter.getInstance().reportInterstitial(reportEvent);
    }

    /**
     * Logs every callback, records load and play failures in mStatus as 4, and forwards to the
     * caller's listener only when one was given.
     */
    private class ListenerWrapper implements VideoEventListener {
        private VideoEventListener delegate;

        private ListenerWrapper(VideoEventListener delegate) {
            this.delegate = delegate;
        }

        @Override
        public void onAdLoadFailed(String blocked, ValretixAdsError valretixAdsError, String msg) {
            Logger.warn(TAG, "onAdLoadFailed->" + valretixAdsError + " " + msg);
            mStatus = 4;
            if (null != delegate) {
                delegate.onAdLoadFailed(blocked, valretixAdsError, msg);
            }
        }

        @Override
        public void onAdLoaded(String blocked) {
            Logger.debug(TAG, "onAdLoaded");
            if (null != delegate) {
                delegate.onAdLoaded(blocked);
            }
        }

        @Override
        public void onVideoStarted(String blocked, String platform) {
            Logger.debug(TAG, "onVideoStarted->" + platform);
            if (null != delegate) {
                delegate.onVideoStarted(blocked, platform);
            }
        }

        @Override
        public void onVideoClicked(String blocked) {
            Logger.debug(TAG, "onVideoClicked->" + blocked);
            if (null != delegate) {
                delegate.onVideoClicked(blocked);
            }
        }

        @Override
        public void onVideoFinished(String blocked, boolean rewardVerify) {
            Logger.debug(TAG, "onVideoFinished,reward:" + rewardVerify);
            if (null != delegate) {
                delegate.onVideoFinished(blocked, rewardVerify);
            }
        }

        @Override
        public void onPlayFailed(String blocked) {
            Logger.warn(TAG, "onPlayFailed->" + blocked);
            mStatus = 4;
            if (null != delegate) {
                delegate.onPlayFailed(blocked);
            }
        }
    }

    @Override
    public String getPlatformName() {
        return "GDT";
    }


    private class RewardListener implements RewardVideoADListener {
        /**
         * Set by onReward and consumed by onADClose, which passes it to onVideoFinished and then
         * clears it so the next playback starts unrewarded.
         */
        private boolean rewarded = false;

        @Override
        public void onADLoad() {
            // Marks the ad playable for show and reports the loaded event 04, matching the
            // immediate path in preload.
            mStatus = 2;
            reportEvent("04");
            mWrapListener.onAdLoaded(mOurBlockId);
        }

        @Override
        public void onVideoCached() {
            //加载到缓存文件
            Logger.verbose(TAG, "onVideoCached");
        }

        @Override
        public void onADShow() {
            Logger.verbose(TAG, "onAdShow");
        }

        @Override
        public void onADExpose() {
            reportEvent("05");
            // Status 3 after exposure makes a further show call fail until the next preload.
            mStatus = 3;
            mWrapListener.onVideoStarted(mOurBlockId, getPlatformName());
        }

        @Override
        public void onReward() {
            reportEvent("08");
            rewarded = true;
        }

        @Override
        public void onADClick() {
            reportEvent("06");
            mWrapListener.onVideoClicked(mOurBlockId);
        }

        @Override
        public void onVideoComplete() {

            //播放完成
        }

        @Override
        public void onADClose() {
            reportEvent("07");
            mWrapListener.onVideoFinished(mOurBlockId, rewarded);
            rewarded = false;
        }

        @Override
        public void onError(AdError error) {
            // Errors after show become play failures; errors during preload report INTERNAL_ERROR
            // with the SDK message.
            if (isPlay) {
                Logger.warn(TAG, "ERROR->" + error.getErrorCode() + " " + error.getErrorMsg());
                mWrapListener.onPlayFailed(mOurBlockId);
            } else {
                mWrapListener.onAdLoadFailed(mOurBlockId, ValretixAdsError.INTERNAL_ERROR, error.getErrorMsg());
            }
        }
    }

}

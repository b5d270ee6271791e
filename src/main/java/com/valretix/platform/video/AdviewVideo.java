/*
 * Adapts the AdView video SDK to the platform's video contract. preload checks its arguments the
 * same way the other platforms do. Then, on the UI thread, it builds a new AdViewVideoManager
 * wired to a shared inner listener. The listener's callbacks set mStatusCode (1 requested, 2
 * ready, 3 closed, 4 failed) and forward ready, failure and close events to the
 * VideoEventListener. show needs the manager from a prior preload; it reports the start itself and
 * asks the manager to play on the UI thread.
 */
package com.valretix.platform.video;

import android.app.Activity;
import android.text.TextUtils;

import com.kuaiyou.loader.AdViewVideoManager;
import com.kuaiyou.loader.loaderInterface.AdViewVideoListener;
import com.valretix.ValretixAdsError;
import com.valretix.adutil.network.AdStatReporter;
import com.valretix.common.utils.Logger;
import com.valretix.listener.VideoEventListener;
import com.valretix.platform.core.LogMsgConstants;

/**
 * 广告：Adview
 */
public class AdviewVideo extends BaseVideoPlatform {

    private static final String TAG = "ValretixAds_" + AdviewVideo.class.getSimpleName();
    /**
     * Used both as the reported dsp id and as the platform name.
     */
    public static final String NAME = "Adview";
    // SDK版本
    public static final String VERSION = "3.8.4";
    // 缓存状态
    private int mStatusCode = 0;
    //广告的video回调
    private VideoEventListener mVideoEventListener;
    // 我们自己的广告位id
    private String mOurBlockId = "";
    /**
     * Replaced by every preload and null until the first preload's UI-thread runnable has run,
     * which show checks for.
     */
    private AdViewVideoManager mAdViewVideoManager;
    /**
     * Created once and shared by every manager this object builds, so callbacks always land on the
     * same fields.
     */
    private AdViewListener mAdViewListener;

    public AdviewVideo(String appId, String appKey, String blockId, int timeOut) {
        super(appId, appKey, blockId, timeOut);
    }

    @Override
    public int getStatusCode() {
        // Returns the stored state without asking the SDK.
        return mStatusCode;
    }

    @Override
    public void preload(final Activity activity, final String appKey, final String blockId, final String extra, VideoEventListener listener) {
        Logger.debug(TAG, "preload adView : [appKey=" + appKey + ",blockId=" + blockId + "]");
        // Stored before validation so the failure callbacks below can reach it. Empty ids give
        // CONFIG_ERROR and a null activity gives INVALID_ARGUMENT, each with state 4.
        mVideoEventListener = listener;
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
        if (mAdViewListener == null) {
            mAdViewListener = new AdViewListener();
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // State 1 is set inside the runnable, so until it runs, getStatusCode still
                // returns the earlier value.
                mStatusCode = 1;
                // No separate load call follows; readiness or failure arrives later through
                // mAdViewListener.
                mAdViewVideoManager = new AdViewVideoManager(activity, appKey, blockId, mAdViewListener, false);
                mAdViewVideoManager.setVideoOrientation(7);
            }
        });
    }

    /**
     * Events carry only the platform name and VERSION, with no block id.
     */
    private void reportEvent(String eventType) {
        AdStatReporter.ReportEvent event = new AdStatReporter.ReportEvent()
                .setEventType(eventType)
                .setDspId(NAME)
                .setDspVersion(VERSION);
        AdStatReporter.getInstance().reportInterstitial(event);
    }

    @Override
    public void show(Activity activity, String blockId, String finalBlockId) {
        Logger.debug(TAG, "AdviewVideo show: " + finalBlockId);
        // finalBlockId becomes the id used in all later callbacks.
        mOurBlockId = finalBlockId;
        // 调用SDK，展示广告
        reportEvent("14");
        // Event 14 has already been sent when this check fails; the failure goes through
        // callbackPlayFailed.
        if (null == mAdViewVideoManager) {
            callbackPlayFailed(mVideoEventListener, mOurBlockId, ValretixAdsError.INTERNAL_ERROR, "video manager is null");
            return;
        }
        // Event 05 and onVideoStarted are sent when playback is requested, not from an SDK
        // callback; onVideoStartPlayer only logs.
        reportEvent("05");
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mAdViewVideoManager.playVideo(activity);
                if (null != mVideoEventListener) {
                    mVideoEventListener.onVideoStarted(mOurBlockId, NAME);
                }
            }
        });
    }

    @Override
    public String[] requiredPermission() {
        return new String[0];
    }

    private class AdViewListener implements AdViewVideoListener {
        @Override
        public void onReceivedVideo(String adid) {
            Logger.verbose(TAG, "OnReceivedVideo");
        }

        @Override
        // 广告请求失败
        public void onFailedReceivedVideo(String adid) {
            Logger.error(TAG, "onFailedReceivedVideo : " + adid);
            // Load failure: state 4, with the adid string passed on as the error message.
            mStatusCode = 4;
            callbackLoadFailed(mVideoEventListener, mOurBlockId, ValretixAdsError.INTERNAL_ERROR, adid);
        }

        @Override
        public void onVideoReady() {
            Logger.debug(TAG, "onVideoReady");
            mStatusCode = 2;
            reportEvent("04");
            if (null != mVideoEventListener) {
                mVideoEventListener.onAdLoaded(mOurBlockId);
            }
        }

        @Override
        public void onVideoStartPlayer() {
            Logger.debug(TAG, "onVideoStartPlayer");
        }

        @Override
        public void onVideoFinished() {
            Logger.verbose(TAG, "onVideoFinished");
        }

        @Override
        public void onVideoClosed() {
            Logger.debug(TAG, "onVideoClosed");
            // Every close is treated as a completed, rewarded view: events 08 then 07, and
            // onVideoFinished with true, whether or not onVideoFinished fired first, since that
            // callback only logs.
            mStatusCode = 3;
            reportEvent("08");
            reportEvent("07");
            if (null != mVideoEventListener) {
                mVideoEventListener.onVideoFinished(mOurBlockId, true);
            }
        }

        @Override
        public void onPlayedError(String s) {
            Logger.error(TAG, "onPlayedError");
            // Play errors go to the listener but leave mStatusCode unchanged.
            callbackPlayFailed(mVideoEventListener, mOurBlockId, ValretixAdsError.INTERNAL_ERROR, s);
        }
    }

    @Override
    public String getPlatformName() {
        return NAME;
    }
}

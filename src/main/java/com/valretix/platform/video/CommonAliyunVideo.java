/*
 * Adapts the Aliyun NGA video SDK to the shared video-platform contract. preload checks its
 * arguments, marks the ad LOADING and waits for AliyunInitManager to initialise the SDK; only then
 * does loadAd request an ad on the UI thread. onReadyAd keeps the returned controller, and show
 * uses it to play the cached ad. The inner listener keeps mStatusCode, stat events and the
 * VideoEventListener in step, with isReward recording completion and isFirstShow limiting the
 * start report to once per playback. isSdkShow decides whether an SDK error counts as a load or a
 * play failure, and onDestroy releases any controller still held.
 */
package com.valretix.platform.video;

import android.app.Activity;
import android.text.TextUtils;

import cn.sirius.nga.NGASDKFactory;
import cn.sirius.nga.properties.NGAVideoController;
import cn.sirius.nga.properties.NGAVideoListener;
import cn.sirius.nga.properties.NGAVideoProperties;
import cn.sirius.nga.properties.NGAdController;

import com.valretix.ValretixAdsError;
import com.valretix.adutil.network.AdStatReporter;
import com.valretix.common.utils.Logger;
import com.valretix.listener.VideoEventListener;
import com.valretix.platform.aliyun.AliyunInitManager;
import com.valretix.platform.core.IUIDestroy;
import com.valretix.platform.core.LogMsgConstants;

public class CommonAliyunVideo extends BaseVideoPlatform implements IUIDestroy {

    private static final String TAG = "ValretixAds_" + CommonAliyunVideo.class.getSimpleName();

    private int mStatusCode = 0; // Default is 0. READY is 2. LOADING is 1. EXPIRE is 3. ERROR is 4;

    /**
     * Starts empty and is set only by show, so load-phase callbacks report an empty block id until
     * the first show.
     */
    private String mOurBlockId = "";
    
    /**
     * Non-null from onReadyAd until a close or onDestroy destroys it; show treats null or an empty
     * cache as not ready.
     */
    private NGAVideoController mController;

    private VideoEventListener mVideoEventListener;

    private AliyunVideoListener mAliyunVideoListener;

    /**
     * Set when the SDK reports completion and read at close to decide whether the playback earned
     * the reward.
     */
    private boolean isReward = false;

    /**
     * Lets the start be reported once per playback even if the SDK calls onShowAd several times;
     * preload and close both reset it.
     */
    private boolean isFirstShow = true;

    private boolean isSdkShow = false;

    public CommonAliyunVideo(String appKey, String appSecret, String thirdPartyBlockId, int platformPriceLevel) {
        super(appKey, appSecret, thirdPartyBlockId, platformPriceLevel);
    }

    @Override
    public int getStatusCode() {
        return mStatusCode;
    }

    @Override
    public void preload(final Activity activity, final String appKey, final String blockId, String reqId, VideoEventListener listener) {
        Logger.debug(TAG, "preload aliyun : [appKey=" + appKey + ",blockId=" + blockId + "]");
        mVideoEventListener = listener;
        // All per-cycle flags are reset here so that a new load starts fresh.
        isReward = false;
        isFirstShow = true;
        isSdkShow = false;
        // Check parameter.
        if (TextUtils.isEmpty(blockId)) {
            // The checks run in the order blockId, appKey, activity; the first empty or null value
            // ends preload with a load-failed callback.
            mStatusCode = 4;
            String message = LogMsgConstants.getParameterEmptyLogger("blockId");
            Logger.error(TAG, message);
            callbackLoadFailed(mVideoEventListener, mOurBlockId, ValretixAdsError.CONFIG_ERROR, message);
            return;
        }
        if (TextUtils.isEmpty(appKey)) {
            mStatusCode = 4;
            String message = LogMsgConstants.getParameterEmptyLogger("appKey");
            Logger.error(TAG, message);
            callbackLoadFailed(mVideoEventListener, mOurBlockId, ValretixAdsError.CONFIG_ERROR, message);
            return;
        }
        if (activity == null) {
            String message = LogMsgConstants.getParameterEmptyLogger("activity");
            Logger.error(TAG, message);
            callbackLoadFailed(mVideoEventListener, mOurBlockId, ValretixAdsError.INVALID_ARGUMENT, message);
            return;
        }
        // Update status code to LOADING.
        mStatusCode = 1;

        // Init uses the key passed to the constructor, while loadAd gets the appKey argument.
        // Loading starts only after init succeeds. An init failure sets the status to ERROR and
        // reports load-failed.
        AliyunInitManager.getInstance().execute(this.appKey, activity, new AliyunInitManager.InitCallback() {
            @Override
            public void onSuccessful() {
                Logger.info(TAG,"init success");
                loadAd(activity,appKey,blockId);
            }

            @Override
            public void onFailed(String msg) {
                Logger.error(TAG,"init failed : " + msg);
                mStatusCode = 4;
                callbackLoadFailed(mVideoEventListener, mOurBlockId, ValretixAdsError.INTERNAL_ERROR, msg);
            }
        });
    }

    private void loadAd(final Activity activity, final String appKey, final String blockId){
        // Stat 03 is sent only after init has succeeded, unlike BaiduVideo, which sends it before
        // loading.
        reportEvent("03");
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A new listener is created for each load and replaces the field's previous value.
                mAliyunVideoListener = new AliyunVideoListener();
                // The NGA request uses the appKey and blockId passed to preload, not the
                // constructor's values.
                NGAVideoProperties properties = new NGAVideoProperties(activity, appKey, blockId);
                properties.setListener(mAliyunVideoListener);
                NGASDKFactory.getNGASDK().loadAd(properties);
            }
        });
    }

    @Override
    public void show(Activity activity, String appKey, final String blockId) {
        Logger.debug(TAG, "Aliyun show: " + blockId);
        mOurBlockId = blockId;
        // Set before the UI post and cleared only by preload, so any SDK error after show counts
        // as a play failure.
        isSdkShow = true;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Example: calling show before onReadyAd, or after a close has destroyed the
                // controller, finds mController null and ends with ERROR and a play-failed
                // callback, with no stat 14 sent.
                if (mController != null && mController.hasCacheAd()){
                    reportEvent("14");
                    mController.showAd();
                }else {
                    mStatusCode = 4;
                    callbackPlayFailed(mVideoEventListener,mOurBlockId, ValretixAdsError.SHOW_ERROR,"No ready but call show");
                }
            }
        });
    }

    /**
     * The DSP id has no price-level suffix here; it is always the platform name.
     */
    private void reportEvent(String eventType) {
        AdStatReporter.ReportEvent reportEvent = new AdStatReporter.ReportEvent()
                .setEventType(eventType)
                .setBlockId(mOurBlockId)
                .setDspId(getPlatformName())
                .setDspVersion("2.4.31");
        AdStatReporter.getInstance().reportInterstitial(reportEvent);

    }

    @Override
    public String[] requiredPermission() {
        return new String[0];
    }

    @Override
    public String getPlatformName() {
        return "Aliyun-common";
    }

    private class AliyunVideoListener implements NGAVideoListener {

        @Override
        public void onRequestAd() {
            Logger.info(TAG, "Aliyun Video onRequestAd");
        }

        @Override
        public <T extends NGAdController> void onReadyAd(T iController) {
            Logger.debug(TAG, "Aliyun Video onReadyAd");
            // The cast assumes a video controller; it is kept for the hasCacheAd check, showAd and
            // destroyAd.
            mController = (NGAVideoController) iController;
            //Update status code to Ready.
            mStatusCode = 2;
            reportEvent("04");
            if (mVideoEventListener != null) {
                mVideoEventListener.onAdLoaded(mOurBlockId);
            }
        }

        @Override
        public void onShowAd() {
            Logger.debug(TAG, "Aliyun Video onShowAd");
            if (isFirstShow){
                reportEvent("05");
                isFirstShow = false;
                if (mVideoEventListener != null){
                    mVideoEventListener.onVideoStarted(mOurBlockId, getPlatformName());
                }
            }
        }

        @Override
        public void onCompletedAd() {
            Logger.info(TAG, "Aliyun Video onCompletedAd");
            isReward = true;
        }

        @Override
        public void onClickAd() {
            Logger.debug(TAG, "Aliyun Video onClickAd");
            reportEvent("06");
            if (mVideoEventListener!=null){
                mVideoEventListener.onVideoClicked(mOurBlockId);
            }
        }

        @Override
        public void onCloseAd() {
            Logger.debug(TAG, "onCloseAd");
            // Closing marks the ad EXPIRE and destroys the controller, so another preload is
            // needed before the next show.
            mStatusCode = 3;
            if (mController != null) {
                mController.destroyAd();
            }
            mController = null;
            reportEvent("07");
            // Example: a user who closes before onCompletedAd produces stat 07 only and
            // onVideoFinished(..., false); after completion both 07 and 08 are sent and the flag
            // is true.
            if (isReward) {
                reportEvent("08");
            }
            if (mVideoEventListener != null) {
                mVideoEventListener.onVideoFinished(mOurBlockId, isReward);
            }
            // Reset after the listener call, so the next playback reports its start and reward
            // afresh.
            isFirstShow = true;
            isReward = false;
        }

        @Override
        public void onErrorAd(int errCode, String msg) {
            Logger.error(TAG, "Aliyun Video onErrorAd code-->"+errCode + "  msg-->"+msg);
            mStatusCode = 4;
            // Both branches use INTERNAL_ERROR and pack the SDK code and message into one text,
            // such as "code:5   message:timeout".
            if (isSdkShow){
                callbackPlayFailed(mVideoEventListener, mOurBlockId, ValretixAdsError.INTERNAL_ERROR,"code:"+errCode+"   message:"+msg);
            }else {
                callbackLoadFailed(mVideoEventListener, mOurBlockId, ValretixAdsError.INTERNAL_ERROR,"code:"+errCode+"   message:"+msg);
            }
        }
    }

    /**
     * Called when the hosting UI is destroyed; once the controller is released, a later show
     * reports not ready.
     */
    @Override
    public void onDestroy() {
        if (mController != null){
            mController.destroyAd();
            mController = null;
        }
    }
}

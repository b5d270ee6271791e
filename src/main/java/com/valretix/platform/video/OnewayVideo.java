/*
 * Adapts a rewarded-video SDK to this platform's preload and show contract, tracking progress in
 * mStatusCode and passing SDK events to a VideoEventListener and a stats reporter. preload checks
 * its inputs and makes this object the receiver of SDK callbacks. The first time in the process,
 * it also configures and initializes the SDK. The SDK sends its events to one static listener,
 * which hands each event to whichever instance last preloaded or showed. That instance's
 * mRewardedAdListener then moves the status to 2 when an ad is ready and to 3 when it is
 * displayed. show plays the ad only when the status is 2 and the SDK itself reports the ad ready.
 */
package com.valretix.platform.video;

import android.app.Activity;
import android.text.TextUtils;

import com.valretix.ValretixAdsConfig;
import com.valretix.ValretixAdsError;
import com.valretix.adutil.network.AdStatReporter;
import com.valretix.common.utils.Logger;
import com.valretix.listener.VideoEventListener;
import com.valretix.platform.core.LogMsgConstants;

import mobi.oneway.sdk.OWRewardedAd;
import mobi.oneway.sdk.OWRewardedAdListener;
import mobi.oneway.sdk.OnewayAdCloseType;
import mobi.oneway.sdk.OnewaySdk;
import mobi.oneway.sdk.OnewaySdkError;

public class OnewayVideo extends BaseVideoPlatform {
    private static final String TAG = "ValretixAds_" + OnewayVideo.class.getSimpleName();
    public static final String NAME = "Oneway";
    /**
     * Becomes 4 when preload rejects its inputs, 1 once preload passes its checks, 2 when the SDK
     * reports an ad ready and 3 when the ad is displayed. show requires 2. A close does not reset
     * it, so it stays 3 after playback until the next ready callback.
     */
    private int mStatusCode = 0;
    private VideoEventListener mVideoEventListener;
    /**
     * Empty until show stores the caller's block id, so callbacks that fire before the first show
     * report an empty string.
     */
    private String mOurBlockId = "";
    private static final String AD_TAG = "reward_ad";
    /**
     * Volatile so that callbacks running on another thread see the instance most recently set by
     * preload or show. Only that instance receives events; earlier instances stop getting them.
     */
    private static volatile OnewayVideo sActiveVideo;

    /**
     * Registered with the SDK once per process. Each method reads sActiveVideo into a local once,
     * so the null check and the call use the same instance even if a later preload replaces it in
     * between. An event is dropped when no instance is set.
     */
    private static final OWRewardedAdListener sForwardingListener = new OWRewardedAdListener() {
        @Override
        public void onAdReady() {
            OnewayVideo video = sActiveVideo;
            if (video != null) video.mRewardedAdListener.onAdReady();
        }

        @Override
        public void onAdShow(String adTag) {
            OnewayVideo video = sActiveVideo;
            if (video != null) video.mRewardedAdListener.onAdShow(adTag);
        }

        @Override
        public void onAdClick(String adTag) {
            OnewayVideo video = sActiveVideo;
            if (video != null) video.mRewardedAdListener.onAdClick(adTag);
        }

        @Override
        public void onAdClose(String adTag, OnewayAdCloseType type) {
            OnewayVideo video = sActiveVideo;
            if (video != null) video.mRewardedAdListener.onAdClose(adTag, type);
        }

        @Override
        public void onAdFinish(String adTag, OnewayAdCloseType type) {
            OnewayVideo video = sActiveVideo;
            if (video != null) video.mRewardedAdListener.onAdFinish(adTag, type);
        }

        @Override
        public void onSdkError(OnewaySdkError error, String msg) {
            OnewayVideo video = sActiveVideo;
            if (video != null) video.mRewardedAdListener.onSdkError(error, msg);
        }
    };

    public OnewayVideo(String appKeyy, String blockId, String appId, int platformPriceLevel) {
        super(appKeyy, blockId, appId, platformPriceLevel);
    }

    @Override
    public int getStatusCode() {
        return mStatusCode;
    }

    @Override
    public void preload(Activity activity, String appKey, String appId, String adn, VideoEventListener videoEventListener) {
        Logger.i(TAG, "preload oneway : [appKey=" + appKey + "]");
        mVideoEventListener = videoEventListener;
        // The listener is stored before this check so that callbackLoadFailed has a target. On a
        // missing app key or activity, the status becomes 4 and preload returns before any SDK
        // call.
        if (TextUtils.isEmpty(appKey)) {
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


        // From here the load counts as started. This instance becomes the target of forwarded
        // events before init, so a ready callback fired during init already reaches it.
        reportEvent("03");
        mStatusCode = 1;
        sActiveVideo = this;


        // the SDK is configured only once per process
        if (!ValretixAdsConfig.onewayVideoStatus) {
            OnewaySdk.setDebugMode(false);      // DEBUG 模式
            OnewaySdk.configure(activity, appKey);
            // Init runs once per process; its callbacks are forwarded to the instance that
            // preloaded or showed most recently.
            OWRewardedAd.init(sForwardingListener);
            // Set after init, so later preloads skip configuration. On those later calls no
            // request is made here, and the instance learns the ad is ready only through a
            // forwarded onAdReady.
            ValretixAdsConfig.onewayVideoStatus = true;
        }
    }

    /**
     * Sends a stats event tagged with this platform's name, passing the event code through
     * unchanged.
     */
    private void reportEvent(String eventType) {
        AdStatReporter.ReportEvent event = new AdStatReporter.ReportEvent().
                setEventType(eventType).setDspId(NAME).setDspVersion("2.1.31");
        AdStatReporter.getInstance().reportInterstitial(event);
    }

    @Override
    public void show(Activity activity, String appKey, String blockId) {
        mOurBlockId = blockId;
        // Both the locally tracked status and the SDK's own readiness must agree. Otherwise the
        // listener gets onPlayFailed and the status is left as it was.
        if (mStatusCode == 2 && OWRewardedAd.isReady()) {
            Logger.i(TAG, "OnewayVideo show");
            reportEvent("14");
            // Claimed again before showing, so display, click and close events reach this instance
            // even if another instance preloaded after it.
            sActiveVideo = this;
            OWRewardedAd.show(activity, AD_TAG);
        } else {
            Logger.w(TAG, "oneway isn't ready but call show()");
            if (mVideoEventListener != null) {
                mVideoEventListener.onPlayFailed(mOurBlockId);
            }
        }
    }

    @Override
    public String[] requiredPermission() {
        return new String[0];
    }

    @Override
    public String getPlatformName() {
        return NAME;
    }

    /**
     * Instance-side handlers reached only through sForwardingListener. Each one reports to the
     * listener only when mVideoEventListener is set.
     */
    private OWRewardedAdListener mRewardedAdListener = new OWRewardedAdListener() {
        @Override
        public void onAdReady() {
            Logger.d(TAG, "onAdReady");
            reportEvent("04");
            mStatusCode = 2;
            if (mVideoEventListener != null) {
                mVideoEventListener.onAdLoaded(mOurBlockId);
            }
        }

        @Override
        public void onAdShow(String adTag) {
            Logger.d(TAG, "onAdShow tag : " + adTag);
            mStatusCode = 3;
            reportEvent("05");
            if (mVideoEventListener != null) {
                mVideoEventListener.onVideoStarted(mOurBlockId, NAME);
            }
        }

        @Override
        public void onAdClick(String adTag) {
            Logger.d(TAG, "onAdClick");
            reportEvent("06");
            if (mVideoEventListener != null) {
                mVideoEventListener.onVideoClicked(mOurBlockId);
            }
        }

        @Override
        public void onAdClose(String adTag, OnewayAdCloseType type) {
            Logger.d(TAG, "OnAdClose: " + adTag + ", result: " + type);
            reportEvent("07");
            // SKIPPED leads to onVideoFinished(false) and COMPLETED leads to
            // onVideoFinished(true). ERROR leads to onPlayFailed followed by
            // onVideoFinished(false). Any other close type only sends the close stats event.
            if (type == OnewayAdCloseType.SKIPPED) {
                reportEvent("16");
                if (mVideoEventListener != null) {
                    mVideoEventListener.onVideoFinished(mOurBlockId, false);
                }
            } else if (type == OnewayAdCloseType.COMPLETED) {
                reportEvent("08");
                if (mVideoEventListener != null) {
                    mVideoEventListener.onVideoFinished(mOurBlockId, true);
                }
            }else if(type == OnewayAdCloseType.ERROR){
                if (mVideoEventListener != null) {
                    mVideoEventListener.onPlayFailed(mOurBlockId);
                    mVideoEventListener.onVideoFinished(mOurBlockId, false);
                }
            }
        }

        @Override
        public void onAdFinish(String adTag, OnewayAdCloseType type) {
            Logger.d(TAG, "onAdFinish: " + adTag + ", type: " + type);
        }

        @Override
        public void onSdkError(OnewaySdkError error, String msg) {
            // Reported as a load failure with an empty block id, whether the error arose while
            // loading or while playing. The status code is left unchanged.
            Logger.e(TAG, "Error : " + error + " " + msg);
            if (mVideoEventListener != null) {
                mVideoEventListener.onAdLoadFailed("", ValretixAdsError.INTERNAL_ERROR, msg);
            }
        }
    };

}

/*
 * Adapts the AdxVideoSdk instance from getInstance to the platform contract and to the UI destroy
 * and display hooks. preload stores the block id, a weak activity reference and the listener, sets
 * status 1, initializes the SDK with a single ValretixAdListener on the first call and calls load
 * each time. The status is set by preload and by the listener callbacks (2 when the loaded cache
 * is confirmed, 3 on show, 4 on failures), and getStatusCode only returns it. show reports event
 * "14" every time and plays only at status 2; onDestroy releases the SDK.
 */
package com.valretix.platform.video;

import android.app.Activity;

import com.valretix.ValretixAdsError;
import com.valretix.adutil.network.AdStatReporter;
import com.valretix.adx.AdxVideoSdk;
import com.valretix.adx.listener.AdxAdListener;
import com.valretix.common.utils.Logger;
import com.valretix.listener.VideoEventListener;
import com.valretix.platform.core.IUIDestroy;
import com.valretix.platform.core.IUIDisplay;

import java.lang.ref.WeakReference;

/**
 * valretix 视频广告
 */
public class ValretixVideo extends BaseVideoPlatform implements IUIDestroy, IUIDisplay {
    private static final String TAG = "ValretixAds_ValretixVideo";
    public final static String NAME = "Valretix";
    public final static String VERSION = "4.4.2";
    public final static String CLASS_NAME = "com.valretix.platform.video.ValretixVideo";

    // 0 default, 1 caching, 2 ready, 3 shown, 4 failed
    private int mStatusCode = 0;
    private String mThirdPartyBlockId = "";
    private String mOurBlockId = "";
    private AdxVideoSdk mAdVideoSDK;
    private VideoEventListener mVideoEventListener;
    private ValretixAdListener mAdListenerImpl;
    /**
     * A weak reference, so this object does not keep the activity alive; get() can return null
     * once the activity is gone.
     */
    private WeakReference<Activity> mActivity;
    private boolean isReward = false;//播放视频过程中是否获取了奖励

    public ValretixVideo(String dspKey, String ourBlockId, String thirdKey, int platformPosition) {
        super(dspKey, ourBlockId, thirdKey, platformPosition);
    }

    /**
     * Releases only if preload ever obtained the SDK; the field is not cleared afterwards.
     */
    @Override
    public void onDestroy() {
        if (mAdVideoSDK != null) {
            mAdVideoSDK.release();
        }
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onResume() {
    }

    @Override
    public int getStatusCode() {
        Logger.info(TAG, "ValretixVideo getStatusCode: " + mStatusCode);
        return mStatusCode;
    }

    @Override
    public void preload(Activity activity, String appKey, String thirdPartyBlockId, String appSecret, VideoEventListener videoEventListener) {
        Logger.info(TAG, "ValretixVideo preload: appKey=" + appKey + ", blockId=" + thirdPartyBlockId);
        mThirdPartyBlockId = thirdPartyBlockId;
        mActivity = new WeakReference<Activity>(activity);
        mVideoEventListener = videoEventListener;
        // Every preload resets the status to 1, even from ready, until onAdLoaded or onAdFailed
        // changes it.
        mStatusCode = 1;

        // The SDK is initialized once per instance with the first activity, app key and listener;
        // later preloads only call load.
        if (mAdVideoSDK == null) {
            mAdVideoSDK = AdxVideoSdk.getInstance();
            mAdListenerImpl = new ValretixAdListener();
            mAdVideoSDK.init(mActivity.get(), appKey, mAdListenerImpl);
        }
        mAdVideoSDK.load();
    }

    @Override
    public void show(Activity activity, String thirdPartyBlockId, String ourBlockId) {
        Logger.info(TAG, "ValretixVideo show: " + activity + " " + ourBlockId);
        mThirdPartyBlockId = thirdPartyBlockId;
        mOurBlockId = ourBlockId;

        // Event "14" is reported before the readiness check, so it is sent even when the show then
        // fails.
        AdStatReporter.ReportEvent event = new AdStatReporter.ReportEvent()
                .setEventType("14")
                .setBlockId(mOurBlockId)
                .setDspId(NAME)
                .setDspVersion(VERSION);
        AdStatReporter.getInstance().reportInterstitial(event);

        // getStatusCode only logs and returns the field here; unlike the other adapters, nothing
        // is polled from the SDK.
        if (mAdVideoSDK != null && getStatusCode() == 2) {
            mAdVideoSDK.show(activity, mThirdPartyBlockId);
        } else {
            if (mVideoEventListener != null) {
                mVideoEventListener.onPlayFailed(mOurBlockId);
            }
        }
    }

    @Override
    public String[] requiredPermission() {
        return new String[0];
    }

    private class ValretixAdListener implements AdxAdListener {

        @Override
        public void onAdShow(Activity activity, String s) {
            Logger.debug(TAG, "onAdShow");
            // Status 3 stays until a later preload or failure changes it, so show refuses to
            // replay until reloaded.
            mStatusCode = 3;
            if (mVideoEventListener != null) {
                mVideoEventListener.onVideoStarted(mOurBlockId, NAME);
            }
        }

        @Override
        public void onAdReward(Activity activity, String s) {
            Logger.debug(TAG, "onAdReward");
            // Only sets the flag; the reward is delivered when onAdClose runs.
            isReward = true;
        }

        @Override
        public void onAdClick(Activity activity, String s) {
            Logger.debug(TAG, "onAdClick");
            if (mVideoEventListener != null) {
                mVideoEventListener.onVideoClicked(mOurBlockId);
            }
        }

        @Override
        public void onAdClose(Activity activity, String s) {
            Logger.debug(TAG, "onAdClose isReward-->" + isReward);
            // Example: a reward followed by a close gives onVideoFinished(id, true); a close
            // without a reward gives false. The flag is then cleared for the next play.
            if (mVideoEventListener != null) {
                mVideoEventListener.onVideoFinished(mOurBlockId, isReward);
            }
            isReward = false;
        }

        @Override
        public void onAdFailed(Activity activity, String s, ValretixAdsError valretixAdsError) {
            Logger.debug(TAG, "onAdFailed");
            // Treated as a load failure: status 4, with INTERNAL_ERROR and a fixed message in
            // place of the error the SDK passed.
            mStatusCode = 4;
            if (mVideoEventListener != null) {
                mVideoEventListener.onAdLoadFailed(mOurBlockId,
                        ValretixAdsError.INTERNAL_ERROR, "onAdFailed");
            }
        }

        @Override
        public void onPlayFailed(Activity activity, String s) {
            Logger.debug(TAG, "onPlayFailed");
            mStatusCode = 4;
            if (mVideoEventListener != null) {
                mVideoEventListener.onPlayFailed(mOurBlockId);
            }
        }

        @Override
        public void onAdLoaded(Activity activity, String s) {
            // Status becomes 2 only when isCacheReady confirms the cache for the stored activity;
            // otherwise the callback returns silently and the status stays 1.
            boolean mask = mAdVideoSDK.isCacheReady(mActivity.get());
            Logger.debug(TAG, "onAdLoaded getCacheReady -->" + mask);
            if (mAdVideoSDK == null || !mask) {
                return;
            }
            mStatusCode = 2;
            if (mVideoEventListener != null) {
                mVideoEventListener.onAdLoaded(mOurBlockId);
            }
        }
    }

    @Override
    public String getPlatformName() {
        return NAME;
    }
}

/*
 * Adapts a UnityAdWrapper singleton to the platform's rewarded-video contract. preload checks its
 * arguments, reports event 03 and asks the wrapper to load. It passes a LoadListener that is built
 * once and then reused, which sets mStatusCode to 2 on success or 4 on error and forwards to the
 * VideoEventListener. show plays only in state 2 and passes a fresh interaction listener on each
 * call, which reports stat events and turns completion or skip into onVideoFinished with reward
 * true or false. Only show sets mOurBlockId, so load callbacks before the first show carry an
 * empty block ID.
 */
package com.valretix.platform.video;

import android.app.Activity;
import android.text.TextUtils;

import com.valretix.ValretixAdsError;
import com.valretix.adutil.network.AdStatReporter;
import com.valretix.common.utils.Logger;
import com.valretix.listener.VideoEventListener;
import com.valretix.platform.core.LogMsgConstants;
import com.valretix.platform.unity.UnityAdWrapper;

/**
 * Unity rewarded video advertising platform
 */
public class UnityVideo extends BaseVideoPlatform {
    public static final String NAME = "Unity";
    private static final String TAG = "ValretixAds_" + UnityVideo.class.getSimpleName();

    /**
     * Video event listener
     */
    private VideoEventListener mVideoEventListener;

    /**
     * Our platform block code
     */
    private String mOurBlockId = "";
    /**
     * Created on the first preload and reused by every later load, so the wrapper gets the same
     * listener object each time.
     */
    private UnityAdWrapper.AdLoadListener mUnityAdLoadListener;

    /**
     * Holds 0 before any preload, 1 while loading, 2 after onVideoLoad and 3 after onAdShow. Any
     * validation, load or play failure sets 4. show acts only on 2.
     */
    private int mStatusCode = 0;

    public UnityVideo(String sign, String blockId, String placementId, int duration) {
        super(sign, blockId, placementId, duration);
    }

    @Override
    public int getStatusCode() {
        return mStatusCode;
    }

    /**
     * appKey is checked before activity, so a call with both missing yields CONFIG_ERROR. Neither
     * failure reaches the wrapper or reports event 03.
     */
    @Override
    public void preload(Activity activity, String appKey, String blockId, String unitId, VideoEventListener listener) {
        Logger.debug(TAG, "preload unity : [appKey=" + appKey + "]");
        mVideoEventListener = listener;
        if (TextUtils.isEmpty(appKey)) {
            mStatusCode = 4;
            String msg = LogMsgConstants.getParameterEmptyLogger("appKey");
            Logger.error(TAG, msg);
            callbackLoadFailed(mVideoEventListener, mOurBlockId,
                    ValretixAdsError.CONFIG_ERROR, msg);
            return;
        }
        if (activity == null) {
            mStatusCode = 4;
            String msg = LogMsgConstants.getParameterEmptyLogger("activity");
            Logger.error(TAG, msg);
            callbackLoadFailed(mVideoEventListener, mOurBlockId,
                    ValretixAdsError.INVALID_ARGUMENT, msg);
            return;
        }

        reportEvent("03");
        // Set before loadAd, so the 2 or 4 written by the listener is the value left behind.
        mStatusCode = 1;
        if (mUnityAdLoadListener == null) {
            mUnityAdLoadListener = new LoadListener();
        }
        UnityAdWrapper.getInstance().loadAd(activity, appKey, mUnityAdLoadListener);

    }

    /**
     * Every event from this class carries the Unity DSP name and the fixed version string below,
     * but no block ID.
     */
    private void reportEvent(String event) {
        AdStatReporter.ReportEvent reportEvent = new AdStatReporter.ReportEvent().setEventType(event)
                .setDspId(NAME).setDspVersion("2.3.0");
        AdStatReporter.getInstance().reportInterstitial(reportEvent);
    }

    @Override
    public void show(final Activity activity, String placementId, String ourBlockId) {
        Logger.debug(TAG, "SDK SHOW : " + ourBlockId);
        mOurBlockId = ourBlockId;
        // Only state 2 plays. Any other state, including 3 after a started playback, becomes 4 and
        // triggers onPlayFailed, with no event 14.
        if (mStatusCode == 2) {
            reportEvent("14");
            UnityAdWrapper.getInstance().show(activity, new UnityAdWrapper.AdInteractionListener() {
                @Override
                public void onClicked() {
                    Logger.debug(TAG, "onClicked");
                    reportEvent("06");
                    if (mVideoEventListener != null) {
                        mVideoEventListener.onVideoClicked(mOurBlockId);
                    }
                }

                @Override
                public void onAdShow() {
                    Logger.debug(TAG, "onAdShow");
                    reportEvent("05");
                    // State 3 means a later show without a fresh preload fails.
                    mStatusCode = 3;
                    if (mVideoEventListener != null) {
                        mVideoEventListener.onVideoStarted(mOurBlockId, NAME);
                    }
                }

                @Override
                public void onVideoComplete() {
                    Logger.debug(TAG, "onVideoComplete");
                    // Completion always counts as rewarded here: events 07 and 08 are both sent,
                    // and onVideoFinished receives true.
                    reportEvent("07");
                    reportEvent("08");
                    if (mVideoEventListener != null) {
                        mVideoEventListener.onVideoFinished(mOurBlockId, true);
                    }
                }

                @Override
                public void onSkip() {
                    // A skip reports event 16 and finishes unrewarded, without 07 or 08.
                    reportEvent("16");
                    Logger.debug(TAG, "onSkip");
                    if (mVideoEventListener != null) {
                        mVideoEventListener.onVideoFinished(mOurBlockId, false);
                    }
                }

                @Override
                public void onError(String errMsg) {
                    Logger.error(TAG, "Error in unity:" + errMsg);
                    // Play errors go to onPlayFailed, whereas LoadListener.onError uses
                    // onAdLoadFailed.
                    mStatusCode = 4;
                    if (mVideoEventListener != null) {
                        mVideoEventListener.onPlayFailed(mOurBlockId);
                    }
                }
            });
        } else {
            mStatusCode = 4;
            Logger.error(TAG, "no ready but call show()");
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
     * Shared across preloads. It reads mOurBlockId when each callback fires, so it reports
     * whichever block ID the most recent show set.
     */
    private class LoadListener implements UnityAdWrapper.AdLoadListener {

        @Override
        public void onVideoLoad() {
            Logger.debug(TAG, "onVideoLoad");
            mStatusCode = 2;
            reportEvent("04");
            if (mVideoEventListener != null) {
                mVideoEventListener.onAdLoaded(mOurBlockId);
            }
        }

        @Override
        public void onError(String errMsg) {
            mStatusCode = 4;
            Logger.error(TAG, "Error : " + errMsg);
            if (mVideoEventListener != null) {
                mVideoEventListener.onAdLoadFailed(mOurBlockId,
                        ValretixAdsError.INTERNAL_ERROR, errMsg);
            }
        }
    }
}

/*
 * Adapts the static Vungle SDK to the platform's rewarded-video contract. preload checks blockId,
 * appKey and activity, stores the Vungle placement ID in mBlockId and reports event 03. It then
 * either initialises the SDK on the UI thread and loads once init succeeds, or loads directly if
 * the SDK is already initialised. mStatusCode holds 1 while loading, 2 once loaded, 3 after
 * playback ends and 4 on failure. show, however, decides by Vungle.canPlayAd on mBlockId rather
 * than by that code. Play callbacks report stat events and forward to the listener saved by
 * preload, tagged with mOurBlockId, which only show sets.
 */
package com.valretix.platform.video;

import android.app.Activity;
import android.text.TextUtils;

import com.valretix.ValretixAdsError;
import com.valretix.adutil.network.AdStatReporter;
import com.valretix.common.utils.Logger;
import com.valretix.listener.VideoEventListener;
import com.valretix.platform.core.LogMsgConstants;
import com.vungle.warren.AdConfig;
import com.vungle.warren.InitCallback;
import com.vungle.warren.LoadAdCallback;
import com.vungle.warren.PlayAdCallback;
import com.vungle.warren.Vungle;

public class VungleVideo extends BaseVideoPlatform {

    public static final String NAME = "Vungle";
    private static final String TAG = "ValretixAds_" + VungleVideo.class.getSimpleName();

    public static final String VERSION = "6.3.18";

    /**
     * Video event listener
     */
    private VideoEventListener mVideoEventListener;
    /**
     * Vungle placement ID from the last preload that passed the checks. The init success callback,
     * loadAd and show all read it from here.
     */
    private String mBlockId = "";
    /**
     * Our block ID as passed to show. It stays empty until the first show.
     */
    private String mOurBlockId = "";
    private int mStatusCode = 0;

    public VungleVideo(String sign, String blockId, String placementId, int duration) {
        super(sign, blockId, placementId, duration);
    }

    @Override
    public int getStatusCode() {
        return mStatusCode;
    }

    @Override
    public void preload(Activity activity, String appKey, String blockId, String unitId, VideoEventListener listener) {
        Logger.debug(TAG, "preload vungle : [appKey=" + appKey + ",blockId=" + blockId + "]");
        mVideoEventListener = listener;
        // Checks run in the order blockId, appKey, activity. The first empty one sets 4, fires
        // callbackLoadFailed and returns before event 03 or any SDK call.
        if (TextUtils.isEmpty(blockId)) {
            mStatusCode = 4;
            String msg = LogMsgConstants.getParameterEmptyLogger("blockId");
            Logger.error(TAG, msg);
            callbackLoadFailed(mVideoEventListener, mOurBlockId, ValretixAdsError.CONFIG_ERROR, msg);
            return;
        }
        if (TextUtils.isEmpty(appKey)) {
            mStatusCode = 4;
            String msg = LogMsgConstants.getParameterEmptyLogger("appKey");
            Logger.error(TAG, msg);
            callbackLoadFailed(mVideoEventListener, mOurBlockId, ValretixAdsError.CONFIG_ERROR, msg);
            return;
        }
        if (activity == null) {
            mStatusCode = 4;
            String msg = LogMsgConstants.getParameterEmptyLogger("activity");
            Logger.error(TAG, msg);
            callbackLoadFailed(mVideoEventListener, mOurBlockId, ValretixAdsError.INVALID_ARGUMENT, msg);
            return;
        }
        // Stored before init so that the init success callback loads the same placement.
        mBlockId = blockId;
        reportEvent("03");
        // When the SDK is already initialised, init is skipped and loadAd runs on the caller's
        // thread.
        if (!Vungle.isInitialized()) {
            init(activity, appKey);
        } else {
            loadAd(mBlockId);
        }
    }

    /**
     * Posts to the UI thread and passes the application context. On success it chains into loadAd.
     * On failure it sets 4 and reports onAdLoadFailed with the SDK message.
     */
    private void init(final Activity activity, final String appKey) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Vungle.init(appKey, activity.getApplicationContext(), new InitCallback() {
                    @Override
                    public void onSuccess() {
                        Logger.debug(TAG, "init onSuccess");
                        loadAd(mBlockId);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        Logger.error(TAG, "Init onError : " + throwable.getMessage());
                        mStatusCode = 4;
                        if (mVideoEventListener != null) {
                            mVideoEventListener.onAdLoadFailed(mOurBlockId, ValretixAdsError.INTERNAL_ERROR, "Vungle initial failed : " + throwable.getMessage());
                        }
                    }

                    @Override
                    public void onAutoCacheAdAvailable(String placementId) {
                        // Only logged; mStatusCode is not changed here.
                        Logger.info(TAG, "onAutoCacheAdAvailable : " + placementId);
                    }
                });
            }
        });
    }


    private void loadAd(String blockId) {
        // State 1 is set before the check below. If that check fails, the listener hears
        // onAdLoadFailed with "No init" while the state stays 1.
        mStatusCode = 1;
        if (!Vungle.isInitialized()) {
            if (mVideoEventListener != null) {
                mVideoEventListener.onAdLoadFailed(mOurBlockId, ValretixAdsError.INTERNAL_ERROR, "No init");
            }
            return;
        }
        Vungle.loadAd(blockId, new LoadAdCallback() {
            @Override
            public void onAdLoad(String placementId) {
                Logger.debug(TAG, "onAdLoad : " + placementId);
                reportEvent("04");
                mStatusCode = 2;
                if (mVideoEventListener != null) {
                    mVideoEventListener.onAdLoaded(mOurBlockId);
                }
            }

            @Override
            public void onError(String placementId, Throwable throwable) {
                Logger.error(TAG, "Load onError : " + placementId + " " + throwable.getMessage());
                mStatusCode = 4;
                if (mVideoEventListener != null) {
                    mVideoEventListener.onAdLoadFailed(mOurBlockId, ValretixAdsError.INTERNAL_ERROR, throwable.getMessage());
                }
            }
        });
    }

    /**
     * Each event carries the block ID current at send time. Events sent before any show, such as
     * 03 and 04 from the first preload, therefore carry an empty one.
     */
    private void reportEvent(String event) {
        AdStatReporter.ReportEvent reportEvent = new AdStatReporter.ReportEvent().setEventType(event)
                .setBlockId(mOurBlockId).setDspId(NAME).setDspVersion(VERSION);
        AdStatReporter.getInstance().reportInterstitial(reportEvent);
    }

    @Override
    public void show(final Activity activity, String placementId, String ourBlockId) {
        Logger.debug(TAG, "Vungle show: " + " ourBlock : " + ourBlockId + " thirdBlock : " + placementId);
        mOurBlockId = ourBlockId;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Readiness comes from the SDK's canPlayAd for mBlockId; mStatusCode is not
                // consulted here.
                if (Vungle.canPlayAd(mBlockId)) {
                    AdConfig config = new AdConfig();
                    reportEvent("14");
                    Vungle.playAd(mBlockId, config, new PlayAdCallback() {
                        @Override
                        public void onAdStart(String placementId) {
                            Logger.debug(TAG, "onAdStart");
                            reportEvent("05");
                            if (mVideoEventListener != null) {
                                mVideoEventListener.onVideoStarted(mOurBlockId, NAME);
                            }
                        }

                        @Override
                        public void onAdEnd(String placementId, boolean completed, boolean isCTAClicked) {
                            Logger.debug(TAG, "onAdEnd : " + placementId + " completed?" + completed + " clicked?" + isCTAClicked);
                            // The end of playback sets 3; the start callback leaves the state
                            // unchanged.
                            mStatusCode = 3;
                            // Events go out in this order: 06 if the call-to-action was clicked,
                            // 08 if completed, then 07 in every case. A completed, unclicked view
                            // sends 08 then 07, followed by onVideoFinished(id, true).
                            if (isCTAClicked) {
                                reportEvent("06");
                                if (mVideoEventListener != null) {
                                    mVideoEventListener.onVideoClicked(mOurBlockId);
                                }
                            }
                            if (completed) {
                                reportEvent("08");
                            }
                            reportEvent("07");
                            if (mVideoEventListener != null) {
                                mVideoEventListener.onVideoFinished(mOurBlockId, completed);
                            }
                        }

                        @Override
                        public void onError(String placementId, Throwable throwable) {
                            // Play errors set 4 and report onPlayFailed without any stat event.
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
        });


    }

    @Override
    public String[] requiredPermission() {
        // These are the three permissions this adapter reports as needed.
        return new String[]{
                "android.permission.INTERNET",
                "android.permission.WRITE_EXTERNAL_STORAGE",
                "android.permission.ACCESS_NETWORK_STATE"
        };
    }

    @Override
    public String getPlatformName() {
        return NAME;
    }

}

/*
 * Wraps the Mintegral reward-video handler behind the BaseVideoPlatform contract. preload checks
 * the block id, app key and secret, then on the UI thread initializes the SDK unless the shared
 * ValretixAdsConfig.mobvistaStatus flag is already set, creates the handler on first use and calls
 * load. Handler callbacks drive mStatusCode (2 on video load, 3 on show, 4 on failures) and
 * forward events to the stored listener along with stat reports. show plays only when the status
 * is 2 and the handler confirms isReady, and getStatusCode re-checks isReady on every call.
 */
package com.valretix.platform.video;

import android.app.Activity;
import android.text.TextUtils;

import com.mintegral.msdk.MIntegralSDK;
import com.mintegral.msdk.out.MIntegralSDKFactory;
import com.mintegral.msdk.out.MTGRewardVideoHandler;
import com.mintegral.msdk.out.RewardVideoListener;
import com.valretix.ValretixAdsConfig;
import com.valretix.ValretixAdsError;
import com.valretix.adutil.network.AdStatReporter;
import com.valretix.common.utils.Logger;
import com.valretix.listener.VideoEventListener;
import com.valretix.platform.core.LogMsgConstants;

import java.util.Map;

/**
 * Mobvista视频
 */
public class MobvistaVideo extends BaseVideoPlatform {
    private static final String TAG = "ValretixAds_" + MobvistaVideo.class.getSimpleName();

    public final static String NAME = "Mobvista";
    private VideoEventListener mVideoEventListener;
    /**
     * Created once in initAd with the first activity and block id; later preloads reuse it even if
     * a different block id is passed.
     */
    private MTGRewardVideoHandler mRewardVideoHandler;
    //状态码: 0 default, 1 caching, 2 ready, 3 shown, 4 failed
    private int mStatusCode = 0;
    private String mOurBlockId = "";

    public MobvistaVideo(String dspKey, String ourBlockId, String thirdKey, int platformPosition) {
        super(dspKey, ourBlockId, thirdKey, platformPosition);
    }

    @Override
    public void preload(final Activity activity, final String appKey, final String blockId, final String appSecret, final VideoEventListener videoEventListener) {
        // The app secret is never logged; it shows as "***" when present and as empty otherwise.
        Logger.info(TAG, "preload mobvista : [appKey=" + appKey + ",blockId=" + blockId + ",appSecret=" + (TextUtils.isEmpty(appSecret) ? "" : "***") + "]");
        mVideoEventListener = videoEventListener;
        // Checks run in order: block id, app key, app secret, activity; only the first missing
        // value is reported.
        if (TextUtils.isEmpty(blockId)) {
            mStatusCode = 4;
            String msgLog = LogMsgConstants.getParameterEmptyLogger("blockId");
            Logger.error(TAG, msgLog);
            callbackLoadFailed(mVideoEventListener, mOurBlockId, ValretixAdsError.CONFIG_ERROR, msgLog);
            return;
        } else if (TextUtils.isEmpty(appKey)) {
            mStatusCode = 4;
            String msgLog = LogMsgConstants.getParameterEmptyLogger("appKey");
            Logger.error(TAG, msgLog);
            callbackLoadFailed(mVideoEventListener, mOurBlockId, ValretixAdsError.CONFIG_ERROR, msgLog);
            return;
        } else if (TextUtils.isEmpty(appSecret)) {
            mStatusCode = 4;
            String msgLog = LogMsgConstants.getParameterEmptyLogger("appSecret");
            Logger.error(TAG, msgLog);
            callbackLoadFailed(mVideoEventListener, mOurBlockId, ValretixAdsError.CONFIG_ERROR, msgLog);
            return;
        } else if (activity == null) {
            String msgLog = LogMsgConstants.getParameterEmptyLogger("activity");
            Logger.error(TAG, msgLog);
            callbackLoadFailed(mVideoEventListener, mOurBlockId, ValretixAdsError.INVALID_ARGUMENT, msgLog);
            return;
        }

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The flag is set before init is called, so any later preload reading the same
                // config field skips initialization, whether from this instance or another.
                if (!ValretixAdsConfig.mobvistaStatus) {
                    ValretixAdsConfig.mobvistaStatus = true;
                    Map<String, String> map;
                    MIntegralSDK sdk = MIntegralSDKFactory.getMIntegralSDK();
                    map = sdk.getMTGConfigurationMap(appSecret, appKey);
                    sdk.init(map, activity.getApplication());
                }
                // Event "03" and status 1 are set on the UI thread on every preload, after any SDK
                // init.
                reportEvent("03");
                mStatusCode = 1;
                // initAd must run before load, because load is called on the handler it creates;
                // after that the handler is reused.
                if (mRewardVideoHandler == null) {
                    initAd(activity, blockId);
                }
                mRewardVideoHandler.load();
            }
        });
    }

    private void initAd(Activity activity, String blockId) {
        mRewardVideoHandler = new MTGRewardVideoHandler(activity, blockId);
        mRewardVideoHandler.setRewardVideoListener(new RewardVideoListener() {
            // Left empty; readiness comes only from onVideoLoadSuccess.
            @Override
            public void onLoadSuccess(String s) {

            }

            @Override
            public void onVideoLoadSuccess(String s) {
                Logger.debug(TAG, "onVideoLoadSuccess");
                // Status 2 is set before event "04" and the listener call, so a status query made
                // from within onAdLoaded already sees ready.
                mStatusCode = 2;
                reportEvent("04");
                if (mVideoEventListener != null) {
                    mVideoEventListener.onAdLoaded(mOurBlockId);
                }
            }

            @Override
            public void onVideoLoadFail(String s) {
                Logger.debug(TAG, "onVideoLoadFail:" + s);
                mStatusCode = 4;
                if (mVideoEventListener != null) {
                    mVideoEventListener.onAdLoadFailed(mOurBlockId,
                            ValretixAdsError.INTERNAL_ERROR, s);
                }
            }

            @Override
            public void onAdShow() {
                Logger.debug(TAG, "onAdShow");
                mStatusCode = 3;
                reportEvent("05");
                if (mVideoEventListener != null) {
                    mVideoEventListener.onVideoStarted(mOurBlockId, NAME);
                }
            }

            // Reports "07" before "08", the opposite order to the Lmjoy adapter. For example, a
            // rewarded close sends "07", "08", then onVideoFinished(id, true). The status is not
            // changed here and stays 3 from onAdShow.
            @Override
            public void onAdClose(boolean isRewarded, String s, float v) {
                Logger.debug(TAG, "onAdClose: " + isRewarded);
                reportEvent("07");
                if (isRewarded) {
                    reportEvent("08");
                }
                if (mVideoEventListener != null) {
                    mVideoEventListener.onVideoFinished(mOurBlockId, isRewarded);
                }
            }

            @Override
            public void onShowFail(String s) {
                // Show failures set status 4 and report onPlayFailed; the load state kept by the
                // handler is not checked.
                Logger.debug(TAG, "onShowFail: " + s);
                mStatusCode = 4;
                if (mVideoEventListener != null) {
                    mVideoEventListener.onPlayFailed(mOurBlockId);
                }

            }

            @Override
            public void onVideoAdClicked(String s) {
                Logger.debug(TAG, "onVideoAdClicked: " + s);
                reportEvent("06");
                if (mVideoEventListener != null) {
                    mVideoEventListener.onVideoClicked(mOurBlockId);
                }
            }
        });
    }

    @Override
    public void show(Activity activity, String thirdPartyBlockId, String ourBlockId) {
        Logger.info(TAG, "Mobvista showAd: " + ourBlockId);
        mOurBlockId = ourBlockId;
        // All three conditions must hold. A status of 2 whose handler has since stopped being
        // ready fails here with onPlayFailed and leaves the status unchanged.
        if (mStatusCode == 2 && mRewardVideoHandler != null && mRewardVideoHandler.isReady()) {
            reportEvent("14");
            mRewardVideoHandler.show("1");
        } else {
            Logger.error(TAG, "No ready but call show()");
            if (mVideoEventListener != null) {
                mVideoEventListener.onPlayFailed(mOurBlockId);
            }
        }
    }

    /**
     * Example: status 2 with isReady false becomes 4; status 1 or 4 with isReady true becomes 2;
     * status 3 with isReady false stays 3.
     */
    @Override
    public int getStatusCode() {
        if (mRewardVideoHandler != null && mRewardVideoHandler.isReady()) {
            mStatusCode = 2;
        } else if (mStatusCode == 2) {// 曾经PREPARED
            mStatusCode = 4;
        }

        return mStatusCode;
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
     * The DSP version here is the fixed string "9.2.0". The block id is read when the event is
     * built.
     */
    private void reportEvent(String eventType) {
        AdStatReporter.ReportEvent event = new AdStatReporter.ReportEvent()
                .setEventType(eventType)
                .setDspId(MobvistaVideo.NAME)
                .setDspVersion("9.2.0")
                .setBlockId(mOurBlockId);
        AdStatReporter.getInstance().reportInterstitial(event);
    }
}

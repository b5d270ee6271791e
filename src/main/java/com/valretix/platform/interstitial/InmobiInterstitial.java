/*
 * Adapts InMobiInterstitial to the platform interface, with this class acting as the SDK's
 * InterstitialAdListener2. preload checks its arguments and parses the block id as a long. On the
 * UI thread it initialises the SDK, creates the interstitial once, and starts a load only from the
 * idle, shown or failed states. The SDK callbacks move mStatusCode through 1 loading, 2 cached, 3
 * shown and 4 failed, report stats and notify the stored listener. show checks readiness on the UI
 * thread, so a preload must have created the interstitial first.
 */
package com.valretix.platform.interstitial;

import android.app.Activity;
import android.os.Handler;

import com.inmobi.ads.InMobiAdRequestStatus;
import com.inmobi.ads.InMobiInterstitial;
import com.valretix.ValretixAdsError;
import com.valretix.adutil.network.AdStatReporter;
import com.valretix.common.utils.Logger;
import com.valretix.listener.InterstitialAdEventListener;
import com.valretix.platform.core.LogMsgConstants;
import com.valretix.platform.inmobi.InMobiWrapper;

import java.util.Map;

public class InmobiInterstitial extends BasePlatform implements InMobiInterstitial.InterstitialAdListener2 {
    private static final String TAG = "ValretixAds_" + InmobiInterstitial.class.getSimpleName();

    public static final String NAME = "Inmobi";
    public static final String VERSION = "7.1.1";
    public static final String CLASS_NAME = "com.inmobi.ads.InMobiInterstitial";

    private static final int MSG_RELOAD_AD = 256;

    /**
     * Starts at 0. The load gate in preload treats 0, 3 and 4 as free to load.
     */
    private int mStatusCode = 0;
    private long realBlockId;
    private String mOurBlockId = "";
    private InterstitialAdEventListener mListener;
    /**
     * Reset to 3 by resetReloadThreshold on every valid preload and after every successful load.
     */
    private int retryCount = 3;  //Interstitial广告的retry count
    private InMobiInterstitial mInMobiInterstitial;
    /**
     * Activity from the last valid preload. The UI-thread task uses it to initialise the SDK and
     * build the interstitial.
     */
    private Activity mActivity;
    private Handler mUIHandler = null;

    public InmobiInterstitial(String platformKey, String blockId, String ourBlockId, int priceLevel) {
        super(platformKey, blockId, ourBlockId, priceLevel);
    }

    /**
     * 重置失败兜底次数
     */
    private void resetReloadThreshold() {
        retryCount = 3;
    }

    @Override
    public void preload(final Activity activity, final String appid, String blockId,
            String placementId, final String ourBlockId, InterstitialAdEventListener listener) {
        Logger.debug(TAG, "preload Inmobi : [appKey=" + appid
                + ",blockId=" + blockId + ",ourBlockId=" + ourBlockId + "]");
        mListener = listener;
        mOurBlockId = ourBlockId;
        if (checkStringEmpty(mListener, mOurBlockId, 2, mOurBlockId) ||
                checkStringEmpty(mListener, mOurBlockId, 1, appid) ||
                checkStringEmpty(mListener, mOurBlockId, 3, blockId) ||
                isActivityNull(mListener, mOurBlockId, activity)) {
            return;
        }
        mActivity = activity;
        // A block id that is not numeric, such as "abc", fails with INVALID_ARGUMENT and status 4
        // before any UI work is posted.
        try {
            realBlockId = Long.valueOf(blockId);
        } catch (NumberFormatException e) {
            String desc = LogMsgConstants.getParameterInvalidLogger("blockId");
            e.printStackTrace();
            Logger.warn(TAG, desc);
            callbackFailed(ourBlockId, ValretixAdsError.INVALID_ARGUMENT, desc);
            return;
        }
        resetReloadThreshold();
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The interstitial is created once and then reused. Later preloads only call load
                // on it, so it keeps the activity and block id from its creation.
                if (null == mInMobiInterstitial) {
                    // Inmobi 初始化
                    InMobiWrapper.get().initInMobiSDK(mActivity, appid);
                    mInMobiInterstitial = new InMobiInterstitial(mActivity, realBlockId, InmobiInterstitial.this);
                }
                // Inmobi 广告加载状态为空闲、已展示、加载失败时才允许加载
                if (mStatusCode == 0
                        || mStatusCode == 3
                        || mStatusCode == 4) {
                	reportEvent("03");
                    mStatusCode = 1;
                    mInMobiInterstitial.load();
                } else {
                    // Status 1 or 2 means a load is running or an ad is cached. The request is
                    // dropped with only a log line and no listener callback.
                    Logger.info(TAG, "Inmobi Interstitial ads are loading or has be loaded. -> " + mStatusCode);
                }
            }
        });
    }

    /**
     * Sets status 4 before notifying, which also reopens the load gate in preload.
     */
    private void callbackFailed(String ourBlockId, ValretixAdsError error, String desc) {
        Logger.error(TAG, "error:" + desc);
        mStatusCode = 4;
        if (mListener != null) {
            mListener.onAdFailed(ourBlockId, error, desc);
        }
    }

    @Override
    public void show(final Activity activity, String blockId, String ourBlockId) {
        Logger.debug(TAG, "Inmobi show: " + ourBlockId);
        if (checkStringEmpty(mListener, mOurBlockId, 2, ourBlockId)) {
            return;
        }
        this.mOurBlockId = ourBlockId;

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Inmobi 广告缓存成功才允许播放
                if (mInMobiInterstitial != null && mInMobiInterstitial.isReady()) {
                	// Readiness comes from the SDK's isReady, not from mStatusCode.
                	reportEvent("14");
                    mInMobiInterstitial.show();
                } else if (mStatusCode == 1) {
                    Logger.error(TAG, "error:No ready but call show()");
                    if (mListener != null) {
                        mListener.onAdFailed(mOurBlockId, ValretixAdsError.SHOW_ERROR, "No ready but call show()");
                    }
                } else {
                    // Any other state that is not ready reports SHOW_ERROR and forces status 4, so
                    // the next preload starts a fresh load.
                    callbackFailed(mOurBlockId, ValretixAdsError.SHOW_ERROR, "No ready but call show()");
                }
            }
        });
    }

    @Override
    public int getStatusCode(String ourBlockId) {
        return mStatusCode;
    }

    /**
     * 上报事件
     *
     * @param event
     *            03：开始请求广告、04：广告缓存成功、
     *            05：广告播放开始、06：广告点击、07：广告关闭
     */
    private void reportEvent(String event) {
        AdStatReporter.ReportEvent er = new AdStatReporter.ReportEvent()
                .setEventType(event)
                .setPlatformName(NAME)
                .setPlatformVersion(VERSION)
                .setBlockId(mOurBlockId);
        AdStatReporter.getInstance().report(er);
    }

    @Override
    public void onAdLoadFailed(InMobiInterstitial ad, InMobiAdRequestStatus status) {
        Logger.info(TAG, "onAdLoadFailed: code=" + status.getStatusCode() + ", msg=" + status.getMessage());
        // Status 4 lets the next preload load again. The failure reaches the listener as
        // INTERNAL_ERROR with the SDK code and message.
        mStatusCode = 4;
        if (mListener != null) {
            mListener.onAdFailed(mOurBlockId, ValretixAdsError.INTERNAL_ERROR,
                    "code:" + status.getStatusCode() + "   message:" + status.getMessage());
        }
    }

    @Override
    public void onAdReceived(InMobiInterstitial ad) {
        Logger.info(TAG, "Inmobi Interstitial ad request success.");
    }

    @Override
    public void onAdLoadSucceeded(InMobiInterstitial ad) {
        Logger.info(TAG, "onAdLoadSucceeded");
        // Status 2 makes show use the SDK's isReady check. Afterwards retryCount is reset to 3.
        mStatusCode = 2;
        reportEvent("04");
        if (mListener != null) {
            mListener.onCacheReady(mOurBlockId);
        }

        resetReloadThreshold();
    }

    @Override
    public void onAdRewardActionCompleted(InMobiInterstitial ad, Map<Object, Object> rewardParams) {
        Logger.info(TAG, "onAdRewardActionCompleted: " + rewardParams.size());
    }

    /**
     * A failed display ends in status 4 through callbackFailed, so the listener gets
     * INTERNAL_ERROR and the next preload may load again.
     */
    @Override
    public void onAdDisplayFailed(InMobiInterstitial ad) {
        Logger.info(TAG, "onAdDisplayFailed");
        mStatusCode = 4;
        callbackFailed(mOurBlockId, ValretixAdsError.INTERNAL_ERROR, "Inmobi display failed.");
    }

    @Override
    public void onAdWillDisplay(InMobiInterstitial ad) {
        Logger.info(TAG, "onAdWillDisplay");
    }

    @Override
    public void onAdDisplayed(InMobiInterstitial ad) {
        Logger.info(TAG, "onAdDisplayed");
        // Status 3 here reopens the preload gate even while the ad is still on screen.
        mStatusCode = 3;
        reportEvent("05");
        if (mListener != null) {
            mListener.onAdShow(mOurBlockId, NAME);
        }
    }

    @Override
    public void onAdInteraction(InMobiInterstitial ad, Map<Object, Object> interactionParams) {
        Logger.info(TAG, "onAdInteraction");
        reportEvent("06");
        if (mListener != null) {
            mListener.onAdClick(mOurBlockId);
        }
    }

    @Override
    public void onAdDismissed(InMobiInterstitial ad) {
        Logger.info(TAG, "onAdDismissed");
        // If the SDK still reports an ad ready after dismissal, status returns to 2 so show can
        // play it. Otherwise it becomes 3, which lets preload request another ad.
        if (mInMobiInterstitial.isReady()) {
            mStatusCode = 2;
        } else {
            mStatusCode = 3;
        }

        reportEvent("07");
        if (mListener != null) {
            mListener.onAdClose(mOurBlockId);
        }
    }

    @Override
    public void onUserLeftApplication(InMobiInterstitial ad) {
        Logger.info(TAG, "onUserLeftApplication");
    }

}

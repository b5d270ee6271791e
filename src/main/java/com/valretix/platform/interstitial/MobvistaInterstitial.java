/*
 * Adapts the Mintegral SDK's interstitial handler to the platform's preload/show contract. preload
 * validates its arguments and stores the listener and block ids. It then posts to the UI thread,
 * where it initialises the SDK if needed, builds the handler on first use and starts a preload.
 * The handler's listener moves statusCode through its values and forwards each SDK event to the
 * InterstitialAdEventListener under mOurBlockId, with a stat report for most events. show plays
 * the ad only when statusCode is 2, so a preload must have succeeded first.
 */
package com.valretix.platform.interstitial;

import android.app.Activity;

import com.mintegral.msdk.MIntegralSDK;
import com.mintegral.msdk.out.InterstitialListener;
import com.mintegral.msdk.out.MIntegralSDKFactory;
import com.mintegral.msdk.out.MTGInterstitialHandler;
import com.valretix.ValretixAdsConfig;
import com.valretix.ValretixAdsError;
import com.valretix.adutil.network.AdStatReporter;
import com.valretix.adutil.network.AdStatReporter.ReportEvent;
import com.valretix.common.utils.Logger;
import com.valretix.listener.InterstitialAdEventListener;

import java.util.HashMap;

public class MobvistaInterstitial extends BasePlatform {

    private static final String TAG = "ValretixAds_" + MobvistaInterstitial.class.getSimpleName();

    /**
     * 广告平台名称
     */
    public static final String NAME = "Mobvista";
    /**
     * 广告平台SDK版本号
     */
    public static final String VERSION = "9.2.0";
    /**
     * 该广告平台SDK类名
     */
    public static final String CLASS_NAME = "com.mintegral.msdk.MIntegralSDK";
    /**
     * 插屏广告状态 默认为0
     */
    private int statusCode = 0;

    /**
     * Created by intiAd on the first preload that reaches the UI thread and reused afterwards, so
     * its unit id stays the one taken from mBlockId at that moment.
     */
    private MTGInterstitialHandler mInterstitialHandler = null;

    /**
     * Replaced on every preload, even one that fails validation; each callback null-checks it
     * before forwarding.
     */
    private InterstitialAdEventListener mListener;

    /**
     * Assigned only after all preload checks pass, so a rejected preload leaves the previous unit
     * id in place.
     */
    private String mBlockId = "";
    /**
     * 我方自己的广告位Id
     */
    private String mOurBlockId = "";

    public MobvistaInterstitial(String classVersion, String className, String platformName, int weight) {
        super(classVersion, className, platformName, weight);
    }

    @Override
    public void preload(final Activity activity, final String appKey, String blockId, String oldBlockId, String ourBlockId,
                        InterstitialAdEventListener listener) {
        Logger.v(TAG, "preload Mobvista : [appKey=" + appKey + ",blockId=" + blockId + ",ourBlockId=" + ourBlockId + "]");
        this.mListener = listener;
        // Stored before validation, so the check helpers are given the new id even when the checks
        // reject it.
        mOurBlockId = ourBlockId;
        boolean checkOk = true;
        // The && chain stops at the first failing check, so later checks are not evaluated. The
        // activity check comes last and guards the runOnUiThread call below.
        checkOk = checkOk && !checkStringEmpty(mListener, mOurBlockId, 2, mOurBlockId);
        checkOk = checkOk && !checkStringEmpty(mListener, mOurBlockId, 4, oldBlockId);
        checkOk = checkOk && !checkStringEmpty(mListener, mOurBlockId, 1, appKey);
        checkOk = checkOk && !checkStringEmpty(mListener, mOurBlockId, 3, blockId);
        checkOk = checkOk && !isActivityNull(mListener, mOurBlockId, activity);
        if (!checkOk) {
            return;
        }
        mBlockId = blockId;
        reportEvent("03");
        // 1 marks a preload in progress. The listener callbacks later replace it with 2 on load
        // success, 3 once shown, or 4 on a load or show failure.
        statusCode = 1;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // ValretixAdsConfig.mobvistaStatus is a global flag shared with
                // MobvistaVideoInterstitial, so the SDK is initialised once for both adapters. The
                // flag is set before init, so init is never retried, even if it fails.
                if (!ValretixAdsConfig.mobvistaStatus) {
                    ValretixAdsConfig.mobvistaStatus = true;
                    MIntegralSDK mMgSdk = MIntegralSDKFactory.getMIntegralSDK();
                    mMgSdk.init(mMgSdk.getMTGConfigurationMap(oldBlockId, appKey), activity.getApplication());
                }
                if (mInterstitialHandler == null) {
                    // Only the first preload builds the handler; later calls skip this step and
                    // reuse it.
                    intiAd(activity);
                }
                // Runs on every preload, including repeats after a show or a failure, so the same
                // handler is reloaded.
                mInterstitialHandler.preload();
            }
        });
    }

    /**
     * 初始化广告
     */
    private void intiAd(Activity activity) {
        HashMap<String, Object> preloadMap = new HashMap<>();
        // The handler receives its unit id through this map under the "unit_id" key.
        preloadMap.put("unit_id", mBlockId);

        mInterstitialHandler = new MTGInterstitialHandler(activity, preloadMap);
        mInterstitialHandler.setInterstitialListener(new InterstitialListener() {
            @Override
            public void onInterstitialLoadSuccess() {
                Logger.v(TAG, "onInterstitialLoadSuccess");
                // 2 is the only status in which show calls the handler.
                statusCode = 2;
                reportEvent("04");
                if (mListener != null) {
                    mListener.onCacheReady(mOurBlockId);
                }
            }

            @Override
            public void onInterstitialLoadFail(String s) {
                Logger.v(TAG, "onInterstitialLoadFail: " + s);
                statusCode = 4;
                if (mListener != null) {
                    mListener.onAdFailed(mOurBlockId, ValretixAdsError.INTERNAL_ERROR, s);
                }
            }

            @Override
            public void onInterstitialShowSuccess() {
                Logger.v(TAG, "onInterstitialShowSuccess");
                // The status leaves 2 here, so a second show fails until another preload succeeds.
                statusCode = 3;
                reportEvent("05");
                if (mListener != null) {
                    mListener.onAdShow(mOurBlockId, NAME);
                }
            }

            @Override
            public void onInterstitialShowFail(String s) {
                Logger.v(TAG, "onInterstitialShowFail: " + s);
                statusCode = 4;
                if (mListener != null) {
                    mListener.onAdFailed(mOurBlockId, ValretixAdsError.INTERNAL_ERROR, s);
                }
            }

            @Override
            public void onInterstitialClosed() {
                // Closing leaves statusCode at 3, so a new preload is required before the next
                // show.
                Logger.v(TAG, "onInterstitialClosed");
                reportEvent("07");
                if (mListener != null) {
                    mListener.onAdClose(mOurBlockId);
                }
            }

            @Override
            public void onInterstitialAdClick() {
                Logger.v(TAG, "onInterstitialAdClick");
                reportEvent("06");
                if (mListener != null) {
                    mListener.onAdClick(mOurBlockId);
                }
            }
        });
    }

    /**
     * An empty ourBlockId is reported to the listener and the show stops there.
     */
    @Override
    public void show(final Activity activity, String blockId, String ourBlockId) {
        Logger.v(TAG, "Mobvista showAd: " + ourBlockId);
        // The new ourBlockId is validated, but the previous mOurBlockId is passed as the tag,
        // because the field is only overwritten after the check.
        if (checkStringEmpty(mListener, mOurBlockId, 2, ourBlockId)) {
            return;
        }
        mOurBlockId = ourBlockId;

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Both conditions must hold: the handler exists and the last load succeeded.
                // Otherwise the listener gets SHOW_ERROR and nothing is shown.
                if (mInterstitialHandler != null && statusCode == 2) {
                    reportEvent("14");
                    mInterstitialHandler.show();
                } else {
                    if (mListener != null) {
                        mListener.onAdFailed(mOurBlockId, ValretixAdsError.SHOW_ERROR, "Not ready but call show()");
                    }
                }
            }
        });
    }

    @Override
    public int getStatusCode(String blockId) {
        // The blockId argument is ignored; the adapter tracks one status for its single handler.
        return statusCode;
    }

    /**
     * 上报事件
     *
     * @param eventType 事件类型{@link ReportEvent}
     */
    private void reportEvent(String eventType) {
        // Each report is tagged with NAME, VERSION and the current mOurBlockId, so events after a
        // show carry the id passed to show.
        ReportEvent reportEvent = new ReportEvent().setEventType(eventType).setDspId(NAME).setDspVersion(VERSION).setBlockId(mOurBlockId);
        AdStatReporter.getInstance().reportNative(reportEvent);
    }
}

/*
 * Adapts AdxInterstitialManager to the preload/show contract shared with the Mobvista adapters.
 * preload stores the listener and ids, sets status 1, initialises the manager once with a wrapper
 * listener and asks it to load. The wrapper rewrites each callback's tag to mOurBlockId, passes
 * NAME as the platform name, maps failures to INTERNAL_ERROR and updates mStatusCode. show
 * requires that status to be 2 before it reports and plays the ad on the UI thread.
 */
package com.valretix.platform.interstitial;

import android.app.Activity;

import com.valretix.ValretixAdsError;
import com.valretix.adutil.network.AdStatReporter;
import com.valretix.adutil.network.AdStatReporter.ReportEvent;
import com.valretix.adx.AdxInterstitialManager;
import com.valretix.common.utils.Logger;
import com.valretix.listener.InterstitialAdEventListener;

public class ValretixInterstitial extends BasePlatform {

    private static final String TAG = "ValretixAds_ValretixInterstitial";

    /**
     * 广告平台名称
     */
    public static final String NAME = "Valretix";
    /**
     * 广告平台SDK版本号
     */
    public static final String VERSION = "4.4.2";
    /**
     * 该广告平台插屏类名
     */
    public static final String CLASS_NAME = "com.valretix.platform.interstitial.ValretixInterstitial";

    /**
     * 广告状态码
     */
    private int mStatusCode = 0;

    /**
     * 自己的广告位Id
     */
    private String mOurBlockId = "";

    /**
     * 广告第三方提供的广告位Id
     */
    private String mBlockId = "";
    /**
     * 广告位SDK插屏广告Manager
     */
    private AdxInterstitialManager mAdxAdInterstitialSDK;

    /**
     * 开发者设置的事件监听
     */
    private InterstitialAdEventListener mInterstitialAdEventListener;


    public ValretixInterstitial(String classVersion, String className, String platformName, int weight) {
        super(classVersion, className, platformName, weight);
    }

    @Override
    public void preload(Activity activity, String appKey, String blockId, String oldBlockId, String ourBlockId, InterstitialAdEventListener listener) {
        // No argument checks are made here, unlike the Mobvista adapters; every call resets the
        // status to 1 and starts a new load.
        mInterstitialAdEventListener = listener;
        mBlockId = blockId;
        mOurBlockId = ourBlockId;

        mStatusCode = 1;
        Logger.v(TAG, "ValretixInterstitial preload: " + appKey + " " + mBlockId + " " + mOurBlockId);

        // init runs only on this adapter's first preload. Later preloads reuse the manager and its
        // wrapper listener, which reads the fields on each callback, so new ids and listeners
        // still take effect.
        if (mAdxAdInterstitialSDK == null) {
            mAdxAdInterstitialSDK = AdxInterstitialManager.getInstance();

            mAdxAdInterstitialSDK.init(activity.getApplicationContext(), appKey, new InterstitialAdEventListener() {
                @Override
                public void onAdShow(String tag, String dspName) {
                    Logger.d(TAG, "onAdShow：" + tag);
                    if (mInterstitialAdEventListener != null) {
                        mInterstitialAdEventListener.onAdShow(mOurBlockId, NAME);
                    }
                }

                @Override
                public void onAdClick(String tag) {
                    Logger.d(TAG, "onAdClick：" + tag);
                    if (mInterstitialAdEventListener != null) {
                        mInterstitialAdEventListener.onAdClick(mOurBlockId);
                    }
                }

                @Override
                public void onAdClose(String tag) {
                    Logger.d(TAG, "onAdClose：" + tag);
                    // Status 3 is set on close rather than on show, so the status stays 2 while
                    // the ad is on screen.
                    mStatusCode = 3;
                    if (mInterstitialAdEventListener != null) {
                        mInterstitialAdEventListener.onAdClose(mOurBlockId);
                    }
                }

                @Override
                public void onAdFailed(String tag, ValretixAdsError error, String message) {
                    Logger.d(TAG, "onAdFailed: " + tag + ", reason= " + message);
                    // The manager's error value is not passed on: the caller always gets
                    // INTERNAL_ERROR with the manager's message.
                    mStatusCode = 4;
                    if (mInterstitialAdEventListener != null) {
                        mInterstitialAdEventListener.onAdFailed(mOurBlockId, ValretixAdsError.INTERNAL_ERROR, message);
                    }
                }

                @Override
                public void onCacheReady(String tag) {
                    Logger.d(TAG, "onCacheReady" + tag);
                    mStatusCode = 2;
                    if (mInterstitialAdEventListener != null) {
                        mInterstitialAdEventListener.onCacheReady(mOurBlockId);
                    }
                }
            });
        }
        mAdxAdInterstitialSDK.loadAd();
    }

    @Override
    public void show(final Activity activity, String blockId, String ourBlockId) {
        Logger.v(TAG, "ValretixInterstitial show: " + blockId + " " + ourBlockId);
        mOurBlockId = ourBlockId;
        mBlockId = blockId;

        // Status 2 is only reachable through onCacheReady, which needs the manager to exist.
        // Because && short-circuits, getAdInfo is never called on a null manager before the first
        // preload.
        if (mStatusCode == 2 && mAdxAdInterstitialSDK.getAdInfo() != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ReportEvent reportEvent = new ReportEvent().setEventType("14").setDspId(NAME)
                            .setDspVersion(VERSION).setBlockId(mOurBlockId);
                    AdStatReporter.getInstance().reportNative(reportEvent);
                    mAdxAdInterstitialSDK.show(activity, mBlockId);
                }
            });
        } else {
            // A refused show sets status 4, so the adapter must preload again before the next
            // show.
            mStatusCode = 4;
            if (mInterstitialAdEventListener != null) {
                mInterstitialAdEventListener.onAdFailed(ourBlockId, ValretixAdsError.SHOW_ERROR, "Unknown error!");
            }
        }
    }

    @Override
    public int getStatusCode(String blockId) {
        // The blockId argument is ignored; one status is kept for the whole adapter.
        Logger.v(TAG, "ValretixInterstitial getStatusCode: " + mStatusCode);
        return mStatusCode;
    }
}

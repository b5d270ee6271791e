/*
 * Wraps the Google Mobile Ads interstitial behind the shared interstitial contract. preload
 * validates its inputs, initializes the SDK once per process and requests an ad on the UI thread.
 * The SDK's callbacks then drive mStatusCode and forward events to the caller's listener under our
 * block id. The InterstitialAd object is created on the first preload and reused afterwards, so a
 * later preload either reloads it or, if it already holds an ad, reports ready at once. show
 * displays only when the held ad reports loaded, and each stage sends a stat event through
 * reportEvent.
 */
package com.valretix.platform.interstitial;

import android.app.Activity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.valretix.ValretixAdsConfig;
import com.valretix.ValretixAdsError;
import com.valretix.adutil.network.AdStatReporter;
import com.valretix.common.utils.Logger;
import com.valretix.listener.InterstitialAdEventListener;

/**
 * 国内版本中的admob平台
 */
public class AdMobDomesticInterstitial extends BasePlatform {

    private static final String TAG = "ValretixAds_" + AdMobDomesticInterstitial.class.getSimpleName();

    /**
     * Set by preload and read by every callback; while it is null, events are still logged and
     * reported but nobody is notified.
     */
    private InterstitialAdEventListener mListener;

    /**
     * One status per instance, read by getStatusCode: 0 before any preload, 1 while loading, 2
     * when an ad is cached or about to be shown, 3 after the ad opens, 4 after a failure.
     */
    private int mStatusCode = 0;

    /**
     * Block id stamped on every listener call and stat event; preload and show both overwrite it,
     * so callbacks carry whichever id was set last.
     */
    private String mOurBlockId;

    private InterstitialAd mInterstitialAd;

    public AdMobDomesticInterstitial(String appKey, String appSecret, String thirdPartyBlockId, int platformPriceLevel) {
        super(appKey, appSecret, thirdPartyBlockId, platformPriceLevel);
    }

    @Override
    public void preload(final Activity activity, final String appKey,
                        final String thirdBlockId, String usTbSwitch, String ourBlockId,
                        InterstitialAdEventListener listener) {
        Logger.i(TAG, "preload admob : [appKey=" + appKey + ",blockId=" + thirdBlockId + ",ourBlockId=" + ourBlockId + "]");
        mListener = listener;
        mOurBlockId = ourBlockId;
        // 验证部分入参
        boolean isFailed = checkStringEmpty(mListener, mOurBlockId, PARAM_CODE_OUR_BLOCK_ID, mOurBlockId)
                || checkStringEmpty(mListener, mOurBlockId, PARAM_CODE_APPKEY, appKey)
                || checkStringEmpty(mListener, mOurBlockId, PARAM_CODE_THIRD_BLOCK_ID, thirdBlockId)
                || isActivityNull(mListener, mOurBlockId, activity);
        // The || chain short-circuits, so only the first bad input (block id, then app key, then
        // third-party id, then activity) fires onAdFailed; mStatusCode is left as it was.
        if (isFailed) {
            return;
        }
        // Marked as loading before the UI task runs, so a status poll right after preload already
        // sees 1.
        mStatusCode = 1;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The static flag makes MobileAds.initialize run once per process, with the app
                // key of whichever instance preloads first.
                if (!ValretixAdsConfig.isAdmodInitAppKey) {
                    ValretixAdsConfig.isAdmodInitAppKey = true;
                    MobileAds.initialize(activity, appKey);
                }
                // The first preload builds the ad with this call's third-party id; later preloads
                // keep that unit id even if a different one is passed.
                if (mInterstitialAd == null) {
                    mInterstitialAd = new InterstitialAd(activity);
                    mInterstitialAd.setAdUnitId(thirdBlockId);
                    // 加载广告
                    loadAd();
                } else if (!mInterstitialAd.isLoaded()) {
                    loadAd();
                } else {
                    // An ad already loaded by an earlier preload is reported ready without a new
                    // request.
                    mStatusCode = 2;
                    if (mListener != null) {
                        mListener.onCacheReady(mOurBlockId);
                    }
                }
            }
        });


    }

    /**
     * 回调请求失败的接口
     *
     * @param ourBlockId 我方广告位ID
     * @param error      错误码
     * @param errorMsg   错误信息
     */
    private void callbackFailed(String ourBlockId, ValretixAdsError error, String errorMsg) {
        Logger.e(TAG, "error:" + errorMsg);
        mStatusCode = 4;
        if (mListener != null) {
            mListener.onAdFailed(ourBlockId, error, errorMsg);
        }
    }

    /**
     * Sends "03", starts the request and installs a fresh listener; each call replaces the
     * listener set by the previous call.
     */
    private void loadAd(){
        reportEvent("03");
        mInterstitialAd.loadAd(new AdRequest.Builder().build());
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                Logger.i(TAG, "onAdLoaded");
                reportEvent("04");
                mStatusCode = 2;
                if (mListener != null) {
                    mListener.onCacheReady(mOurBlockId);
                }
            }

            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
                mStatusCode = 4;
                String errorMsg = "unknown error!";
                // Known SDK codes map to short texts, and any other code keeps "unknown error!".
                // Every case is reported as INTERNAL_ERROR; for example ERROR_CODE_NO_FILL gives
                // "onAdFailedToLoad no fill.".
                switch (i) {
                    case AdRequest.ERROR_CODE_INTERNAL_ERROR:
                        errorMsg = "internal error.";
                        break;
                    case AdRequest.ERROR_CODE_INVALID_REQUEST:
                        errorMsg = "invalid request.";
                        break;
                    case AdRequest.ERROR_CODE_NETWORK_ERROR:
                        errorMsg = "network error.";
                        break;
                    case AdRequest.ERROR_CODE_NO_FILL:
                        errorMsg = "no fill.";
                        break;
                }
                Logger.e(TAG, "onAdFailedToLoad " + errorMsg);
                callbackFailed(mOurBlockId, ValretixAdsError.INTERNAL_ERROR, "onAdFailedToLoad " + errorMsg);
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
                Logger.d(TAG, "onAdOpened");
                reportEvent("05");
                // Status 3 is set when the ad opens, and onAdClosed below leaves it at 3.
                mStatusCode = 3;
                if (mListener != null) {
                    mListener.onAdShow(mOurBlockId, "AdMob");
                }
            }

            @Override
            public void onAdLeftApplication() {

            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();
                Logger.d(TAG, "onAdClosed");
                reportEvent("07");
                if (mListener != null) {
                    mListener.onAdClose(mOurBlockId);
                }
            }
        });
    }

    @Override
    public void show(final Activity activity, String extra, String ourBlockId) {
        // A failed check stops the show. Its failure callback carries the block id
        // from before this call.
        if (checkStringEmpty(mListener, mOurBlockId, PARAM_CODE_OUR_BLOCK_ID, ourBlockId)) {
            return;
        }
        // The new id is stored only after it passes the check, so the "14" event and the later
        // callbacks carry it.
        mOurBlockId = ourBlockId;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
                    reportEvent("14");
                    // Status goes back to 2 just before display; onAdOpened moves it to 3 when the
                    // SDK opens the ad.
                    mStatusCode = 2;
                    mInterstitialAd.show();
                } else {
                    Logger.e(TAG, "cache no ready but call show()");
                    callbackFailed(mOurBlockId, ValretixAdsError.SHOW_ERROR, "cache no ready but call show");
                }
            }
        });
    }

    /**
     * Reads mOurBlockId at call time, so each event is tagged with the id current when the
     * callback fires, not the id used when the request began.
     */
    private void reportEvent(String eventType) {
        AdStatReporter.ReportEvent event = new AdStatReporter.ReportEvent()
                .setEventType(eventType)
                .setDspId("AdMob")
                .setDspVersion("11.0.0")
                .setBlockId(mOurBlockId);
        AdStatReporter.getInstance().reportNative(event);
    }

    @Override
    public int getStatusCode(String ourBlockId) {
        // The ourBlockId argument is ignored, because the instance keeps a single status.
        return mStatusCode;
    }
}

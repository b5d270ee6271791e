/*
 * Loads and shows a Toutiao interaction ad through the bytedance openadsdk. preload checks its
 * arguments, keeps the activity, ids and listener, reports "03" and sets statusCode to 1. Then, on
 * the UI thread, it gets a TTAdManager from ToutiaoManagerHolder, creates a TTAdNative and calls
 * loadAd. loadAd's callbacks either set statusCode to 4 on error, or store the loaded
 * TTInteractionAd, attach its click, show and dismiss listener and set statusCode to 2. show, also
 * on the UI thread, displays the stored ad only when it exists and statusCode is 2. Each step
 * reports a stat event and notifies the InterstitialAdEventListener.
 */
package com.valretix.platform.interstitial;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTInteractionAd;
import com.valretix.ValretixAdsError;
import com.valretix.adutil.network.AdStatReporter;
import com.valretix.common.utils.ChannelUtil;
import com.valretix.common.utils.Logger;
import com.valretix.listener.InterstitialAdEventListener;
import com.valretix.platform.toutiao.ToutiaoManagerHolder;

/**
 * toutiao 插屏广告实现类
 */
public class ToutiaoInterstitial extends BasePlatform {

    /**
     * Fixed tag, so log filters on "ValretixAds_" also match this class.
     */
    private static final String TAG = "ValretixAds_ToutiaoInterstitial";
    /**
     * NAME is the base of the DSP id in reports (with the price level appended when positive) and
     * the name passed to onAdShow.
     */
    public static final String NAME = "Toutiao";
    public static final String CLASS_NAME = "com.bytedance.sdk.openadsdk.TTInteractionAd";
    public static final String VERSION = "1.9.7.0";

    private Activity mActivity;

    /**
     * Stays 0 until preload passes its checks, then 1; load success sets 2, a show 3, a load error
     * 4.
     */
    private int statusCode = 0; // 请求状态

    private Object mTTInteractionAds;

    /**
     * Both are created on the UI thread in preload; loadAd needs mTTAdNative to be set before it
     * runs.
     */
    private TTAdManager mTTAdManager;
    private TTAdNative mTTAdNative;

    private Context mContext;
    /**
     * 广告位ID
     */
    private String mBlockId = "";
    private String mAppkey = "";

    private String mOurBlockId = "";
    private InterstitialAdEventListener mListener;

    public ToutiaoInterstitial(String tag, String appkey, String blockId, int priceLevel) {
        super(tag, appkey, blockId, priceLevel);
    }

    @Override
    public void preload(final Activity activity, final String appKey, final String blockId, String adType, String ourBlockId, final InterstitialAdEventListener listener) {

        Logger.debug(TAG, "preload toutiao : [appKey=" + appKey + ",blockId=" + blockId + ",ourBlockId=" + ourBlockId + "]");
        mListener = listener;
        mOurBlockId = ourBlockId;

        // || stops at the first check that is true, so the later checks don't run; the listener
        // and id are stored first so the checks can be given them.
        boolean errorFlag = checkStringEmpty(mListener, mOurBlockId, 2, mOurBlockId)
                || checkStringEmpty(mListener, mOurBlockId, 1, appKey)
                || checkStringEmpty(mListener, mOurBlockId, 3, blockId)
                || isActivityNull(mListener, mOurBlockId, activity);
        if (errorFlag) {
            return;
        }

        // mListener is written again with the same listener; mActivity, mContext, mBlockId and
        // mAppkey are kept only once the checks pass.
        this.mListener = listener;
        mActivity = activity;
        mContext = mActivity.getApplicationContext();
        mBlockId = blockId;
        mAppkey = appKey;

        reportEvent("03");
        statusCode = 1;
        // Manager lookup, ad-native creation and the load run inside runOnUiThread; loadAd reads
        // mTTAdNative and mBlockId, so it must come after the assignments before it in this
        // Runnable.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                String channel = ChannelUtil.getChannel(activity.getApplicationContext());
                // The holder receives the app key, the channel read from the app context, and the
                // app context; the returned manager then creates an ad-native bound to mActivity.
                mTTAdManager = ToutiaoManagerHolder.getInstance(appKey, channel, activity.getApplicationContext());
                mTTAdNative = mTTAdManager.createAdNative(mActivity);

                loadAd();

            }
        });


    }

    @Override
    public void show(final Activity activity, String blockId, String ourBlockId) {
        Logger.debug(TAG, "Toutiao show: " + ourBlockId);
        // An empty id is reported to the listener and the show stops there.
        if (checkStringEmpty(mListener, mOurBlockId, 2, ourBlockId)) {
            return;
        }
        mOurBlockId = ourBlockId;

        // The readiness check runs inside the Runnable, so it sees the ad and statusCode as they
        // are when the UI thread runs it, not at the time of the call.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                // Showing needs both a stored ad and statusCode 2. After a show, statusCode is 3,
                // so a second show without a new preload takes the else branch and reports
                // SHOW_ERROR.
                if (mTTInteractionAd != null && statusCode == 2) {
                    reportEvent("14");
                    // Any exception from showInteractionAd is caught and passed on as SHOW_ERROR
                    // with the exception's text, under the ourBlockId given to show.
                    try {
                        mTTInteractionAd.showInteractionAd(activity);
                    } catch (Exception e) {
                        Logger.error(TAG, "Unknown error : " + e.toString());
                        if (mListener != null) {
                            mListener.onAdFailed(ourBlockId, ValretixAdsError.SHOW_ERROR, "Unknown error : " + e.toString());
                        }
                    }
                } else {
                    Logger.error(TAG, "Unknown error : TTInteractionAd is null or status code != STATUS_CODE_READY");
                    if (null != mListener) {
                        mListener.onAdFailed(ourBlockId, ValretixAdsError.SHOW_ERROR, "Unknown error!");
                    }
                }
            }
        });

    }

    /**
     * Written only in onInteractionAdLoad, and only with a non-null ad; read in show.
     */
    private TTInteractionAd mTTInteractionAd;

    @Override
    public int getStatusCode(String ourBlockId) {
        Logger.debug(TAG, "Toutiao getStatusCode： " + statusCode);
        // The argument is ignored; the one statusCode serves every id.
        return statusCode;
    }

    private void loadAd() {
        // mBlockId, set in preload before loadAd is posted, becomes the slot's code id.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(mBlockId) // 广告位id
                .setSupportDeepLink(true)
                .setAdCount(1) // 请求广告数量为1条
                .setImageAcceptedSize(600, 900)  // 期望的广告尺寸
                .setUserID("user123") // 用户id
                .build();
        mTTAdNative.loadInteractionAd(adSlot, new TTAdNative.InteractionAdListener() {
            @Override
            public void onError(int code, String message) {
                if (code == 40018) { // 40018 Code碰住的条件，基本上是包名不一致的情况
                    Log.e("tag_valretix", "Toutiao: The package names do not match." + message);
                }
                Logger.info(TAG, "onError:" + code + "   " + message);
                // A load error sets statusCode to 4 and reaches the listener as INTERNAL_ERROR
                // with the code and message in the text; no stat event is reported.
                statusCode = 4;
                if (null != mListener) {
                    mListener.onAdFailed(mOurBlockId, ValretixAdsError.INTERNAL_ERROR, "code:" + code + "   message:" + message);
                }


            }

            @Override
            public void onInteractionAdLoad(TTInteractionAd traverseAd) {
                Logger.info(TAG, "onInteractionAdLoad");

                // A null ad leaves statusCode at 1 and the listener is not called.
                if (traverseAd != null) {
                    mTTInteractionAd = traverseAd;

                    // Each callback below reports its event and forwards it under mOurBlockId as
                    // it stands when the callback fires.
                    mTTInteractionAd.setAdInteractionListener(new TTInteractionAd.AdInteractionListener() {

                        @Override
                        public void onAdClicked() {
                            Logger.info(TAG, "onAdClicked");
                            reportEvent("06");
                            if (null != mListener) {
                                mListener.onAdClick(mOurBlockId);
                            }
                        }

                        @Override
                        public void onAdShow() {
                            Logger.info(TAG, "onAdShow");
                            // The show moves statusCode to 3, which makes a later show fail its
                            // readiness check.
                            statusCode = 3;
                            reportEvent("05");

                            if (null != mListener) {
                                mListener.onAdShow(mOurBlockId, NAME);
                            }

                        }

                        @Override
                        public void onAdDismiss() {
                            Logger.info(TAG, "onAdDismiss");
                            // Dismissal reports "07" and calls onAdClose; statusCode is left at
                            // its current value.
                            reportEvent("07");
                            if (null != mListener) {
                                mListener.onAdClose(mOurBlockId);
                            }
                        }
                    });

                    // The listener hears the ad is ready only after the ad is stored and its
                    // interaction listener attached.
                    statusCode = 2;
                    //上报广告填充
                    reportEvent("04");
                    if (null != mListener) {
                        mListener.onCacheReady(mOurBlockId);
                    }

                }
            }
        });
    }

    // --------  数据收集上报-------------------------

    private void reportEvent(String event) {
        // With platformPriceLevel 3 the DSP id is "Toutiao3"; with 0 or below it is plain
        // "Toutiao", so reports from different price levels carry different ids.
        String name = platformPriceLevel <= 0 ? NAME : (NAME + platformPriceLevel);
        AdStatReporter.ReportEvent reportEvent = new AdStatReporter.ReportEvent()
                .setEventType(event).setDspId(name).setDspVersion(VERSION).setBlockId(mOurBlockId);
        AdStatReporter.getInstance().reportNative(reportEvent);
    }

}

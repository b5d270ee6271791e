/*
 * Loads and plays a Toutiao full-screen video ad as an interstitial. preload checks its arguments,
 * reports "03", sets mStatus to 1 and, on the UI thread, gets a TTAdManager from
 * ToutiaoManagerHolder, creates a TTAdNative and calls loadAd with the caller's block id. Loading
 * has two stages: onFullScreenVideoAdLoad only stores the ad, while onFullScreenVideoCached sets
 * mStatus to 2 and tells the listener. show needs both the stored ad and status 2, then attaches
 * the interaction listener and plays the ad on the UI thread. Playback events move mStatus to 3
 * and report stat events.
 */
package com.valretix.platform.interstitial;

import android.app.Activity;
import android.util.Log;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.valretix.ValretixAdsError;
import com.valretix.adutil.network.AdStatReporter;
import com.valretix.common.utils.ChannelUtil;
import com.valretix.common.utils.Logger;
import com.valretix.common.utils.ScreenUtils;
import com.valretix.listener.InterstitialAdEventListener;
import com.valretix.platform.toutiao.ToutiaoManagerHolder;

/**
 * 今日头条插屏，使用穿山甲接口
 */
public class ToutiaoVideoInterstitial extends BasePlatform {

    private static final String TAG = "ValretixAds_" + ToutiaoVideoInterstitial.class.getSimpleName();
    /**
     * NAME is the base of the DSP id in reports and the name passed to onAdShow; it differs from
     * ToutiaoInterstitial's, so the two report under separate ids.
     */
    public final static String NAME = "Toutiao-CY";
    public static final String CLASS_NAME = "com.bytedance.sdk.openadsdk.TTAdManager";
    public static final String VERSION = "1.9.7.0";
    /**
     * 穿山甲
     */
    private TTAdManager mTTAdManager;
    private TTAdNative mTTAdNative;
    private TTFullScreenVideoAd mTTFullScreenVideoAd;

    /**
     * Starts at 0; 1 once preload passes its checks, 2 after the video is cached, 3 once shown, 4
     * on a load error; getStatusCode can lower 2 back to 1.
     */
    private int mStatus;
    /**
     * 我方代码位id
     */
    private String mOurBlockId = "";
    /**
     * 广告事件监听
     */
    private InterstitialAdEventListener mListener;


    public ToutiaoVideoInterstitial(String tag, String appkey, String blockId, int priceLevel) {
        super(tag, appkey, blockId, priceLevel);
    }

    @Override
    public void preload(final Activity activity, final String appkey, final String blockId, String adType, String ourBlockId, InterstitialAdEventListener listener) {
        Logger.debug(TAG, "preload Toutiao-CY : [appKey=" + appkey + ",blockId=" + blockId + ",ourBlockId=" + ourBlockId + "]");

        mListener = listener;
        mOurBlockId = ourBlockId;

        // || stops at the first check that is true; the listener and id are stored beforehand so
        // the checks can be given them.
        boolean errorFlag = checkStringEmpty(mListener, mOurBlockId, 2, mOurBlockId) ||
                checkStringEmpty(mListener, mOurBlockId, 1, appkey) ||
                checkStringEmpty(mListener, mOurBlockId, 3, blockId) ||
                isActivityNull(mListener, mOurBlockId, activity);
        if (errorFlag) {
            return;
        }

        //-------- 数据收集上报 ----------

        reportEvent("03");

        //-------- 下载广告 -------------
        mStatus = 1;

        // blockId is passed straight into loadAd rather than kept in a field; loadAd depends on
        // mTTAdNative being assigned just before it.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                String channel = ChannelUtil.getChannel(activity.getApplicationContext());
                mTTAdManager = ToutiaoManagerHolder.getInstance(appkey, channel, activity.getApplicationContext());
                mTTAdNative = mTTAdManager.createAdNative(activity);

                loadAd(activity, blockId);
            }
        });

    }

    private void loadAd(Activity activity, String codeId) {
        //创建全屏视频广告加载器，横屏为2，竖屏为1
        int orientation = 1;
        // The orientation is read from the app context once, when the slot is built, so the
        // requested orientation is the one current at load time.
        if (!ScreenUtils.isPortrait(activity.getApplicationContext())) {
            orientation = 2;
        }
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(1080, 1920)
                .setOrientation(orientation)
                .build();

        mTTAdNative.loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                Logger.warn(TAG, "onError : code="+code+", msg="+message);
                if (code == 40018) { // 40018 Code碰住的条件，基本上是包名不一致的情况
                    Log.e("tag_valretix", "Toutiao: The package names do not match." + message);
                }

                // A load error sets mStatus to 4; the listener gets only "Load Failed", while the
                // code and message go to the log.
                mStatus = 4;
                if (null != mListener) {
                    mListener.onAdFailed(mOurBlockId, ValretixAdsError.INTERNAL_ERROR, "Load Failed");
                }

            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                Logger.debug(TAG, "onFullScreenVideoAdLoad");
                // The ad is stored but mStatus stays at 1 and the listener is not told; readiness
                // waits for the cached callback.
                mTTFullScreenVideoAd = ad;
            }

            @Override
            public void onFullScreenVideoCached() {
                Logger.info(TAG, "onFullScreenVideoCached");
                // Only here does the ad become showable: mStatus 2, event "04" and onCacheReady.
                mStatus = 2;
                reportEvent("04");
                if (null != mListener) {
                    mListener.onCacheReady(mOurBlockId);
                }
            }
        });
    }

    @Override
    public void show(Activity activity, final String blockId, String ourBlockId) {
        if (checkStringEmpty(mListener, mOurBlockId, 2, ourBlockId)) {
            return;
        }
        mOurBlockId = ourBlockId;

        // A missing ad or any status other than 2 fails with SHOW_ERROR; a second show after a
        // first one sees status 3 and fails here.
        if (null == mTTFullScreenVideoAd || mStatus != 2) {
            Logger.warn(TAG, "Toutiao is not ready but call show()");
            if (null != mListener) {
                mListener.onAdFailed(mOurBlockId, ValretixAdsError.SHOW_ERROR, "Toutiao is not ready but call show()");
            }
            return;
        }

        // "14" is reported on the calling thread, before the Runnable runs.
        reportEvent("14");
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                // The interaction listener is attached on every show, just before
                // showFullScreenVideoAd, so it is in place before the ad can fire events. blockId
                // and ourBlockId are captured only for the log lines, while reports and listener
                // calls use mOurBlockId.
                mTTFullScreenVideoAd.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                    @Override
                    public void onAdShow() {
                        Logger.debug(TAG, "onAdShow() thirdBlock=" + blockId + ", ourBlock=" + ourBlockId);
                        mStatus = 3;

                        reportEvent("05");
                        if (null != mListener) {
                            mListener.onAdShow(mOurBlockId, NAME);
                        }
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        Logger.debug(TAG, "onAdVideoBarClick() thirdBlock=" + blockId + ", ourBlock=" + ourBlockId);
                        reportEvent("06");
                        if (null != mListener) {
                            mListener.onAdClick(mOurBlockId);
                        }
                    }

                    @Override
                    public void onAdClose() {
                        Logger.debug(TAG, "onAdClose() thirdBlock=" + blockId + ", ourBlock=" + ourBlockId);
                        reportEvent("07");
                        if (null != mListener) {
                            mListener.onAdClose(mOurBlockId);
                        }
                    }

                    // Video completion is ignored; the close event alone reports "07".
                    @Override
                    public void onVideoComplete() {

                    }

                    @Override
                    public void onSkippedVideo() {
                        Logger.debug(TAG, "onSkippedVideo" + " thirdBlock=" + blockId + ", ourBlock=" + ourBlockId);
                        // A skip reports only "16"; "07" follows separately from onAdClose.
                        reportEvent("16");
                    }
                });

                mTTFullScreenVideoAd.showFullScreenVideoAd(activity);
            }
        });
    }

    @Override
    public int getStatusCode(String pidOrBlockId) {
        // If the status says ready but no ad is stored, it is lowered to 1 before being returned,
        // so this method does not return 2 without an ad to show.
        if (mStatus == 2 && mTTFullScreenVideoAd == null) {
            mStatus = 1;
        }
        return mStatus;
    }

    // --------  数据收集上报-------------------------

    private void reportEvent(String adtErrorCodeRequest) {
        // With platformPriceLevel 2 the DSP id is "Toutiao-CY2"; with 0 or below it is plain
        // "Toutiao-CY".
        String name = platformPriceLevel <= 0 ? NAME : (NAME + platformPriceLevel);
        AdStatReporter.ReportEvent reportEvent = new AdStatReporter.ReportEvent()
                .setEventType(adtErrorCodeRequest).setDspId(name).setDspVersion(VERSION).setBlockId(mOurBlockId);
        AdStatReporter.getInstance().reportNative(reportEvent);
    }
}

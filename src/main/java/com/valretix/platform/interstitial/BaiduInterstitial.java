/*
 * Adapts the Baidu interstitial SDK to the shared interstitial contract. preload validates its
 * inputs, sets the Baidu app id once per process, then builds and loads a new InterstitialAd on
 * the UI thread with a BaiduAdListener attached. That listener's callbacks update mStatusCode,
 * send stat events and forward to the caller's listener. show displays the ad only when the object
 * from a previous preload reports ready. Stat events name the platform with the price level
 * appended when it is positive.
 */
package com.valretix.platform.interstitial;

import android.app.Activity;

import com.baidu.mobads.AdView;
import com.baidu.mobads.InterstitialAd;
import com.baidu.mobads.InterstitialAdListener;
import com.valretix.ValretixAdsConfig;
import com.valretix.ValretixAdsError;
import com.valretix.adutil.network.AdStatReporter;
import com.valretix.common.utils.Logger;
import com.valretix.listener.InterstitialAdEventListener;

/**
 * 百度渠道版插屏广告
 */
public class BaiduInterstitial extends BasePlatform {

    private static String TAG = "ValretixAds_" +
                                BaiduInterstitial.class.getSimpleName();

    private static String NAME = "Baidu";

    private InterstitialAd mInterstitialAd;

    private InterstitialAdEventListener mEventListener;

    /**
     * Read by getStatusCode: 0 before preload, 1 while loading, 2 when ready, 3 after dismissal, 4
     * after a failure, including a failed preload check.
     */
    private int mStatusCode = 0;

    private String mOurBlockId;

    /**
     * 百度渠道广告平台
     */
    public BaiduInterstitial(String appKey, String appSecret, String thirdPartyBlockId, int platformPriceLevel) {
        super(appKey, appSecret, thirdPartyBlockId, platformPriceLevel);
    }

    @Override
    public void preload(final Activity activity, final String appKey,
                        final String thirdBlockId, String usTbSwitch, String ourBlockId,
                        InterstitialAdEventListener eventListener) {
        Logger.i(TAG, "preload Baidu : [appkey = " + appKey + "thirdBlockId = " + thirdBlockId + "]");
        mEventListener = eventListener;

        mOurBlockId = ourBlockId;

        // 参数验证
        boolean isEmpty = checkStringEmpty(mEventListener, mOurBlockId, PARAM_CODE_APPKEY, appKey) ||
                          checkStringEmpty(mEventListener, mOurBlockId, PARAM_CODE_THIRD_BLOCK_ID, thirdPartyBlockId) ||
                          isActivityNull(mEventListener, mOurBlockId, activity);
        // A failed check here also sets status 4, so getStatusCode reports the failure; the ||
        // chain stops at the first bad input.
        if (isEmpty) {
            mStatusCode = 4;
            return;
        }

        mStatusCode = 1;
        reportEvent("03");

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // AdView.setAppSid runs once per process with the app key of the first preload,
                // and later keys are not applied.
                if (!ValretixAdsConfig.isBaiduInit) {
                    AdView.setAppSid(activity.getApplicationContext(), appKey);
                    ValretixAdsConfig.isBaiduInit = true;
                }
                // Every preload replaces the ad object, so an ad cached by a previous load is
                // dropped.
                mInterstitialAd = new InterstitialAd(activity, thirdPartyBlockId);
                mInterstitialAd.setListener(new BaiduAdListener());
                // 调用load接口发起对广告的请求
                mInterstitialAd.loadAd();
            }
        });
    }

    @Override
    public void show(final Activity activity, String extra, String ourBlockId) {
        Logger.i(TAG, "Baidu show : " + ourBlockId);
        // Stored before the activity check, so even the "Activity is null" failure carries the new
        // id.
        mOurBlockId = ourBlockId;
        // 参数验证
        if (activity == null) {
            callbackFailed(mEventListener, mOurBlockId, ValretixAdsError.SHOW_ERROR, "Activity is null");
            return;
        }

        // Sent only after the activity check passes, tagged with the new id.
        reportEvent("14");
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // mInterstitialAd is assigned only in preload's UI task; before that the show
                // fails.
                if (mInterstitialAd != null && mInterstitialAd.isAdReady()) {
                    mInterstitialAd.showAd(activity);
                } else {
                    Logger.e(TAG, "No ready but call show()");
                    callbackFailed(mEventListener, mOurBlockId, ValretixAdsError.SHOW_ERROR, "No ready but call show()");
                }
            }
        });
    }

    @Override
    public int getStatusCode(String ourBlockId) {
        return mStatusCode;
    }

    /**
     * 回调请求失败的接口
     *
     * @param listener 回调接口对象
     * @param ourBlockId 我方广告位ID
     * @param error 错误码
     * @param errorMsg 错误信息
     */
    private void callbackFailed(InterstitialAdEventListener listener, String ourBlockId,
                                      ValretixAdsError error, String errorMsg){
        // Sets status 4 even when the listener is null.
        mStatusCode = 4;
        if(listener != null){
            listener.onAdFailed(ourBlockId, error, errorMsg);
        }
    }

    private class BaiduAdListener implements InterstitialAdListener {

        @Override
        public void onAdReady() {
            // 请求到广告后会调用该方法
            Logger.i(TAG, "onAdReady");
            reportEvent("04");
            mStatusCode = 2;
            if (mEventListener != null) {
                mEventListener.onCacheReady(mOurBlockId);
            }
        }

        @Override
        public void onAdPresent() {
            //当广告展示出来后会调用此方法
            Logger.i(TAG, "onAdPresent");
            reportEvent("05");
            if (mEventListener != null) {
                mEventListener.onAdShow(mOurBlockId, NAME);
            }
        }

        @Override
        public void onAdClick(InterstitialAd arg0) {
            // 当广告被点击时会调用此方法
            Logger.i(TAG, "onAdClick");
            reportEvent("06");
            if (mEventListener != null) {
                mEventListener.onAdClick(mOurBlockId);
            }
        }

        @Override
        public void onAdDismissed() {
            // 广告被关闭时会调用此方法
            Logger.i(TAG, "onAdDismissed");
            reportEvent("07");
            // Status 3 is set on dismissal; onAdPresent leaves the status unchanged.
            mStatusCode = 3;
            if (mEventListener != null) {
                mEventListener.onAdClose(mOurBlockId);
            }
        }

        @Override
        public void onAdFailed(String arg0) {
            // 请求广告失败会调用此方法
            Logger.e(TAG, "onAdFailed : " + arg0);
            // Every failure the SDK reports here is forwarded as SHOW_ERROR with the SDK's
            // message, whether it arose while loading or while showing.
            callbackFailed(mEventListener, mOurBlockId, ValretixAdsError.SHOW_ERROR, arg0);
        }
    }

    /**
     * Builds the DSP id from the price level held since construction: level 2 gives "Baidu2",
     * while 0 or a negative level gives plain "Baidu".
     */
    private void reportEvent(String eventType) {
        String dspName = "Baidu";
        if (platformPriceLevel > 0) {
            dspName = dspName + platformPriceLevel;
        }
        AdStatReporter.ReportEvent event = new AdStatReporter.ReportEvent()
                .setBlockId(mOurBlockId)
                .setEventType(eventType)
                .setDspId(dspName)
                .setDspVersion("12.17");
        AdStatReporter.getInstance().reportNative(event);
    }
}

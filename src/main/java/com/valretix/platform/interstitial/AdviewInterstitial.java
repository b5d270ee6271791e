/*
 * Adapts the Adview interstitial manager to the shared interstitial contract. preload checks the
 * app key and activity, then on the UI thread creates an AdViewInstlManager bound to an
 * AdviewAdListener. That listener's callbacks update mStatusCode, send stat events and forward to
 * the caller's listener under mOurBlockId. No separate load call is made here, and readiness
 * arrives through onAdReady. show needs the manager built by an earlier preload and otherwise
 * fails with SHOW_ERROR.
 */
package com.valretix.platform.interstitial;

import android.app.Activity;

import com.kuaiyou.loader.AdViewInstlManager;
import com.kuaiyou.loader.loaderInterface.AdViewInstlListener;
import com.valretix.ValretixAdsError;
import com.valretix.adutil.network.AdStatReporter;
import com.valretix.common.utils.Logger;
import com.valretix.listener.InterstitialAdEventListener;

/**
 * 安沃的插屏广告
 */
public class AdviewInterstitial extends BasePlatform{

    private static final String TAG = "ValretixAds_" + AdviewInterstitial.class.getSimpleName();

    private static final String NAME = "Adview";

    private AdViewInstlManager mAdViewInstlManager;

    private InterstitialAdEventListener mListener;

    /**
     * Read by getStatusCode: 0 after construction, 1 once preload passes its checks, 2 when the ad
     * is ready, 3 after it closes, 4 after a failure; display and click leave it unchanged.
     */
    private int mStatusCode;

    private AdviewAdListener mAdViewListener;

    private String mOurBlockId = "";

    public AdviewInterstitial(String appKey, String appSecret, String thirdPartyBlockId, int platformPriceLevel) {
        super(appKey, appSecret, thirdPartyBlockId, platformPriceLevel);
        mStatusCode = 0;
    }

    @Override
    public void preload(final Activity activity, final String appKey, String thirdPartyBlockId, String usTbSwitch, String ourBlockId, InterstitialAdEventListener listener) {
        Logger.i(TAG, "preload adview : [appKey=" + appKey + ",hashcode=+" + this.hashCode() + "]");
        mListener = listener;
        mOurBlockId = ourBlockId;
        // 参数错误检测
        boolean isEmpty = checkStringEmpty(mListener, mOurBlockId, PARAM_CODE_APPKEY, appKey) ||
                          isActivityNull(mListener, mOurBlockId, activity);
        // Only the app key and activity are checked. The first failure notifies the listener once,
        // and the status stays as it was.
        if (isEmpty) {
            return;
        }

        mStatusCode = 1;
        // Sent before the manager exists, tagged with the block id just stored.
        reportEvent("03");

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Each preload builds a new listener and a new manager, replacing any from an
                // earlier call.
                mAdViewListener = new AdviewAdListener();
                // 申明控制器
                mAdViewInstlManager = new AdViewInstlManager(activity, appKey, true);
                // 设置回调的监听器
                mAdViewInstlManager.setOnAdViewListener(mAdViewListener);
            }
        });

    }

    private class AdviewAdListener implements AdViewInstlListener {

        @Override
        public void onAdReady() {
            Logger.i(TAG, "onAdReady");
            reportEvent("04");
            mStatusCode = 2;
            if (mListener != null) {
                mListener.onCacheReady(mOurBlockId);
            }
        }

        @Override
        public void onAdReceived() {
            Logger.w(TAG, "onAdReceived");
        }

        @Override
        public void onAdDisplayed() {
            Logger.i(TAG, "onAdDisplayed");
            reportEvent("05");
            if(mListener != null){
                mListener.onAdShow(mOurBlockId, NAME);
            }
        }

        @Override
        public void onAdClicked() {
            Logger.i(TAG, "onAdClicked");
            reportEvent("06");
            if(mListener != null){
                mListener.onAdClick(mOurBlockId);
            }
        }

        @Override
        public void onAdFailedReceived(String s) {
            // The SDK's message is passed through unchanged as an INTERNAL_ERROR, and
            // callbackFailed sets status 4.
            Logger.e(TAG, "onAdFailedReceived : " + s);
            callbackFailed(mOurBlockId, ValretixAdsError.INTERNAL_ERROR, s);
        }

        @Override
        public void onAdClose() {
            Logger.i(TAG, "onAdClose");
            mStatusCode = 3;
            reportEvent("07");
            if(mListener != null){
                mListener.onAdClose(mOurBlockId);
            }
        }
    }


    private void reportEvent(final String eventType) {
        AdStatReporter.ReportEvent event = new AdStatReporter.ReportEvent()
                .setEventType(eventType)
                .setDspId("Adview")
                .setBlockId(mOurBlockId)
                .setDspVersion("3.8.4");
        AdStatReporter.getInstance().reportNative(event);
    }

    /**
     * 回调请求失败的接口
     * @param ourBlockId 我方广告位ID
     * @param error 错误码
     * @param errorMsg 错误信息
     */
    private void callbackFailed(String ourBlockId, ValretixAdsError error, String errorMsg) {
        mStatusCode = 4;
        if (mListener != null) {
            mListener.onAdFailed(ourBlockId, error, errorMsg);
        }
    }

    @Override
    public void show(final Activity activity, String extra, String ourBlockId) {
        Logger.i(TAG, "AdView show [ourBlockId="+ourBlockId+"]");
        // The "14" event is sent before mOurBlockId is updated, so it carries the id from the
        // previous preload or show.
        reportEvent("14");
        mOurBlockId = ourBlockId;
        // 参数错误检测
        if (activity == null){
            callbackFailed(mOurBlockId, ValretixAdsError.SHOW_ERROR, "Activity is null");
            return;
        }
        if (mAdViewListener == null) {
            mAdViewListener = new AdviewAdListener();
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The manager is null when no preload has run or its UI task has not yet built it;
                // that case fails instead of showing.
                if (mAdViewInstlManager != null){
                    mAdViewInstlManager.showInstl(activity);
                } else {
                    callbackFailed(mOurBlockId, ValretixAdsError.SHOW_ERROR, "adview manager null");
                }
            }
        });
    }

    @Override
    public int getStatusCode(String ourBlockId) {
        // The ourBlockId argument is ignored, because the instance keeps a single status.
        return mStatusCode;
    }

    /**
     * Returns the id from the most recent preload or show, which can be null because preload
     * stores its argument unchecked.
     */
    public String getOurBlockId() {
        return mOurBlockId;
    }
}

/*
 * Wraps the NGA insert-ad SDK as an interstitial source. preload checks its arguments, waits for
 * AliyunInitManager to finish initialising for the app key, then builds NGAInsertProperties on the
 * UI thread and requests an ad. The inner listener turns SDK callbacks into status changes, stat
 * reports and calls on the stored InterstitialAdEventListener. mStatus is shared by all of these:
 * 1 once preload passes its checks, 2 when onReadyAd hands over a controller, 3 after close and 4
 * on any failure. show needs status 2 and the controller from onReadyAd, so a preload must have
 * finished loading first.
 */
package com.valretix.platform.interstitial;

import android.app.Activity;

import cn.sirius.nga.NGASDKFactory;
import cn.sirius.nga.properties.NGAInsertController;
import cn.sirius.nga.properties.NGAInsertListener;
import cn.sirius.nga.properties.NGAInsertProperties;
import cn.sirius.nga.properties.NGAdController;

import com.valretix.ValretixAdsError;
import com.valretix.adutil.network.AdStatReporter;
import com.valretix.common.utils.Logger;
import com.valretix.listener.InterstitialAdEventListener;
import com.valretix.platform.aliyun.AliyunInitManager;
import com.valretix.platform.core.IUIDestroy;

public class CommonAliyunInterstitial extends BasePlatform implements IUIDestroy {
    private static final String TAG = "ValretixAds_" + CommonAliyunInterstitial.class.getSimpleName();
    /**
     * Block id stamped on every stat report and listener callback. Both preload and show overwrite
     * it, so callbacks use whichever value was set last.
     */
    private String mOurBlockId;
    private int mStatus = 0; //状态码
    private InterstitialAdEventListener mListener;
    private AliyunAdListener myAdListener;
    /**
     * Set only by onReadyAd and cleared on close or destroy. show uses it whenever mStatus is 2.
     */
    private NGAInsertController mController;


    public CommonAliyunInterstitial(String sourceName, String appId, String ourBlockId, int pricedLevel) {
        super(sourceName, appId, ourBlockId, pricedLevel);
    }

    /**
     * Sets status 4 before notifying, so getStatusCode already reports failure while the listener
     * runs. With a null listener the failure is only logged.
     */
    private void callbackFailed(String ourBlockId, ValretixAdsError error, String desc) {
        Logger.error(TAG, "error:" + desc);
        mStatus = 4;
        if (mListener != null) {
            mListener.onAdFailed(ourBlockId, error, desc);
        }
    }

    @Override
    public void preload(Activity activity, String appid, String blockid, String extra, String ourBlockId, final InterstitialAdEventListener listener) {
        Logger.debug(TAG, "preload Aliyun-common : [appKey=" + appid + ",blockId=" + blockid + ",ourBlockId=" + ourBlockId + "]");
        mListener = listener;
        this.mOurBlockId = ourBlockId;
        // If any check fails, preload ends with mStatus unchanged, so no init or load is
        // attempted.
        if (checkStringEmpty(mListener, this.mOurBlockId, 1, appid)
                || checkStringEmpty(mListener, this.mOurBlockId, 3, blockid)
                || isActivityNull(mListener, this.mOurBlockId, activity)) {
            return;
        }

        mStatus = 1;

        final String appKey = appid;
        final String blockId = blockid;
        // Loading waits until the SDK is initialised for this app key. If init fails, no load
        // happens and the caller gets INTERNAL_ERROR with the init message as its description.
        AliyunInitManager.getInstance().execute(appid, activity, new AliyunInitManager.InitCallback() {
            @Override
            public void onSuccessful() {
                Logger.debug(TAG, "init success " + blockId);
                loadAd(activity, appKey, blockId);
            }

            @Override
            public void onFailed(String message) {
                Logger.error(TAG, "inti failed: "+ message);
                mStatus = 4;
                callbackFailed(ourBlockId, ValretixAdsError.INTERNAL_ERROR, message);
            }
        });
    }

    private void loadAd(final Activity activity, final String appKey, final String blockId) {
        Logger.debug(TAG, "load ad : " + blockId);
        reportEvent("03");
        // The properties are created and the request issued on the activity's UI thread, whatever
        // thread the init callback ran on.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Each load gets a fresh listener, so showReported starts at true for every new
                // ad.
                myAdListener = new AliyunAdListener();
                NGAInsertProperties mTaoBaoInsertProps = new NGAInsertProperties(activity, appKey, blockId, null);
                mTaoBaoInsertProps.setListener(myAdListener);
                NGASDKFactory.getNGASDK().loadAd(mTaoBaoInsertProps);
            }
        });
    }

    @Override
    public void show(Activity activity, String blockId, String ourBlockId) {
        Logger.debug(TAG, "Sdk show");
        this.mOurBlockId = ourBlockId;
        // Only status 2 comes with a controller. Any other status, including 1 while a load is
        // running, fails at once with SHOW_ERROR and sets status 4.
        if (mStatus == 2) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    reportEvent("14");
                    mController.showAd();
                }
            });
        } else {
            callbackFailed(this.mOurBlockId, ValretixAdsError.SHOW_ERROR, "No ready but call show()");
        }
    }

    @Override
    public int getStatusCode(String ourBlockId) {
        return mStatus;
    }

    /**
     *
     * @param event 03：开始请求广告、04：广告缓存成功、05：广告播放开始、06：广告点击、07：广告关闭
     */
    public void reportEvent(String event) {
        AdStatReporter.ReportEvent er = new AdStatReporter.ReportEvent()
                .setEventType(event)
                .setPlatformName("Aliyun-common")
                .setPlatformVersion("2.4.31")
                .setBlockId(mOurBlockId);
        AdStatReporter.getInstance().report(er);
    }

    @Override
    public void onDestroy() {
        // cancelAd and closeAd run only while a controller is held, which is between onReadyAd and
        // close. Nulling the field afterwards drops the reference.
        if (mController != null) {
            mController.cancelAd();
            mController.closeAd();
            mController = null;
        }
    }

    /**
     * Each instance belongs to one load request. Its callbacks write the outer mStatus and
     * mController and read mOurBlockId at the time they fire.
     */
    private class AliyunAdListener implements NGAInsertListener {
        /**
         * Guards against repeated show callbacks: "05" and onAdShow fire once until onCloseAd re-arms
         * the flag.
         */
        private boolean showReported = true;

        @Override
        public <T extends NGAdController> void onReadyAd(T controller) {
            Logger.debug(TAG, "onReadyAd " + mOurBlockId);
            mStatus = 2;
            mController = (NGAInsertController) controller;
            reportEvent("04");
            if (mListener != null) {
                mListener.onCacheReady(mOurBlockId);
            }
        }

        @Override
        public void onShowAd() {
            Logger.debug(TAG, "onShowAd");
            if (showReported) {
                reportEvent("05");
                showReported = false;
                if (mListener != null) {
                    mListener.onAdShow(mOurBlockId, "Aliyun-common");
                }
            }
        }

        @Override
        public void onClickAd() {
            Logger.debug(TAG, "onClickAd");
            reportEvent("06");
            if (mListener != null) {
                mListener.onAdClick(mOurBlockId);
            }
        }

        @Override
        public void onCloseAd() {
            Logger.debug(TAG, "onCloseAd");
            // Status 3 makes show fail until another preload reaches onReadyAd. Resetting
            // showReported lets the next display report its show again.
            mStatus = 3;
            showReported = true;
            mController = null;
            reportEvent("07");
            if (mListener != null) {
                mListener.onAdClose(mOurBlockId);
            }
        }

        @Override
        public void onErrorAd(final int code, final String msg) {
            Logger.error(TAG, "onErrorAd:code=" + code + ", msg=" + msg);
            // Every SDK error maps to INTERNAL_ERROR and status 4. The code and message are joined
            // into the description, e.g. "code=5, msg=timeout".
            callbackFailed(mOurBlockId, ValretixAdsError.INTERNAL_ERROR, "code=" + code + ", msg=" + msg);
        }

        @Override
        public void onRequestAd() {
            Logger.verbose(TAG, "onRequestAd()");
        }
    }
}

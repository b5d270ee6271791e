/*
 * Adapts the Shenqi ad SDK to ITGSDKAD for interstitial slots (3rdCP/3rdPop) and rewarded video
 * slots (3rdAward). preload creates or reloads the interstitial, and it sets up and fetches from
 * the shared ShenQiVideo instance. show records the scene, clears the reward flag and plays
 * whichever ad is ready. Two inner listener objects turn Shenqi callbacks into load, show, click,
 * close and award events on the listeners set through the setters. showScene and couldReward are
 * written by show and read by the callbacks, so every callback reports against the most recent
 * show.
 */
package com.ixderia.sgsdk.adsdk;

import android.app.Activity;
import android.content.Intent;

import com.shenqi.listener.InterstitialAdListener;
import com.shenqi.listener.VideoAdListener;
import com.shenqi.sdk.InterstitialAd;
import com.shenqi.sdk.ShenQiVideo;
import com.ixderia.sgsdk.tgsdklib.TGSDKUtil;
import com.ixderia.sgsdk.tgsdklib.ad.ITGADListener;
import com.ixderia.sgsdk.tgsdklib.ad.ITGADMonitorListener;
import com.ixderia.sgsdk.tgsdklib.ad.ITGBannerADListener;
import com.ixderia.sgsdk.tgsdklib.ad.ITGPreloadListener;
import com.ixderia.sgsdk.tgsdklib.ad.ITGRewardVideoADListener;
import com.ixderia.sgsdk.tgsdklib.ad.TGSDKAD;
import com.ixderia.sgsdk.tgsdklib.ad.TGSDKADConfig;
import com.ixderia.sgsdk.tgsdklib.ad.TGSDKADFlow;

public class TGSDKADShenqiad extends TGSDKADShenqiadVersion{
    /**
     * Created by the first interstitial preload and reused afterwards; couldShow treats it as not
     * ready while it is still null.
     */
    private InterstitialAd interstitialAd;
    private ITGADListener listener = null;
    private ITGPreloadListener preloadListener = null;
    private ITGADMonitorListener monitorListener = null;
    /**
     * Scene of the latest show call, attached to every show, click and close event; empty before
     * the first show.
     */
    private String showScene = "";
    /**
     * show sets it to false and play completion sets it to true; it is read when the video closes
     * to decide the award.
     */
    private boolean couldReward = false;

    /**
     * Registered with ShenQiVideo by the 3rdAward branch of preload.
     */
    private VideoAdListener rewardListener = new VideoAdListener() {

        @Override
        public void onVideoAdReady() {
            TGSDKUtil.debug("Shenqiad onVideoAdReady: ");
            // A ready video is reported to the preload listener as a loaded award video.
            if(null != preloadListener) preloadListener.onAwardVideoLoaded(name());
        }

        @Override
        public void onVideoAdFailed(String value) {
            // Null error text becomes an empty string, so the log and the monitor always get a
            // string.
            if (null == value) value = "";
            TGSDKUtil.debug("Shenqiad   onVideoAdFailed: " + value);
            // Fetch failures go to the monitor listener, not to the preload listener.
            if (null != monitorListener) monitorListener.onADFetchFailed(name(), value);
        }

        @Override
        public void onVideoAdPlayProgress(int i1, int i2) {
            TGSDKUtil.debug("Shenqiad   onVideoAdPlayProgress: ");
        }

        @Override
        public void onVideoAdPlayFailed(String value) {
            if (null == value) value = "";
            TGSDKUtil.debug("Shenqiad   onVideoAdPlayFailed: " + value);
            if (null != listener) listener.onShowFailed(showScene, name(), value);
        }

        @Override
        public void onVideoAdPlayComplete() {
            TGSDKUtil.debug("Shenqiad   onVideoAdPlayComplete: ");
            // Only marks the reward; the award is reported when the video closes.
            couldReward = true;
        }

        @Override
        public void onVideoAdClose() {
            TGSDKUtil.debug("Shenqiad  onVideoAdClose: ");
            if (null != monitorListener){
                // The award is reported on every close, with false if playback did not finish;
                // completion is reported only when it did.
                monitorListener.onADAward(couldReward, name());
                if (couldReward) monitorListener.onADComplete(showScene, name());
            }
            if (null != listener){
                listener.onADClose(showScene, name(), couldReward);
            }
            // Starts fetching the next video right after a close, so another can be ready for the
            // next show.
            ShenQiVideo.getInstance().fetchedVideoAd();
        }

    };

    /**
     * Attached to the interstitial when preload first creates it.
     */
    private InterstitialAdListener adListener = new InterstitialAdListener() {

        @Override
        public void onInterstitialAdReady() {
            TGSDKUtil.debug("Shenqiad onInterstitialAdReady: ");
            if(null != preloadListener) preloadListener.onInterstitialLoaded(name());
        }

        @Override
        public void onInterstitialAdShow() {
            TGSDKUtil.debug("Shenqiad onInterstitialAdShow: ");
            if(null != listener) listener.onShowSuccess(showScene, name());
        }

        @Override
        public void onInterstitialAdClick() {
            TGSDKUtil.debug("Shenqiad onInterstitialAdClick: ");
            if(null != listener) listener.onADClick(showScene, name());
        }

        @Override
        public void onInterstitialAdFailed(String value) {
            TGSDKUtil.debug("Shenqiad onInterstitialAdFailed: ");
            if(null != listener) listener.onShowFailed(showScene, name(), value);
        }

        @Override
        public void onInterstitialAdClose() {
            TGSDKUtil.debug("Shenqiad onInterstitialAdClose: ");
            if(null != listener) listener.onADClose(showScene, name(), false);
            // Loads the next interstitial after each close.
            if(null != interstitialAd) interstitialAd.loadInterstitialAd();
        }
    };


    @Override
    public String name() {
        return "shenqiad";
    }

    @Override
    public String platformId() {
        return "41";
    }

    @Override
    public boolean checkParams(TGSDKAD params) {
        // && skips the activity checks when ShenqiKey is missing from the configuration.
        return TGSDKADSDKFactory.checkADSDKParams(this.name(), "ShenqiKey") && this.checkADSDK(params);
    }

    @Override
    public boolean checkADSDK(TGSDKAD params) {
        // Both Shenqi activities must be declared in the manifest and loadable.
        return TGSDKADSDKFactory.checkADSDKActivity(this.name(), "com.shenqi.sdk.VideoAdActivity") && TGSDKADSDKFactory.checkADSDKActivity(this.name(), "com.shenqi.sdk.AdActivity");
    }

    @Override
    public void preload(Activity activity, TGSDKAD config, TGSDKADConfig params, ITGPreloadListener _listener) {
        if (_listener != null) {
            this.preloadListener = _listener;
        }
        // The ShenqiKey value is the app id given to Shenqi for both ad kinds.
        String appid = config.getFromSGPROMO("ShenqiKey");
        switch(params.type) {
            case TGAdType3rdCP:
            case TGAdType3rdPop: {
                // The interstitial is created only once. Later preloads reload the existing
                // instance when it is not ready.
                if(null == interstitialAd) {
                    interstitialAd = new InterstitialAd(activity, appid);
                    interstitialAd.setInterstitialAdListener(adListener);
                    interstitialAd.loadInterstitialAd();
                } else if (!interstitialAd.isInterstitialAdReady()) {
                    interstitialAd.loadInterstitialAd();
                }
                break;
            }
            case TGAdType3rdAward: {
                // init runs on every rewarded preload, registering rewardListener again before
                // each fetch.
                ShenQiVideo.getInstance().init(activity, appid, rewardListener);
                ShenQiVideo.getInstance().fetchedVideoAd();
                break;
            }
            default:
                break;
        }
    }

    @Override
    public boolean couldShow(TGSDKADConfig params) {
        switch(params.type) {
            case TGAdType3rdPop:
            case TGAdType3rdCP: {
                if(null != interstitialAd && interstitialAd.isInterstitialAdReady()) return true;
                break;
            }
            case TGAdType3rdAward: {
                // Video readiness comes from the shared ShenQiVideo singleton, not from this
                // object.
                return ShenQiVideo.getInstance().isVideoReady();
            }
            default: {
                // Other types, native included, log a warning and fall through to false.
                TGSDKUtil.warning(this.name() + " not support [" + params.scene + "] AD type");
                break;
            }
        }
        return false;
    }

    @Override
    public TGSDKADFlow.AdFlow checkPrice(TGSDKADConfig params) {
        return null;
    }

    @Override
    public void setRewardVideoADListener(ITGRewardVideoADListener aListener) {

    }

    @Override
    public void setADListener(ITGADListener aListener) {
        if (aListener != null) this.listener = aListener;
    }

    @Override
    public void setBannerADListener(ITGBannerADListener aListener) {

    }

    @Override
    public void setADMonitorListener(ITGADMonitorListener mListener) {
        if (mListener != null) monitorListener = mListener;
    }

    @Override
    public void closeBanner() {

    }

    @Override
    public void show(Activity activity, TGSDKAD config, TGSDKADConfig params) {
        String errMsg;
        // Resetting these before playback makes callbacks from this show use the new scene, and an
        // award needs a fresh completion.
        showScene = params.scene;
        couldReward = false;
        switch(params.type) {
            case TGAdType3rdCP:
            case TGAdType3rdPop: {
                if(this.couldShow(params)){
                    interstitialAd.showInterstitialAd(activity);
                    return;
                }
                errMsg = "couldshow return false";
                break;
            }
            case TGAdType3rdAward: {
                if(this.couldShow(params)){
                    ShenQiVideo.getInstance().playVideoAd();
                    // Video show success is reported right after playVideoAd; interstitial success
                    // comes later, from onInterstitialAdShow.
                    if (null != listener) listener.onShowSuccess(params.scene, name());
                    return;
                }
                errMsg = "couldshow return false";
                break;
            }
            case TGAdType3rdNative: {
                errMsg = "native not support";
                break;
            }
            default: {
                errMsg = "unknow ad type";
                break;
            }
        }
        // Every case that is not ready or not supported ends here, with errMsg telling which one.
        if (null != listener){
            listener.onShowFailed(params.scene, TGSDKADShenqiad.this.name(), errMsg);
        }
    }

    @Override
    public void reloadAd(Activity activity, TGSDKAD config) {

    }

    @Override
    public void back(Activity activity) {

    }

    @Override
    public void cleanCache() {
        TGSDKUtil.debug(this.name() + " not support cleanCache");
    }


    @Override
    public void init(TGSDKAD config) {

    }

    @Override
    public void onStart(Activity activity) {

    }

    @Override
    public void onResume(Activity activity) {

    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {

    }

    @Override
    public void onPause(Activity activity) {

    }

    @Override
    public void onStop(Activity activity) {

    }

    @Override
    public void onDestroy(Activity activity) {

    }


}

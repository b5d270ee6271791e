/*
 * Connects the Sigmob reward video manager to the WindRewardVideoAdConnector that reports results
 * upward. setup must run first: it initializes the Sigmob SDK with the app id from WindAds and
 * creates the manager, which is static and so shared by every adapter instance. The connector is
 * then set, loadAd registers this adapter as the manager's listener and starts a request, and
 * presentRewardVideoAd shows the ad. Manager callbacks are forwarded to the connector with Sigmob
 * error codes translated to WindAdError, while lifecycle callbacks track the open ad activity.
 */
package com.sigmob.windad.Adapter;

import android.app.Activity;

import com.sigmob.sdk.SdkInitializer;
import com.sigmob.sdk.base.common.AdActivity;
import com.sigmob.sdk.base.common.ErrorCode;
import com.sigmob.sdk.base.common.LogUtils.Logger;
import com.sigmob.sdk.base.models.LoadAdRequest;
import com.sigmob.sdk.rewardVideoAd.RewardVideoAdManager;
import com.sigmob.sdk.rewardVideoAd.VideoAdListener2;
import com.sigmob.sdk.rewardVideoAd.VideoCloseResult;
import com.sigmob.windad.WindAdError;
import com.sigmob.windad.WindAdRequest;
import com.sigmob.windad.WindAds;
import com.sigmob.windad.rewardedVideo.WindRewardInfo;
import com.sigmob.windad.rewardedVideo.WindRewardVideoAdAdapter;
import com.sigmob.windad.rewardedVideo.WindRewardVideoAdConnector;

import java.util.Map;

public class SigmobRewardVideoAdAdapter extends WindRewardVideoAdAdapter implements VideoAdListener2 {

    private WindRewardVideoAdConnector connector;
    /**
     * Each loadAd replaces the manager's listener with the calling adapter, so only the most
     * recent loader receives the manager's callbacks.
     */
    private static RewardVideoAdManager rewardVideoManager;
    /**
     * The ad activity currently open, set when it is created and cleared when it is destroyed.
     */
    private Activity activity;
    @Override
    public void initWithWADRewardVideoAdConnector(WindRewardVideoAdConnector insConnector) {
        this.connector = insConnector;
        Logger.debug(getClass().getName()+ "initWithWADRewardVideoAdConnector Success");
    }

    @Override
    public boolean isReady(String placementId) {
        return rewardVideoManager.isReady(placementId);
    }

    @Override
    public void loadAd(WindAdRequest option) {
        // Without a connector, load results could not be reported, so the call throws before any
        // request is made.
        if (connector == null)
            throw new IllegalArgumentException("load ,WindRewardVideoAdConnector is Null");

        LoadAdRequest loadAdRequest = new LoadAdRequest(option.getUserId(),option.getPlacementId(),option.getOptions());

        try{
            rewardVideoManager.setListener(this);

            rewardVideoManager.loadAd(loadAdRequest);

        } catch (Throwable ex){
            ex.printStackTrace();
            connector.adapterDidFailToLoadRewardVideoAd(this,toWindError(ErrorCode.ERROR_AD_REQUEST),option.getPlacementId());
        }
    }

    @Override
    public void presentRewardVideoAd(Activity container, WindAdRequest option) {

        // A null request is shown with null options and a null placement id.
        Map<String,Object> options = null;
        String placementId = null;
        if(option != null)
        {
             options = option.getOptions();
             placementId = option.getPlacementId();
        }

        rewardVideoManager.show(options,placementId,container);
    }

    @Override
    public void setup() {
        //初始化sigmobSDk
        SdkInitializer.init(WindAds.sharedAds().getOptions().getAppId(), WindAds.sharedAds().getContext());
        // Calling setup again replaces the shared manager for all adapter instances.
        rewardVideoManager = new RewardVideoAdManager();
        Logger.debug(getClass().getName()+ "setup Success");
    }

    /**
     * Unlisted codes fall back to ERROR_NETWORK; for example ERROR_AD_DOWNLOAD becomes
     * ERROR_DOWNLOAD_FAIL (1002), while any code not named in the switch yields code 2007.
     */
    private WindAdError toWindError(ErrorCode error)
    {
        switch (error)
        {
            case ERROR_NOT_READY:
                return WindAdError.ERROR_NOT_READY;
            case ERROR_ADFILE_ERROR:
                return WindAdError.ERROR_ADFILE_ERROR;

            case ERROR_AD_DOWNLOAD:
                return WindAdError.ERROR_DOWNLOAD_FAIL;
            case ERROR_NO_AD:
                return WindAdError.ERROR_NO_AD;
            case ERROR_AD_INVALID:
                return WindAdError.ERROR_AD_INVALID;
            case ERROR_AD_REQUEST:
                return WindAdError.ERROR_AD_REQUEST;
            case ERROR_PLAY_FAIL:
                return WindAdError.ERROR_PLAY_FAIL;
        }
        return WindAdError.ERROR_NETWORK;
    }

    @Override
    public void onCreate(Activity activity) {
        // Only ad activities are tracked; other activities created meanwhile leave the field
        // unchanged.
        if (activity instanceof AdActivity) {
            this.activity = activity;
        }
    }

    @Override
    public void onStart(Activity activity) {
        // When some other activity starts while an ad activity is tracked, the ad activity is
        // finished.
        if(this.activity!=null&& activity != this.activity) {
            this.activity.finish();
        }
    }

    @Override
    public void onResume(Activity activity) {

    }

    @Override
    public void onPause(Activity activity) {

    }

    @Override
    public void onStop(Activity activity) {

    }

    @Override
    public void onDestroy(Activity activity) {
        if (activity instanceof AdActivity) {
            this.activity = null;
        }
    }

    @Override
    public void onVideoAdPlayStart(String placementId) {

        // Each callback is dropped silently if no connector was set.
        if (connector != null)
            connector.adapterDidStartPlayingRewardVideoAd(this, placementId);

        Logger.debug("onVideoAdPlayStart() called with: placementId = [" + placementId + "]");
    }

    @Override
    public void onVideoAdClicked(String placementId) {

        if (connector != null)
            connector.adapterDidAdClick(this, placementId);

        Logger.debug("onVideoAdClicked() called with: placementId = [" + placementId + "]");
    }

    @Override
    public void onVideoError( ErrorCode error, String placementId) {

        if (connector != null)
            connector.adapterDidFailToPlayingRewardVideoAd(this, toWindError(error), placementId);

        Logger.error("onVideoError() called with: error = [" + error + "], placementId = [" + placementId + "]");
    }

    @Override
    public void onVideoAdLoadSuccess(String placementId) {
        if (connector != null)
            connector.adapterDidReceiveRewardVideoAd(this, placementId);

        Logger.debug("onVideoAdLoadSuccess() called with: placementId = [" + placementId + "]");
    }

    @Override
    public void onVideoAdLoadFail(ErrorCode error, String placementId) {

        if (connector != null)
            this.connector.adapterDidFailToLoadRewardVideoAd(this, toWindError(error), placementId);
    }

    @Override
    public void onVideoAdClosed(VideoCloseResult info, String placementId) {

        if (connector != null) {
            // The close result becomes reward info carrying the ad, its id and whether the reward
            // was earned; info must be non-null whenever a connector is set.
            WindRewardInfo rewardInfo = new WindRewardInfo(info.getAd(), info.getAdId(), info.isRewarded());
            connector.adapterDidCloseRewardVideoAd(this, rewardInfo, placementId);
        }
        Logger.debug("onVideoAdClosedWithInfo() called with: info = [" + info + "], placementId = [" + placementId + "]");

    }
}

/*
 * Callbacks a splash adapter uses to report setup, presentation, click and close events, each
 * passing the adapter itself; it also extends WindMediationAdRequest.
 */
package com.sigmob.windad.Splash;

import com.sigmob.windad.WindAdError;
import com.sigmob.windad.rewardedVideo.WindMediationAdRequest;

public interface WindSplashAdConnector<T extends WindSplashAdAdapter> extends WindMediationAdRequest {

    void  adapterDidFailToSetupSplashAd(T adapter, WindAdError error);

    void  adapterDidFailPresentScreenSplashAd(T adapter, WindAdError error);

    void adapterDidReceiveSplashAd(T adapter);

    void adapterDidSetupSplashAd(T adapter);

    void  adapterDidCloseSplashAd(T adapter);

    void adapterDidSuccessPresentScreenSplashAd(T adapter);

    void  adapterDidAdClickSplashAd(T adapter);
}

/*
 * Events a bridge forwards to the splash ad, each carrying the strategy the adapter was built for.
 * WindSplashAD implements the raw type, so T is ADStrategy there.
 */
package com.sigmob.windad.Splash;

import com.sigmob.sdk.base.models.ADStrategy;
import com.sigmob.windad.WindAdError;

interface WindSplashAdBridgeListener<T extends ADStrategy> {

    void adapterDidSetupSplashAdWithStrategy(T strategy);

    void adapterDidFailToSetupSplashAdWithStrategy(T strategy, WindAdError error);

    void adapterDidReceiveSplashAdWithStrategy(T strategy);

    void adapterDidFailToLoadSplashAdWithStrategy(T strategy, WindAdError error);

    void adapterDidStartPlayingSplashAdWithStrategy(T strategy);

    void adapterDidCloseSplashAdWithStrategy(T strategy);

    void adapterDidAdClickWithStrategy(T strategy);

}

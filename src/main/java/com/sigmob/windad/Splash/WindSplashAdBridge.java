/*
 * Relays one adapter's events to a WindSplashAdBridgeListener, adding the strategy stored on the
 * bridge. WindSplashAD creates one bridge per adapter it instantiates, sets the strategy, request,
 * parameters and listener, and passes the bridge to the adapter. Each connector callback ignores
 * its adapter argument and calls the matching listener method; receive events are not forwarded.
 */
package com.sigmob.windad.Splash;

import com.sigmob.sdk.base.models.ADStrategy;
import com.sigmob.windad.WindAdError;

import java.util.Map;

public class WindSplashAdBridge implements WindSplashAdConnector {

    private WindSplashAdBridgeListener listener;
    private WindSplashAdRequest request;
    private ADStrategy strategy;
    private Map<String, Object> parameters;

    /**
     * Returns a new instance on every call, so bridges are never shared between adapters.
     */
    public static WindSplashAdBridge Bridge() {
        return new WindSplashAdBridge();
    }


    @Override
    public Map<String, Object> getParameters() {
        return null;
    }

    void setParameters(Map<String, Object> parameters) {
        this.parameters = parameters;
    }

    public ADStrategy getStrategy() {
        return strategy;
    }

    public void setAdBridgeListener(WindSplashAdBridgeListener listener) {
        this.listener = listener;
    }

    public void setRequest(WindSplashAdRequest request) {
        this.request = request;
    }

    public void setStrategy(ADStrategy strategy) {
        this.strategy = strategy;
    }

    @Override
    public void adapterDidAdClickSplashAd(WindSplashAdAdapter adapter) {
        // Locks on the listener so events from different threads reach the same listener one at a
        // time; nothing is sent until setAdBridgeListener supplies a listener.
        if (listener != null) synchronized (listener) {
            if (listener != null) {
                listener.adapterDidAdClickWithStrategy(strategy);
            }
        }
    }

    @Override
    public void adapterDidCloseSplashAd(WindSplashAdAdapter adapter) {
        if (listener != null) synchronized (listener) {
            if (listener != null) {
                listener.adapterDidCloseSplashAdWithStrategy(strategy);
            }
        }
    }

    @Override
    public void adapterDidFailToSetupSplashAd(WindSplashAdAdapter adapter, WindAdError error) {
        if (listener != null) synchronized (listener) {
            if (listener != null) {
                listener.adapterDidFailToSetupSplashAdWithStrategy(strategy, error);
            }
        }
    }

    @Override
    public void adapterDidFailPresentScreenSplashAd(WindSplashAdAdapter adapter, WindAdError error) {
        // A presentation failure is forwarded as the listener's load-failure event.
        if (listener != null) synchronized (listener) {
            if (listener != null) {
                listener.adapterDidFailToLoadSplashAdWithStrategy(strategy, error);
            }
        }
    }

    @Override
    public void adapterDidReceiveSplashAd(WindSplashAdAdapter adapter) {

    }

    @Override
    public void adapterDidSetupSplashAd(WindSplashAdAdapter adapter) {
        if (listener != null) synchronized (listener) {
            if (listener != null) {
                listener.adapterDidSetupSplashAdWithStrategy(strategy);
            }
        }
    }

    @Override
    public void adapterDidSuccessPresentScreenSplashAd(WindSplashAdAdapter adapter) {
        // A successful presentation is forwarded as the listener's start-playing event.
        if (listener != null) synchronized (listener) {
            if (listener != null) {
                listener.adapterDidStartPlayingSplashAdWithStrategy(strategy);
            }
        }
    }
}

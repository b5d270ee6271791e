/*
 * Builds and shows a splash ad for one placement. The constructor checks the request and the SDK
 * init flag, gives the placement a random load id, and then asks StrategyLoader for strategies. On
 * success the strategies are tried in order. Each strategy name maps to an adapter class, which is
 * created by reflection, wired to a bridge that calls back into this object, cached by class name,
 * and asked to show with the merged request options. Strategy fetch errors and the no-adapter
 * outcome are posted to the listener on the main thread. Adapter events arriving through the
 * bridge are tracked and forwarded.
 */
package com.sigmob.windad.Splash;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.sigmob.sdk.base.network.StrategyListener;
import com.sigmob.sdk.base.network.StrategyLoader;
import com.sigmob.sdk.base.common.AdFormat;
import com.sigmob.sdk.base.common.SdkContext;
import com.sigmob.sdk.base.common.logging.SigmobLog;
import com.sigmob.sdk.base.common.tracking.TrackCategory;
import com.sigmob.sdk.base.common.tracking.TrackEvent;
import com.sigmob.sdk.base.common.tracking.TrackManager;
import com.sigmob.sdk.base.models.ADStrategy;
import com.sigmob.sdk.base.models.LoadAdRequest;
import com.sigmob.windad.Adapter.SigmobSplashAdAdapter;
import com.sigmob.windad.WindAdError;
import com.sigmob.windad.WindAds;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public final class WindSplashAD implements WindSplashAdBridgeListener {
    /**
     * Cache keyed by fully qualified adapter class name, so each class is instantiated at most
     * once per WindSplashAD.
     */
    private Map<String, WindSplashAdAdapter> adapters;
    /**
     * Accumulates every strategy list passed to showWithStrategies, and the loop there walks the
     * whole accumulated list.
     */
    private List<ADStrategy> strategies;
    private int adCount;
    private Handler handler;
    WindSplashADListener listener;
    WindSplashAdRequest request;
    /**
     * Maps the placement id to a random UUID that is attached as load_id to error tracking.
     */
    Map<String, String> loadIds;

    /**
     * Each of the three precondition checks calls the listener synchronously and returns before
     * any field is set, so no strategy request is made. For example, an empty placement id reports
     * ERROR_SIGMOB_REQUEST together with that empty id.
     */
    public WindSplashAD(Activity activity, ViewGroup adContainer, WindSplashAdRequest request, WindSplashADListener listener) {

        if (request == null) {
            SigmobLog.error("WindAdRequest is null");
            if (listener != null) {
                listener.onSplashAdFailToPresent(WindAdError.ERROR_SIGMOB_REQUEST, null);
            }
            return;
        }

        if (TextUtils.isEmpty(request.getPlacementId())) {
            SigmobLog.error("placementId with WindAdRequest is empty");
            if (listener != null) {
                listener.onSplashAdFailToPresent(WindAdError.ERROR_SIGMOB_REQUEST, request.getPlacementId());
            }
            return;
        }

        if (WindAds.isInited == false) {
            SigmobLog.error("WindAds not initialize");

            if (listener != null) {
                listener.onSplashAdFailToPresent(WindAdError.ERROR_SIGMOB_NOT_INIT, request.getPlacementId());
            }
            return;
        }


        this.listener = listener;
        strategies = new ArrayList<>();
        adapters = new HashMap<>();

        this.request = request;

        this.loadIds = new HashMap<>();
        this.loadIds.put(request.getPlacementId(), UUID.randomUUID().toString());

        // Bound to the main looper so posted failure notices run on the UI thread, whatever thread
        // the strategy callback arrives on.
        handler = new Handler(Looper.getMainLooper());

        // Runs last so the listener, request, load ids and handler that the strategy callbacks
        // read are already assigned when a callback fires.
        this.requestStrategies(activity, adContainer, request, AdFormat.SPLASH);
    }


    /**
     * Returns the cached adapter if one exists. Otherwise it loads the class, requires its direct
     * superclass to be WindSplashAdAdapter, and instantiates it. A class that extends it only
     * through an intermediate class yields null. Reflection exceptions propagate to the caller's
     * catch.
     */
    private WindSplashAdAdapter loadAdapter(ADStrategy strategy, String adapterClassString) throws ClassNotFoundException, IllegalAccessException, InstantiationException {

        WindSplashAdAdapter adapter = null;
        // A cache hit returns the adapter wired to the bridge built for the strategy that first
        // created it, so its callbacks still carry that earlier strategy.
        if ((adapter = this.adapters.get(adapterClassString)) != null) {
            SigmobLog.info("find already initialize Adapter: " + strategy.getName());
            return adapter;
        }

        Class<?> cls = Class.forName(adapterClassString);
        if (cls.getSuperclass() != WindSplashAdAdapter.class) {
            SigmobLog.error("initializeChannelAdapter: " + strategy.getName() + " cls: " + adapterClassString + " failed!");
            return null;
        }

        WindSplashAdBridge bridge = WindSplashAdBridge.Bridge();
        bridge.setStrategy(strategy);
        bridge.setRequest(this.request);
        bridge.setAdBridgeListener(this);
        bridge.setParameters(strategy.getOptions());

        adapter = (WindSplashAdAdapter) cls.newInstance();
        // The bridge is handed over before setup() so setup results can be reported through it.
        // The adapter is cached only after setup returns, so a throwing setup leaves no cache
        // entry and the next attempt builds a fresh instance.
        adapter.initWithWAdConnector(bridge);
        adapter.setup();
        adapters.put(adapterClassString, adapter);

        SigmobLog.debug("initializeChannelAdapter: " + strategy.getName() + " cls: " + adapterClassString + "success");

        return adapter;
    }


    // No adapter list is reported; the "vlist" value stays empty.
    final String getVlist() {
        return null;
    }

    /**
     * Only the name "sigmob" maps to an adapter class; any other name returns null.
     */
    private String getAdapterClassName(ADStrategy strategy) {

        String adapter = null;

        switch (strategy.getName()) {

            case "sigmob":
                adapter = SigmobSplashAdAdapter.class.getName();
                break;
            default:
                break;
        }

        return adapter;
    }

    /**
     * Walks the strategies in order and stops at the first adapter whose show() returns without
     * throwing. A null adapter or a thrown error moves on to the next strategy, while an unmapped
     * name tracks a LOAD error and ends the loop.
     */
    private void showWithStrategies(final Activity activity, final ViewGroup adContainer, final int fetchDelay,
                                    WindSplashAdRequest request,
                                    List<ADStrategy> adsStrategies) {

        strategies.addAll(adsStrategies);

        // With an empty strategy list the loop never runs, shown stays false and
        // ERROR_SIGMOB_NOT_FOUD_ADAPTER is posted.
        boolean shown = false;
        for (final ADStrategy strategy : strategies) {

            String adapter = getAdapterClassName(strategy);

            try {

                if (TextUtils.isEmpty(adapter)) {
                    SigmobLog.info(strategy.getName() + " can't get class String");
                    trackError(TrackEvent.LOAD.getValue(), request.getPlacementId(), loadIds.get(request.getPlacementId()), WindAdError.ERROR_SIGMOB_NOT_FOUD_ADAPTER.toString(), strategy.getName());
                    // Leaves the loop entirely, so strategies after an unmapped name are not tried
                    // and the failure notice below fires.
                    break;
                }

                WindSplashAdAdapter windSplashAdAdapter = loadAdapter(strategy, adapter);

                if (windSplashAdAdapter == null) {
                    continue;
                }

                // A null options map is replaced so the copy below has something to copy.
                if (request.getOptions() == null) {
                    request.setOptions(new HashMap<String, Object>());
                }

                // Works on a copy that then replaces the request's options. For example, options
                // {a:1}, app title "T" and auto-hide disabled become {a:1, APP_TITLE:"T",
                // SPLASH_DISABLE_AD_HIDE:true}.
                Map<String, Object> options = new HashMap<>(request.getOptions());

                if (!TextUtils.isEmpty(request.getAppTitle())) {
                    options.put("APP_TITLE", request.getAppTitle());
                }

                if (!TextUtils.isEmpty(request.getAppDesc())) {
                    options.put("APP_DESC", request.getAppDesc());
                }

                if (request.isDisableAutoHideAd()) {
                    options.put("SPLASH_DISABLE_AD_HIDE", true);
                }

                request.setOptions(options);

                windSplashAdAdapter.show(activity, adContainer, fetchDelay, new LoadAdRequest(request.getUserId(), request.getPlacementId(), request.getOptions()));
                // Set only once show() returns; a failure that the adapter reports later arrives
                // through the bridge instead.
                shown = true;
                break;

            } catch (Throwable throwable) {
                // Any failure while loading or showing moves on to the next strategy.
                throwable.printStackTrace();
            }

        }

        // Fires once when no strategy was shown.
        if (!shown) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onSplashAdFailToPresent(WindAdError.ERROR_SIGMOB_NOT_FOUD_ADAPTER, WindSplashAD.this.request.getPlacementId());
                    }
                }
            });
        }
    }

    /**
     * Tracks a REQUEST event and loads strategies for the placement and user. Success tracks
     * RESPOND and tries the strategies, while an error maps the message to a WindAdError, tracks
     * it and posts the failure.
     */
    private void requestStrategies(final Activity activity, final ViewGroup adContainer,
                                   final WindSplashAdRequest request, AdFormat adType) {

        adCount++;

        TrackManager.getInstance().track(null, TrackCategory.WIND_INIT, AdFormat.SPLASH, request.getPlacementId(), TrackEvent.REQUEST.getValue(), null);

        StrategyLoader.load(SdkContext.getInstance().getStrategyConfig(), adType, request.getPlacementId(), request.getUserId(), new StrategyListener() {

            @Override
            public void onSuccess(List<ADStrategy> adsStrategies, String load_id) {

                //上报服务接口成功
                Map<String, String> map = new HashMap<>();
                map.put("vlist", getVlist());
                TrackManager.getInstance().track(null, TrackCategory.WIND_INIT, AdFormat.SPLASH, WindSplashAD.this.request.getPlacementId(), TrackEvent.RESPOND.getValue(), map);
                showWithStrategies(activity, adContainer, request.getFetchDelay(), request, adsStrategies);
            }

            @Override
            public void onErrorResponse(String message, Error error) {

                SigmobLog.error(error.getMessage());
                WindAdError errorcode;
                // For example, "600100" maps to ERROR_SIGMOB_NETWORK and "600103" to
                // ERROR_SIGMOB_STRATEGY_EMPTY.
                if (error.getMessage().equals("600100")) {
                    errorcode = WindAdError.ERROR_SIGMOB_NETWORK;
                } else if (error.getMessage().equals("600103")) {
                    errorcode = WindAdError.ERROR_SIGMOB_STRATEGY_EMPTY;
                } else {
                    try {
                        // valueOf needs an exact constant name such as "ERROR_SIGMOB_REQUEST"; any
                        // other text throws IllegalArgumentException and falls back to
                        // ERROR_SIGMOB_STRATEGY_EMPTY.
                        errorcode = WindAdError.valueOf(error.getMessage());
                    } catch (Throwable e) {
                        e.printStackTrace();
                        errorcode = WindAdError.ERROR_SIGMOB_STRATEGY_EMPTY;
                    }
                }

                trackError(TrackEvent.REQUEST.getValue(), message, loadIds.get(message), error.getMessage(), null);
                //上报服务接口失败

                Map<String, String> map = new HashMap<>();
                map.put("vlist", getVlist());
                map.put("error_message", error.getMessage());
                TrackManager.getInstance().track(null, TrackCategory.WIND_INIT, AdFormat.SPLASH, WindSplashAD.this.request.getPlacementId(), TrackEvent.RESPOND.getValue(), map);
                notifyFailure(errorcode, WindSplashAD.this.request.getPlacementId());
            }
        });
    }


    /**
     * Logs, then posts to the main thread; the listener null check happens when the runnable runs.
     */
    private void notifyFailure(final WindAdError error, final String placementId) {
        SigmobLog.info("onSplashError: " + error + " :placementId: " + placementId);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onSplashAdFailToPresent(error, placementId);
                }
            }
        });

    }

    /**
     * Sends a WIND_ERROR event whose map always has sub_category, while platform and load_id are
     * added only when non-empty. For example, name "sigmob" and an empty load id give
     * {platform:"sigmob", sub_category:message}.
     */
    private void trackError(String message_type, String placementId, String load_id, String message, String name) {
        TrackManager reporter = TrackManager.getInstance();

        Map<String, String> map = new HashMap<>();

        if (!TextUtils.isEmpty(name)) {
            map.put("platform", name);
        }

        if (!TextUtils.isEmpty(load_id)) {
            map.put("load_id", load_id);
        }
        map.put("sub_category", message);

        reporter.track(null, TrackCategory.WIND_ERROR, AdFormat.SPLASH, placementId, message_type, map);
    }


    /**
     * Adapter callbacks reach the listener directly on the adapter's thread, unlike the posted
     * failure notices. A null listener is skipped.
     */
    @Override
    public void adapterDidAdClickWithStrategy(ADStrategy strategy) {

        TrackManager.getInstance().track(null, TrackCategory.WIND_TRACKING, AdFormat.SPLASH, request.getPlacementId(), TrackEvent.CLICK.getValue(), null);
        if (listener != null) {
            listener.onSplashAdClicked();
        }
    }

    @Override
    public void adapterDidCloseSplashAdWithStrategy(ADStrategy strategy) {
        TrackManager.getInstance().track(null, TrackCategory.WIND_TRACKING, AdFormat.SPLASH, request.getPlacementId(), TrackEvent.CLOSE.getValue(), null);
        if (listener != null) {
            listener.onSplashClosed();
        }
    }

    /**
     * Sends no tracking event, unlike click, close and start.
     */
    @Override
    public void adapterDidFailToLoadSplashAdWithStrategy(ADStrategy strategy, WindAdError error) {
        if (listener != null) {
            listener.onSplashAdFailToPresent(error, request.getPlacementId());
        }

        SigmobLog.info("adapterDidFailToLoadSplashAdWithStrategy() called with: strategy = [" + strategy + "], error = [" + error + "]");
    }

    /**
     * Receive, setup and setup-failure events reach this class but cause no tracking or listener
     * call.
     */
    @Override
    public void adapterDidReceiveSplashAdWithStrategy(ADStrategy strategy) {

    }

    @Override
    public void adapterDidSetupSplashAdWithStrategy(ADStrategy strategy) {

    }

    @Override
    public void adapterDidFailToSetupSplashAdWithStrategy(ADStrategy strategy, WindAdError error) {

    }

    /**
     * The START tracking event is sent before the listener hears of the successful presentation.
     */
    @Override
    public void adapterDidStartPlayingSplashAdWithStrategy(ADStrategy strategy) {
        TrackManager.getInstance().track(null, TrackCategory.WIND_TRACKING, AdFormat.SPLASH, request.getPlacementId(), TrackEvent.START.getValue(), null);

        if (listener != null) {
            listener.onSplashAdSuccessPresentScreen();
        }
    }
}

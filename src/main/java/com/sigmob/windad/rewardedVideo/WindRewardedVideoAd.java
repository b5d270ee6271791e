/*
 * Loads and shows rewarded video ads for each placement through one shared instance. loadAd
 * answers at once when an adapter already reports ready. It queues the request while any load is
 * in flight or the placement is playing. Otherwise it starts a new load: it assigns a fresh load
 * id, marks the placement Loading, posts a delayed timeout message and asks StrategyRequester for
 * strategies. Each returned strategy is mapped to an adapter class, which is created by
 * reflection, cached by class name and told to load. Adapters report back through the bridge
 * listener callbacks here, which move the per-placement AdStatus, record ready and failed
 * channels, send tracking events and post listener calls on the main thread. When a load settles
 * the next queued request is started, and show presents the first strategy whose adapter reported
 * ready.
 */
package com.sigmob.windad.rewardedVideo;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.sigmob.sdk.base.c.StrategyCallback;
import com.sigmob.sdk.base.c.StrategyRequester;
import com.sigmob.sdk.base.common.AdFormat;
import com.sigmob.sdk.base.common.EventConstants;
import com.sigmob.sdk.base.common.LogUtils.Logger;
import com.sigmob.sdk.base.common.SdkConfig;
import com.sigmob.sdk.base.common.eventTrack.EventTracker;
import com.sigmob.sdk.base.common.eventTrack.EventType;
import com.sigmob.sdk.base.models.ADStrategy;
import com.sigmob.sdk.base.models.AdStatus;
import com.sigmob.windad.Adapter.SigmobRewardVideoAdAdapter;
import com.sigmob.windad.WindAdError;
import com.sigmob.windad.WindAdLifecycleManager;
import com.sigmob.windad.WindAdRequest;
import com.sigmob.windad.WindAds;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;

/**
 * All adapter callbacks arrive through the bridge listener methods below, and every map here is
 * keyed by placement id except adapters and bridges, which are keyed by adapter class name and
 * shared by all placements.
 */
public class WindRewardedVideoAd implements WindRewardVideoAdBridge.WindRewardVideoAdBridgeListener {

    /**
     * The what code of the load timeout Message, whose obj is the placement id so removeMessages
     * can cancel one placement's timeout.
     */
    private final int loadTimeoutWhat = 1000;

    /**
     * One adapter instance per adapter class name, reused for every placement and load; entries
     * are dropped only when an adapter reports a setup failure.
     */
    private final Map<String, Object> adapters;
    /**
     * Bridges stored under the same class-name key as adapters, added and removed together with
     * them.
     */
    private final Map<String, Object> bridges;

    /**
     * Strategies appended by dispatchStrategies; resetPlacement empties the list in place, so the
     * map entry itself stays.
     */
    private final Map<String, List<ADStrategy>> strategiesByPlacement;
    /**
     * Holds adapter class names, not strategy names, because isReady and show use these entries to
     * look up adapters in the adapters map.
     */
    private final Map<String, List<String>> readyChannels;
    /**
     * Holds strategy names; its size is compared with the strategy list to decide that every
     * strategy of a load has failed.
     */
    private final Map<String, List<String>> failedChannels;

    private Timer timer = null;

    private TimerTask timerTask = null;


    /**
     * Bound to the main looper, so timeout handling and every posted listener call run on the main
     * thread.
     */
    private static Handler handler;

    /**
     * FIFO queue of requests that arrived while a load was running or the placement was playing;
     * drained by loadNextPendingRequest.
     */
    private List<WindAdRequest> pendingRequests;

    /**
     * A random UUID per placement, replaced at the start of each new load and attached to its
     * tracking events so they can be correlated.
     */
    Map<String, String> loadIds;

    /**
     * Per-placement lifecycle: Loading on load start, Ready on first adapter ready, Playing on
     * show, then Click and Close, and None after any reset.
     */
    Map<String, AdStatus> adStatuses;

    WindRewardedVideoAdListener listener;

    /**
     * Captured in show so click, start and close events carry the load id of the ad actually
     * shown, even if a later load has replaced the loadIds entry.
     */
    private String currentLoadId;

    private boolean adShowing = false;

    private boolean loadPending = false;
    /**
     * A single flag across all placements, so only one strategy request runs at a time and loads
     * for other placements are queued meanwhile.
     */
    boolean isLoading = false;

    /**
     * Time of the last ready callback, where 0 means none; it is one value for all placements and
     * is cleared by resetPlacement and show.
     */
    private long readyTimeMillis = 0L;

    /**
     * Counts every strategy request for the life of the instance and is sent as sub_category in
     * load and ready events.
     */
    private int requestCount;

    private static WindRewardedVideoAd instance;

    /**
     * Creates the instance lazily on first call, with the class lock guarding creation so only one
     * instance is built.
     */
    public static WindRewardedVideoAd sharedInstance() {
        if (instance == null) {
            synchronized (WindRewardedVideoAd.class) {
                if (instance == null) {
                    instance = new WindRewardedVideoAd();
                }
            }
        }
        return instance;
    }

    private WindRewardedVideoAd() {

        adapters = new HashMap<String, Object>(1);
        bridges = new HashMap<String, Object>(1);

        strategiesByPlacement = new HashMap<String, List<ADStrategy>>();
        readyChannels = new HashMap<String, List<String>>();
        failedChannels = new HashMap<String, List<String>>();
        pendingRequests = new ArrayList<WindAdRequest>();
        loadIds = new HashMap<String, String>();
        adStatuses = new HashMap<String, AdStatus>();
        // The handler is created here on the main looper, so the timeout branch below runs on the
        // main thread.
        handler = new Handler(Looper.getMainLooper()) {
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case loadTimeoutWhat:
                        String placementId = (String) msg.obj;
                        // Acts only while the placement is still Loading; a load that already
                        // became Ready or was reset to None makes a late timeout a no-op.
                        if (adStatuses.get(placementId) == AdStatus.AdStatusLoading) {
                            Logger.debug("loadAdTimeoutRunable() called");
                            trackErrorEvent("timeout", placementId, loadIds.get(placementId), WindAdError.ERROR_TIMEOUT.getErrorCode(), null);
                            adStatuses.put(placementId, AdStatus.AdStatusNone);
                            // Clearing isLoading lets the next loadAd call start a fresh request
                            // instead of being queued.
                            isLoading = false;
                            notifyVideoError(WindAdError.ERROR_TIMEOUT, placementId);
                        }
                        break;
                }
            }
        };
    }

    /**
     * Returns the cached adapter for clsName, or else loads the class by reflection, wires a new
     * bridge to it and caches both. The class must directly extend WindRewardVideoAdAdapter, since
     * getSuperclass is compared for equality; otherwise it returns null. Reflection exceptions
     * propagate to the catch in dispatchStrategies, which counts them as a load failure for that
     * strategy.
     */
    private WindRewardVideoAdAdapter initializeAdapter(String placementId, ADStrategy strategy, String clsName) throws ClassNotFoundException, IllegalAccessException, InstantiationException {
        WindRewardVideoAdAdapter adapter = (WindRewardVideoAdAdapter) adapters.get(clsName);

        if (adapter != null) {
            Logger.debug("find already initialize Adapter: " + strategy.getName());
            return adapter;
        } else {
            Class<?> adapterClass = Class.forName(clsName);
            if (adapterClass.getSuperclass() == WindRewardVideoAdAdapter.class) {
                // The init tracking event is sent only when an adapter is first created, not on
                // reuse.
                EventTracker.getInstance().trackEvent(null, EventType.WIND_TRACKING, AdFormat.REWARDED_VIDEO, new HashMap<String, String>() {{
                    put("category", "init");
                    put("platform", strategy.getName());
                    put(EventConstants.AD_TYPE, "1");
                    put("placement_id", placementId);
                    put("load_id", loadIds.get(placementId));
                }});
                // The bridge keeps the strategy that first created this adapter and routes adapter
                // callbacks back to this object.
                WindRewardVideoAdBridge bridge = WindRewardVideoAdBridge.Bridge();
                bridge.setStrategy(strategy);
                bridge.setAdBridgeListener(this);
                bridge.setOptions(strategy.getOptions());
                adapter = (WindRewardVideoAdAdapter) adapterClass.newInstance();
                adapter.initWithWADRewardVideoAdConnector(bridge);
                adapter.setup();
                // Registers the adapter for activity lifecycle events from the lifecycle manager.
                WindAdLifecycleManager.getInstance().addLifecycleListener(adapter);
                // Both maps are filled only after setup returns, so a later dispatch finds this
                // adapter in the cache.
                bridges.put(clsName, bridge);
                adapters.put(clsName, adapter);
                Logger.info("initializeChannelAdapter: " + strategy.getName() + " cls: " + clsName + "success");
                return adapter;
            } else {
                Logger.error("initializeChannelAdapter: " + strategy.getName() + " cls: " + clsName + " failed!");
                return null;
            }
        }
    }

    /**
     * Only the strategy name "sigmob" maps to an adapter class; any other name yields null, which
     * callers treat as having no adapter.
     */
    private String getAdapterClassName(ADStrategy strategy) {
        String clsName = null;
        switch (strategy.getName()) {
            case "sigmob":
                clsName = SigmobRewardVideoAdAdapter.class.getName();
        }
        return clsName;
    }

    /**
     * Joins the placement's strategy names with commas, for example [sigmob, other] gives
     * "sigmob,other"; a missing or empty list gives "".
     */
    private String getStrategyNames(String placementId) {

        if (strategiesByPlacement.get(placementId) == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();

        Iterator<ADStrategy> iterator = strategiesByPlacement.get(placementId).iterator();
        List names = new ArrayList<String>();
        names.toString();
        while (iterator.hasNext()) {
            ADStrategy strategy = iterator.next();
            sb.append(strategy.getName());
            if (iterator.hasNext()) {
                sb.append(",");
            } else {
                return sb.toString();
            }
        }
        return "";
    }


    /**
     * Clears isLoading, then pops requests from the head and calls loadAd until one starts a real
     * strategy request (setting isLoading again) or the snapshot count runs out. Requests answered
     * at once or rejected leave isLoading false, so the loop continues. The count stops re-queued
     * requests from looping forever. Example: queue [A, B] with A's placement playing; A is
     * re-added giving [B, A], B starts a request, and the queue ends as [A].
     */
    final void loadNextPendingRequest() {
        isLoading = false;
        int remaining = pendingRequests.size();
        while (!isLoading && remaining-- > 0 && pendingRequests.size() > 0) {
            WindAdRequest request = pendingRequests.get(0);
            pendingRequests.remove(0);
            loadAd(request);
        }
    }

    /**
     * The listener is read when the posted runnable runs, not when the error is raised.
     */
    private void notifyVideoError(final WindAdError error, final String placementId) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onVideoError(error, placementId);
                }
            }
        });
    }

    private void startRequest(final WindAdRequest request) {
        // Set before the request goes out, so any loadAd call made meanwhile is queued.
        isLoading = true;
        requestCount++;
        StrategyRequester.requestStrategies(SdkConfig.getInstance().getStrategyUrl(), AdFormat.REWARDED_VIDEO, request.getPlacementId(), request.getUserId(), new StrategyCallback() {
            @Override
            public void onErrorResponse(String placementId, Error error) {

                // Resetting first empties the strategy list, so the vlist sent in the respond
                // event below is "".
                resetPlacement(placementId);
                Logger.error(error.getMessage());
                WindAdError wError = null;
                String category;

                // The message "2010" is treated as the no-strategy case and any other message as a
                // request error; the message is also parsed as the integer code of the error
                // event.
                if (error.getMessage().equals("2010")) {
                    wError = WindAdError.ERROR_NO_STRATEGY;
                    category = "strategyEmpty";
                } else {
                    wError = WindAdError.ERROR_STRATEGY_REQUEST;
                    category = "request";
                }

                trackErrorEvent(category, placementId, loadIds.get(placementId), Integer.valueOf(error.getMessage()), null);

                EventTracker.getInstance().trackEvent(null, EventType.WIND_INIT, AdFormat.REWARDED_VIDEO, new HashMap<String, String>() {{
                    put("category", "respond");
                    put("vlist", getStrategyNames(request.getPlacementId()));
                    put(EventConstants.AD_TYPE, "1");
                    put("load_id", loadIds.get(placementId));
                    put("placement_id", placementId);
                    put("error_message", error.getMessage());
                }});
                // Cancels this placement's timeout so it cannot report a second error for the same
                // load.
                handler.removeMessages(loadTimeoutWhat, request.getPlacementId());
                notifyVideoError(wError, request.getPlacementId());
                // This load has ended, so the next queued request may start.
                loadNextPendingRequest();
            }

            @Override
            public void onSuccess(List<ADStrategy> strategies, String placementId) {
                // A null or empty list dispatches nothing, leaving the placement Loading until the
                // timeout fires.
                if (strategies != null && strategies.size() > 0) {
                    dispatchStrategies(request, strategies);
                }

                EventTracker.getInstance().trackEvent(null, EventType.WIND_INIT, AdFormat.REWARDED_VIDEO, new HashMap<String, String>() {{
                    put("category", "respond");
                    put("vlist", getStrategyNames(request.getPlacementId()));
                    put(EventConstants.AD_TYPE, "1");
                    put("load_id", loadIds.get(placementId));
                    put("placement_id", placementId);
                }});
            }
        });
    }

    /**
     * Appends the response to the placement's list, which loadAd has just emptied, then creates
     * and loads an adapter for each strategy. Adapter results arrive later through the callbacks;
     * this method only reports an error itself when the placement is still Loading and no adapter
     * or bridge is cached.
     */
    private void dispatchStrategies(WindAdRequest request, List<ADStrategy> strategies) {

        List<ADStrategy> adStrategies = strategiesByPlacement.get(request.getPlacementId());
        if (adStrategies == null) {
            adStrategies = new ArrayList<ADStrategy>(1);
            strategiesByPlacement.put(request.getPlacementId(), adStrategies);
        }

        adStrategies.addAll(strategies);

        // Iterates a copy because a failure callback inside the loop can run resetPlacement, which
        // clears the live list.
        for (final ADStrategy s : new ArrayList<ADStrategy>(adStrategies)) {
            String adapterCls = getAdapterClassName(s);

            try {
                if (!TextUtils.isEmpty(adapterCls)) {
                    WindRewardVideoAdAdapter adapter = initializeAdapter(request.getPlacementId(), s, adapterCls);
                    if (adapter != null) {
                        EventTracker.getInstance().trackEvent(null, EventType.WIND_TRACKING, AdFormat.REWARDED_VIDEO, new HashMap<String, String>() {{
                            put("category", "load");
                            put("vlist", getStrategyNames(request.getPlacementId()));
                            put("platform", s.getName());
                            put("placement_id", request.getPlacementId());
                            put("sub_category", String.valueOf(requestCount));
                            put("load_id", loadIds.get(request.getPlacementId()));
                            put(EventConstants.AD_TYPE, "1");
                        }});
                        // Results come back asynchronously through the adapterDid callbacks.
                        adapter.loadAd(request);
                    }
                } else {
                    Logger.debug(s.getName() + " can't get class String");
                    trackErrorEvent("adapter", request.getPlacementId(), loadIds.get(request.getPlacementId()), 2012, s.getName());
                    // A strategy without an adapter class counts as failed, and the loop goes on
                    // to the strategies after it.
                    adapterDidFailToLoadRewardVideoAdWithStrategy(s, WindAdError.ERROR_NO_ADAPTER, request.getPlacementId());
                }
            } catch (Throwable e) {
                // Any exception while creating or loading an adapter is counted as a load failure
                // for that strategy only.
                e.printStackTrace();
                adapterDidFailToLoadRewardVideoAdWithStrategy(s, WindAdError.ERROR_LOADAD_FAIL, request.getPlacementId());
            }
        }

        WindAdError error = null;
        // If a callback already moved the placement out of Loading, it has done its own reporting.
        // The maps are global, so an adapter cached by an earlier load keeps the placement waiting
        // for callbacks.
        if (adStatuses.get(request.getPlacementId()) != AdStatus.AdStatusLoading) {
            return;
        } else if (adapters.isEmpty()) {
            resetPlacement(request.getPlacementId());
            error = WindAdError.ERROR_NO_ADAPTER;
        } else if (bridges.isEmpty()) {
            resetPlacement(request.getPlacementId());
            error = WindAdError.ERROR_NO_CHANNELS;
        } else {
            return;
        }
        // The placement was reset to None above, so the pending timeout finds it not Loading and
        // stays silent.
        notifyVideoError(error, request.getPlacementId());
    }

    private void notifyVideoClosed(final WindRewardInfo info, final String placementId) {
        // State is cleared before the posted close callback, so a listener that loads again from
        // onVideoAdClosed starts from None.
        resetPlacement(placementId);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onVideoAdClosed(info, placementId);
                }
            }
        });
    }

    /**
     * requestId is stored as sub_category and carries an error code; an empty platform, placement
     * id or load id is left out of the event.
     */
    final void trackErrorEvent(String category, String placementId, String loadId, int requestId, String name) {
        final Map<String, String> map = new HashMap<String, String>();
        map.put("category", category);
        if (!TextUtils.isEmpty(name)) {
            map.put("platform", name);
        }
        map.put(EventConstants.AD_TYPE, "1");
        if (!TextUtils.isEmpty(placementId)) {
            map.put("placement_id", placementId);
        }
        if (!TextUtils.isEmpty(loadId)) {
            map.put("load_id", loadId);
        }

        map.put("sub_category", String.valueOf(requestId));
        EventTracker.getInstance().trackEvent(null, EventType.WIND_ERROR, AdFormat.REWARDED_VIDEO, map);
    }

    /**
     * Empties the placement's lists in place and sets its status to None. readyTimeMillis and
     * adShowing are single values, so they are cleared on every call, even when placementId is
     * empty and nothing else is touched.
     */
    final void resetPlacement(String placementId) {
        if (!TextUtils.isEmpty(placementId)) {
            final List<ADStrategy> adStrategies = strategiesByPlacement.get(placementId);
            if (adStrategies != null) {
                adStrategies.clear();
            }

            final List<String> channels = readyChannels.get(placementId);
            if (channels != null) {
                channels.clear();
            }
            final List<String> mFailedChannels = failedChannels.get(placementId);
            if (mFailedChannels != null) {
                mFailedChannels.clear();
            }
            adStatuses.put(placementId, AdStatus.AdStatusNone);
        }
        readyTimeMillis = 0L;
        adShowing = false;
    }

    private void notifyLoadSuccess(final String placementId) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onVideoAdLoadSuccess(placementId);
                }
            }
        });
        Logger.info("notify VideoAd Load Success");
    }

    /**
     * True only when an ad became ready within the configured expire time. Example: ready at 1000
     * ms with a 5000 ms expiry gives true at 4000 ms (3000 < 5000) and false at 7000 ms;
     * readyTimeMillis 0 always gives false.
     */
    private boolean isCachedAdValid() {
        long validTimeInterval = SdkConfig.getInstance().getAdExpireTime(); //ms
        {
            if (readyTimeMillis > 0L && System.currentTimeMillis() - readyTimeMillis < validTimeInterval) {
                Logger.error("Ad is Ready,you can play it directly. ");
                return true;
            } else {
                return false;
            }
        }
    }

    /**
     * Uses currentLoadId from show rather than loadIds, since a click belongs to the ad on screen.
     */
    @Override
    public void adapterDidAdClickWithStrategy(ADStrategy strategy, final String placementId) {
        adStatuses.put(placementId, AdStatus.AdStatusClick);
        EventTracker.getInstance().trackEvent(null, EventType.WIND_TRACKING, AdFormat.REWARDED_VIDEO, new HashMap<String, String>() {{
            put("category", "click");
            put("platform", strategy.getName());
            put("vlist", getStrategyNames(placementId));
            put(EventConstants.AD_TYPE, "1");
            put("load_id", currentLoadId);
            put("placement_id", placementId);
        }});

        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onVideoAdClicked(placementId);
                }
            }
        });

        Logger.debug("adapterDidAdClickWithStrategy() called with: " + "strategy = [" + strategy + "]");
    }

    @Override
    public void adapterDidCloseRewardVideoAdWithStrategy(final ADStrategy strategy, final WindRewardInfo info, final String placementId) {
        adStatuses.put(placementId, AdStatus.AdStatusClose);
        // Computed before notifyVideoClosed, which resets the placement and empties its strategy
        // list.
        final String vlist = getStrategyNames(placementId);
        // A reward event is sent only for a completed view; the close event follows in every case.
        if (info.isComplete()) {
            EventTracker.getInstance().trackEvent(null, EventType.WIND_TRACKING, AdFormat.REWARDED_VIDEO, new HashMap<String, String>() {{
                put("category", "reward");
                put("platform", strategy.getName());
                put("vlist", vlist);
                put("placement_id", placementId);
                put(EventConstants.AD_TYPE, "1");
                put("load_id", currentLoadId);
            }});
        }

        EventTracker.getInstance().trackEvent(null, EventType.WIND_TRACKING, AdFormat.REWARDED_VIDEO, new HashMap<String, String>() {{
            put("category", "close");
            put("platform", strategy.getName());
            put("vlist", vlist);
            put(EventConstants.AD_TYPE, "1");
            put("load_id", currentLoadId);
            put("placement_id", placementId);
        }});
        notifyVideoClosed(info, placementId);
        Logger.debug("adapterDidCloseRewardVideoAdWithStrategy() called with: " + "strategy = [" + strategy + "], info = [" + info + "]");
    }

    @Override
    public void adapterDidFailToLoadRewardVideoAdWithStrategy(ADStrategy strategy, WindAdError error, String placementId) {
        Logger.debug("adapterDidFailToLoadRewardVideoAdWithStrategy() called with: " + "strategy = [" + strategy + "], error = [" + error + "]");

        trackErrorEvent("load", placementId, loadIds.get(placementId), error.getErrorCode(), strategy.getName());

        AdStatus adStatus = adStatuses.get(placementId);
        List<String> channelNames = failedChannels.get(placementId);
        List<ADStrategy> adStrategies = strategiesByPlacement.get(placementId);

        if (channelNames == null) {
            channelNames = new ArrayList<String>();
            failedChannels.put(placementId, channelNames);
        }
        // The contains check keeps a repeated failure from the same strategy from being counted
        // twice.
        if (!channelNames.contains(strategy.getName())) {
            channelNames.add(strategy.getName());
        }

        if (adStrategies == null || channelNames.size() == adStrategies.size()) {
            // Only a load still in progress is failed; after a timeout or ready the failure is
            // just tracked.
            if (adStatus == AdStatus.AdStatusLoading) {
                trackErrorEvent("notready", placementId, loadIds.get(placementId), WindAdError.ERROR_NOT_READY.getErrorCode(), null);
                resetPlacement(placementId);
                handler.removeMessages(loadTimeoutWhat, placementId);
                // The error passed on is the one from the last failing strategy.
                notifyVideoError(error, placementId);
                loadNextPendingRequest();
            }
        }

    }

    @Override
    public void adapterDidFailToPlayingRewardVideoAdWithStrategy(ADStrategy strategy, WindAdError error, final String placementId) {
        resetPlacement(placementId);
        notifyVideoError(error, placementId);
        if (!isLoading) {
            loadNextPendingRequest();
        }
    }

    @Override
    public void adapterDidFailToSetUpRewardVideoAdWithStrategy(ADStrategy strategy, WindAdError error, String placementId) {

        String adapterCls = getAdapterClassName(strategy);
        if (!TextUtils.isEmpty(adapterCls)) {
            bridges.remove(adapterCls);
            adapters.remove(adapterCls);
        }

        Logger.debug("adapterDidFailToSetUpRewardVideoAdWithStrategy() called with: " + "strategy = [" + strategy + "], error = [" + error + "]");
    }

    @Override
    public void adapterDidReceiveRewardVideoAdWithStrategy(ADStrategy strategy, final String placementId) {
        EventTracker.getInstance().trackEvent(null, EventType.WIND_TRACKING, AdFormat.REWARDED_VIDEO, new HashMap<String, String>() {{
            put("category", "ready");
            put("sub_category", String.valueOf(requestCount));
            put("platform", strategy.getName());
            put("vlist", getStrategyNames(placementId));
            put(EventConstants.AD_TYPE, "1");
            put("load_id", loadIds.get(placementId));
            put("placement_id", placementId);
        }});

        String adapterCls = getAdapterClassName(strategy);
        List<String> channels = readyChannels.get(placementId);
        if (channels == null) {
            channels = new ArrayList<String>();
            readyChannels.put(placementId, channels);
        }
        // Entries are class names because isReady and show look adapters up by class name.
        if (!channels.contains(adapterCls)) {
            channels.add(adapterCls);
        }

        Logger.debug("adapterDidReceiveRewardVideoAdWithStrategy() called with: " + "strategy = [" + strategy + "]");

        if (adStatuses.get(placementId) == AdStatus.AdStatusReady) {
            Logger.debug("has send notify videoAd load success, don't do again");
            return;
        } else if (adStatuses.get(placementId) != AdStatus.AdStatusLoading) {
            Logger.debug("not do videoAd load ad");
            return;
        }
        adStatuses.put(placementId, AdStatus.AdStatusReady);
        // Cancels the timeout so the handler does not later fail a load that already succeeded.
        handler.removeMessages(loadTimeoutWhat, placementId);
        readyTimeMillis = System.currentTimeMillis();
        notifyLoadSuccess(placementId);
        // The load is done, so the next queued request may start.
        loadNextPendingRequest();
    }

    @Override
    public void adapterDidSetUpRewardVideoAdWithStrategy(ADStrategy strategy) {
        Logger.debug("adapterDidSetUpRewardVideoAdWithStrategy() called with: " + "strategy = [" + strategy + "]");
    }

    @Override
    public void adapterDidStartPlayingRewardVideoAdWithStrategy(ADStrategy strategy, final String placementId) {
        adStatuses.put(placementId, AdStatus.AdStatusPlaying);
        // The start event and listener call are sent only when the placement still has a strategy
        // list.
        if (strategiesByPlacement.get(placementId) != null) {
            EventTracker.getInstance().trackEvent(null, EventType.WIND_TRACKING, AdFormat.REWARDED_VIDEO, new HashMap<String, String>() {{
                put("category", "start");
                put("sub_category", String.valueOf(1));
                put("platform", strategy.getName());
                put("vlist", getStrategyNames(placementId));
                put("placement_id", placementId);
                put(EventConstants.AD_TYPE, "1");
                put("load_id", currentLoadId);
            }});
            Logger.debug("adapterDidStartPlayingRewardVideoAdWithStrategy() called with: " + "strategy = [" + strategy + "]");
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onVideoAdPlayStart(placementId);
                    }
                }
            });
        }
    }

    /**
     * Asks each adapter listed as ready whether it still holds an ad for the placement and stops
     * at the first yes; with no ready list it returns false.
     */
    public boolean isReady(String placementId) {
        List<String> channels = readyChannels.get(placementId);
        boolean isReady = false;
        if (channels != null) {
            for (String cls : channels) {
                WindRewardVideoAdAdapter adapter = (WindRewardVideoAdAdapter) adapters.get(cls);
                isReady = adapter.isReady(placementId);
                if (isReady) break;
            }
        }
        return isReady;
    }


    /**
     * Returns true when the request is answered at once, queued or started, and false after
     * reporting an error for a null request, empty placement id, uninitialized SDK or any
     * exception.
     */
    public boolean loadAd(@NonNull WindAdRequest request) {

        String placementId = null;

        try {
            if (request == null) {
                Logger.error("WindAdRequest can't is null");
                resetPlacement(null);
                notifyVideoError(WindAdError.ERROR_LOADAD_FAIL, null);
                return false;
            }

            if (TextUtils.isEmpty(request.getPlacementId())) {
                Logger.error("PlacementId with WindAdRequest can't is null");
                resetPlacement(null);
                notifyVideoError(WindAdError.ERROR_LOADAD_FAIL, null);
                return false;
            }

            placementId = request.getPlacementId();

            if (!WindAds.isInited) {
                Logger.error("WindAds not initialize");
                resetPlacement(request.getPlacementId());
                notifyVideoError(WindAdError.ERROR_NOT_INIT, placementId);
                return false;
            }

            if (!isReady(placementId)) {
                AdStatus adStatus = adStatuses.get(placementId);
                // A load for any placement, or playback on this one, makes the request wait in the
                // queue.
                if (isLoading || adStatus == AdStatus.AdStatusPlaying) {
                    // add to pending requests
                    pendingRequests.add(request);
                    return true;
                } else {
                    // The new load id is set before the request event, so that event and all later
                    // ones for this load carry it.
                    loadIds.put(request.getPlacementId(), UUID.randomUUID().toString());
                    EventTracker.getInstance().trackEvent(null, EventType.WIND_INIT, AdFormat.REWARDED_VIDEO, new HashMap<String, String>() {{
                        put("category", "request");
                        put(EventConstants.AD_TYPE, "1");
                        put("placement_id", request.getPlacementId());
                        put("load_id", loadIds.get(request.getPlacementId()));
                    }});
                    // Reset must come before Loading is set, since resetPlacement sets the status
                    // to None.
                    resetPlacement(placementId);
                    adStatuses.put(placementId, AdStatus.AdStatusLoading);
                    // The timeout is read from SdkConfig on each load; the message obj is the
                    // placement id the handler checks.
                    long validTimeInterval = SdkConfig.getInstance().getLoadTimeout();
                    Message message = new Message();
                    message.what = loadTimeoutWhat;
                    message.obj = request.getPlacementId();
                    handler.sendMessageDelayed(message, validTimeInterval);
                    startRequest(request);
                    return true;
                }
            } else {
                // An ad already ready is reported as a success again, without a new load id or
                // request.
                notifyLoadSuccess(placementId);
                return true;
            }

        } catch (Throwable e) {
            trackErrorEvent("request", request.getPlacementId(), loadIds.get(placementId), WindAdError.ERROR_STRATEGY_REQUEST.getErrorCode(), null);
            e.printStackTrace();
            resetPlacement(placementId);
            notifyVideoError(WindAdError.ERROR_LOADAD_FAIL, placementId);
            return false;
        }
    }

    public void setWindRewardedVideoAdListener(WindRewardedVideoAdListener listener) {
        this.listener = listener;
    }

    /**
     * Returns true once an adapter is asked to present the ad; playback results arrive later
     * through the callbacks.
     */
    public boolean show(Activity activity, WindAdRequest windAdRequest) {

        if (windAdRequest == null) {
            Logger.error("windAdRequest is null");
            notifyVideoError(WindAdError.ERROR_PLAY_FAIL, null);
            return false;
        }

        String placementId = windAdRequest.getPlacementId();
        ADStrategy adStrategy = null;

        if (!WindAds.isInited) {
            Logger.error("WindAds not initialize");
            notifyVideoError(WindAdError.ERROR_NOT_INIT, placementId);
            return false;
        }

        List<ADStrategy> adStrategies = strategiesByPlacement.get(placementId);
        List<String> channels = readyChannels.get(placementId);

        if (adStrategies == null || channels == null) {
            notifyVideoError(WindAdError.ERROR_NO_AD, placementId);
            trackErrorEvent("play", placementId, loadIds.get(placementId), 2009, null);
            return false;
        }

        // Walks strategies in order and takes the first whose adapter class is in the ready list;
        // each ready check sends an askad event with sub_category 1 for the chosen one and 0 for
        // the others, and strategies without a class mapping are skipped silently.
        for (ADStrategy strategy : adStrategies) {

            String cls = getAdapterClassName(strategy);

            if (TextUtils.isEmpty(cls)) {
                continue;
            }

            if (channels.contains(cls)) {
                adStrategy = strategy;
                EventTracker.getInstance().trackEvent(null, EventType.WIND_TRACKING, AdFormat.REWARDED_VIDEO, new HashMap<String, String>() {{
                    put("category", "askad");
                    put("sub_category", String.valueOf(1));
                    put("platform", strategy.getName());
                    put(EventConstants.AD_TYPE, "1");
                    put("load_id", loadIds.get(placementId));
                    put("placement_id", placementId);
                }});
                break;
            } else {
                EventTracker.getInstance().trackEvent(null, EventType.WIND_TRACKING, AdFormat.REWARDED_VIDEO, new HashMap<String, String>() {{
                    put("category", "askad");
                    put("sub_category", String.valueOf(0));
                    put("error_message", WindAdError.ERROR_NOT_READY.toString());
                    put("platform", strategy.getName());
                    put(EventConstants.AD_TYPE, "1");
                    put("load_id", loadIds.get(placementId));
                    put("placement_id", placementId);
                }});
            }
        }

        if (adStrategy == null) {
            notifyVideoError(WindAdError.ERROR_NO_AD, placementId);
            trackErrorEvent("play", placementId, loadIds.get(placementId), 2009, null);
            return false;
        }

        WindRewardVideoAdAdapter adapter = null;

        final ADStrategy finalStrategy = adStrategy;
        EventTracker.getInstance().trackEvent(null, EventType.WIND_TRACKING, AdFormat.REWARDED_VIDEO, new HashMap<String, String>() {{
            put("category", "sdkopen");
            put("vlist", getStrategyNames(placementId));
            put("placement_id", placementId);
            put("platform", finalStrategy.getName());
            put(EventConstants.AD_TYPE, "1");
            put("load_id", loadIds.get(placementId));
        }});

        String cls = getAdapterClassName(adStrategy);

        // The instanceof check also rejects a missing entry, so a dropped adapter leads to the
        // error branch below.
        if (!TextUtils.isEmpty(cls) && adapters.get(cls) instanceof WindRewardVideoAdAdapter) {
            adapter = (WindRewardVideoAdAdapter) adapters.get(cls);
        }

        if (adapter != null) {
            // Clearing readyTimeMillis means the ad being shown is no longer treated as a valid
            // cached ad.
            readyTimeMillis = 0L;
            currentLoadId = loadIds.get(placementId);
            adShowing = true;
            adapter.presentRewardVideoAd(activity, windAdRequest);
            // Playing is set after presentation is requested, so loads for this placement are
            // queued until the ad closes or fails.
            adStatuses.put(placementId, AdStatus.AdStatusPlaying);
        } else {
            notifyVideoError(WindAdError.ERROR_NO_CHANNELS, placementId);
            return false;
        }
        return true;

    }
}

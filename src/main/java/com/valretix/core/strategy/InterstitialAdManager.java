/*
 * Runs the interstitial ad waterfall through one shared instance. loadAd stores the Activity
 * weakly and keeps the load listener, then preloadAds does one of two things: it requests the
 * remote configuration, which is answered through onComplete or onError, or, when a valid
 * configuration is already held, it preloads platforms. parseConfig turns the configuration into a
 * set of keys per block plus two maps of PlatformWrapper objects, one for priority and one for
 * general platforms, keyed by the joined platform name and unit id. Each wrapper reports its
 * platform's events back through onReceive as numeric codes 11 to 16. isReady and showAd read
 * these maps, the per-block ready flags and the impression counters to choose a platform: the
 * lowest priority value wins, otherwise a general platform is drawn at random by weight. A
 * per-block AtomicBoolean lets onAdLoaded fire once per block until the next show re-arms it.
 */
package com.valretix.core.strategy;

import android.app.Activity;
import android.net.ConnectivityManager;
import android.text.TextUtils;
import android.util.Log;

import com.valretix.ValretixAds;
import com.valretix.ValretixAdsConfig;
import com.valretix.ValretixAdsError;
import com.valretix.ValretixInterstitialAd;
import com.valretix.adutil.network.NetworkManager;
import com.valretix.adutil.parser.AppBlockConfig;
import com.valretix.adutil.parser.GlobalConfig;
import com.valretix.adutil.parser.ThirdPartyInfo;
import com.valretix.adutil.utils.CheckPlugin;
import com.valretix.common.utils.DeviceUtils;
import com.valretix.common.utils.Logger;
import com.valretix.common.utils.NetworkUtil;
import com.valretix.core.SdkContext;
import com.valretix.core.RequestCallback;
import com.valretix.core.helper.ExposureHelper;
import com.valretix.listener.InterstitialAdEventListener;
import com.valretix.platform.interstitial.BasePlatform;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONException;
import org.json.JSONObject;

import app.core.AdConfigManager2;
import app.core.InterstitialConfigManager;
import app.core.InterstitialLoader;
import app.core.KeyBuilder;

/**
 * Class to operate insert advertisements for user.
 */
public final class InterstitialAdManager implements RequestCallback, PlatformStatusReceiver {

    /**
     * Tag for Logger output only; the android Log calls in this class use their own literal tag
     * instead.
     */
    private static final String LOG_TAG = "ValretixAds_" + InterstitialAdManager.class.getSimpleName();
    /* The state values */
    private static final int STATE_IDLE = 0;
    /**
     * Set by loadConfig while the remote request is pending. preloadAds does nothing in this
     * state, so a repeated call does not start a second request.
     */
    private static final int STATE_LOADING_CONFIG = 11;
    /**
     * Set only by parseConfig once at least one platform wrapper exists; isReady and showAd refuse
     * to work in any other state.
     */
    private static final int STATE_READY = 12;
    /**
     * Set on any configuration failure. needsConfigLoad treats it like STATE_IDLE, so the next
     * preloadAds requests the configuration again.
     */
    private static final int STATE_FAILED = 13;
    /* The minimum interval of showing ad */
    private static final long MIN_SHOW_INTERVAL_MS = 2 * 1000L;
    /* The map save all blocks and platforms to its; <BlockId, PlatformId list> */
    private HashMap<String, HashSet<String>> blockPlatforms;
    /* The platform list saves all of priority third-party platform */
    private HashMap<String, PlatformWrapper> priorityPlatforms;
    /* The platform list saves all of general third-party platform */
    private HashMap<String, PlatformWrapper> genericPlatforms;
    /* The callback for user to listen this class's events */
    private HashMap<String, ValretixInterstitialAd.AdInteractionListener> interactionListeners;
    /**
     * Per block flag. True means the next ready event may reach onAdLoaded and failures may reach
     * onAdLoadFailed. notifyLoaded clears it and setCurrentPlatform sets it again.
     */
    private HashMap<String, AtomicBoolean> blockCallbackLocks;
    /* The ad configuration which parsed from remote */
    private InterstitialConfigManager adConfig;
    /**
     * Last listener passed to loadAd; it may be null, which hasLoadListener records before any
     * call is made on it.
     */
    private ValretixInterstitialAd.AdLoadListener loadListener;
    /**
     * Listener from the most recent showAd call. Every display, click, show error and dismiss
     * event goes to it, whatever block the event belongs to.
     */
    private ValretixInterstitialAd.AdInteractionListener interactionListener;
    /* The activity context for create AD platform instances */
    private WeakReference<Activity> activityRef;
    /* Record this SDK current state */
    private volatile int state;
    /* The block of the latest show request */
    private String currentBlockId;
    /* The platform which is showing ad */
    private PlatformWrapper currentPlatform;
    /* Record whether initialize or not */
    private boolean initialized;
    /* Record this block ready state */
    private HashMap<String, Boolean> blockReadyStates;
    /* Listener is exist */
    private boolean hasLoadListener;
    /* The comparator for sorting priority platform order by priority value */
    private PriorityComparator priorityComparator;
    /* The ad platforms which support by this library */
    private String adPlatformList;
    /* The time when ad is shown last time */
    private long lastShowTime;
    /* The retry counter */
    private int retryCount;
    private HashMap<String, HashSet<String>> pendingPlatforms;

    /**
     * Handles a broadcast action, preloading again when the network is connected.
     *
     * @param action the received broadcast action
     */
    public void onConnectivityAction(String action) {
        // Both the SDK and this manager must be ready. Before loadAd has run at least once there
        // is no stored Activity or load listener, so the broadcast is ignored.
        if (!ValretixAds.isSdkReady()) {
            Logger.debug(LOG_TAG, "ValretixAds onMessageReceived is not initialized");
            return;
        }
        if (!initialized) {
            Logger.debug(LOG_TAG, "ValretixInterstitialAd onMessageReceived is not initialized");
            return;
        }
        // Only a connectivity change that leaves the device connected restarts preloading. Other
        // actions are dropped silently, while a null action is only logged.
        if (null != action) {
            if (action.equals(ConnectivityManager.CONNECTIVITY_ACTION)
                    && DeviceUtils.isNetworkConnected(SdkContext.context)) {
                // reload, if net is suitable
                this.preloadAds();
            }
        } else {
            Logger.warn(LOG_TAG, "onMessageReceived params error!!!");
        }
    }

    /**
     * LinkedHashMap keeps insertion order, so blocks and wrappers are iterated in the order
     * parseConfig inserted them. The supported platform list is read once here and sent with every
     * configuration request.
     */
    private InterstitialAdManager() {
        currentBlockId = "";
        retryCount = 0;
        state = STATE_IDLE;
        lastShowTime = 0L;
        blockPlatforms = new LinkedHashMap<String, HashSet<String>>();
        priorityPlatforms = new LinkedHashMap<String, PlatformWrapper>();
        genericPlatforms = new LinkedHashMap<String, PlatformWrapper>();
        interactionListeners = new HashMap<String, ValretixInterstitialAd.AdInteractionListener>();
        blockCallbackLocks = new HashMap<String, AtomicBoolean>();
        blockReadyStates = new HashMap<String, Boolean>();
        priorityComparator = new PriorityComparator();
        adPlatformList = InterstitialLoader.getInstance().getSupported();
    }

    /**
     * Holder idiom: SingletonHolder is initialized by the JVM on the first call, so the single
     * instance is created lazily and class initialization serializes concurrent first calls.
     */
    public static InterstitialAdManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * This method is used to load ad resources from ad platforms
     */
    public void loadAd(Activity activity, ValretixInterstitialAd.AdLoadListener listener) {
        Logger.debug(LOG_TAG, "Insert ads platform list : " + adPlatformList);
        setActivity(activity);
        setLoadListener(listener);
        // Stage 15 is reported only on the first loadAd; later calls just replace the Activity and
        // listener and preload again.
        if (!initialized) {
            reportStage("15");
        }
        preloadAds();
        // Marked after the first preload, and from then on onConnectivityAction reacts to
        // connectivity broadcasts.
        if (!initialized) {
            initialized = true;
        }
    }

    /**
     * This method is used to save context for create platform instance
     */
    private void setActivity(Activity activity) {
        // Only a weak reference is kept, so a finished Activity can be collected; preloadPlatform
        // then finds null and fails the wrapper with ACTIVITY_ERROR.
        if (activityRef != null) {
            activityRef.clear();
        }
        activityRef = new WeakReference<>(activity);
    }

    /**
     * This method is used to save load listener for callback to user
     */
    private void setLoadListener(ValretixInterstitialAd.AdLoadListener listener) {
        // hasLoadListener guards every loadListener call in this class, so a null listener is
        // accepted and its callbacks are simply skipped.
        hasLoadListener = listener != null;
        loadListener = listener;
    }

    /**
     * This method is used to report the SDK stage when calling method of this SDK
     */
    private void reportStage(String stageCode) {
        // Sends an event carrying only the stage code; the codes used here are 15 on the first
        // load, 01 when the configuration is requested and 02 when it arrives.
        NetworkManager.NetworkEvent event = new NetworkManager.NetworkEvent().setEventType(stageCode);
        NetworkManager.getInstance().report(event);
    }

    /**
     * Same report with the block id attached; used for 1702 when a block is not ready and 1706
     * when all of a block's general platforms are at their limit.
     */
    private void reportBlockEvent(String eventId, String blockId) {
        NetworkManager.NetworkEvent event =
                new NetworkManager.NetworkEvent().setBlockId(blockId).setEventType(eventId);
        NetworkManager.getInstance().report(event);
    }

    /**
     * Check if the ad configuration and ad resources is loadable,
     * if so, start to do preloading.
     */
    private void preloadAds() {
        // While a configuration request is pending nothing happens, because its completion path
        // through onComplete and parseConfig preloads platforms on its own.
        if (state != STATE_LOADING_CONFIG) {
            if (needsConfigLoad()) {
                loadConfig();
            } else {
                Logger.info(LOG_TAG, "聚合配置已装载，且有效，下载广告资源...");
                preloadPlatforms();
            }
        } else {
            Logger.debug(LOG_TAG, "Insert ads config are loading, do nothing.");
        }
    }

    /**
     * This method is used to check if need load config from remote
     *
     * @return True if need to load otherwise false.
     */
    private boolean needsConfigLoad() {
        // Any missing or empty configuration part, or an expired global config, forces a fresh
        // request; holding STATE_READY alone does not prevent a reload.
        return state == STATE_IDLE ||
                state == STATE_FAILED ||
                adConfig == null ||
                adConfig.getAppBlockMap() == null ||
                adConfig.getAppBlockMap().isEmpty() ||
                adConfig.getThirdBlockMap() == null ||
                adConfig.getThirdBlockMap().isEmpty() ||
                adConfig.getThirdPartyAppMap() == null ||
                adConfig.getThirdPartyAppMap().isEmpty() ||
                adConfig.getGlobalConfig() == null ||
                adConfig.getGlobalConfig().isExpired();
    }

    /**
     * Synchronized on the instance, the same monitor the notify methods and the code 12 branch of
     * onReceive use; plain reads of state elsewhere rely on the field being volatile.
     */
    private synchronized void setState(int state) {
        this.state = state;
    }

    /**
     * This method is used to load configuration
     */
    private void loadConfig() {
        // The state changes before the request is made, so a preloadAds call during the request
        // does nothing. Type 2 is the same key onComplete uses to fetch the
        // InterstitialConfigManager.
        setState(STATE_LOADING_CONFIG);
        reportStage("01");
        AdConfigManager2.getInstance().loadAdConfig(2,
                adPlatformList,
                this);
    }

    @Override
    public void onComplete(Object... data) {
        // The callback data is ignored; the parsed configuration is fetched from AdConfigManager2
        // instead. When parseConfig returns false it has already set STATE_FAILED and told the
        // listener, so no preload follows.
        adConfig = (InterstitialConfigManager) AdConfigManager2.getInstance().getProcessor(2, null);
        if (adConfig != null) {
            Log.d("tag_valretix", "Load insert ad config successfully.");
            reportStage("02");
            if (parseConfig()) {
                preloadPlatforms();
            }
        } else {
            Log.e("tag_valretix", "Load insert ad config failure.");
            setState(STATE_FAILED);
            if (hasLoadListener) {
                loadListener.onAdLoadFailed("", 5001,
                        "Invalid config.");
            }
        }
    }

    @Override
    public void onError(int code, String error) {
        // The request's error code is only logged; the listener always receives the generic 5001
        // with an empty block id.
        Log.e("tag_valretix", "Load insert ad config failure. code=" + code);
        setState(STATE_FAILED);
        if (hasLoadListener) {
            loadListener.onAdLoadFailed("", 5001,
                    "Invalid config.");
        }
    }

    /**
     * Parse ad configuration loaded from remote
     *
     * @return true if successfully otherwise false
     */
    private boolean parseConfig() {
        // Every failure path here sets STATE_FAILED and reports 5001 to the listener with an empty
        // block id before returning false.
        Map<String, ThirdPartyInfo> thirdPartyInfo = adConfig.getThirdPartyAppMap();
        if (thirdPartyInfo == null || thirdPartyInfo.isEmpty()) {
            Logger.info(LOG_TAG, "[PRELOAD_ERROR] Config error, no third-party ad info.");
            setState(STATE_FAILED);
            if (hasLoadListener) {
                loadListener.onAdLoadFailed("", 5001,
                        "Invalid config.");
            }
        } else {
            Map<String, AppBlockConfig> strategyInfo = adConfig.getThirdBlockMap();
            if (strategyInfo == null || strategyInfo.isEmpty()) {
                Logger.error(LOG_TAG, "[PRELOAD_ERROR] Config error, no ad block configs.");
                setState(STATE_FAILED);
                if (hasLoadListener) {
                    loadListener.onAdLoadFailed("", 5001,
                            "Invalid config.");
                }
            } else {
                // Clearing first drops wrappers from an older configuration. blockCallbackLocks
                // and blockReadyStates are not cleared, so their values survive a reload.
                blockPlatforms.clear();
                priorityPlatforms.clear();
                genericPlatforms.clear();
                /* For all blocks, to get the platform list of each blockPlatform from configuration */
                for (String blockId : strategyInfo.keySet()) {
                    AppBlockConfig blockInfo = strategyInfo.get(blockId);
                    if (blockInfo != null) {
                        /* Get platform list of this block */
                        HashSet<String> thirdPartyIds = blockPlatforms.get(blockId);
                        // Block ids are unique in the key set and the map was just cleared, so
                        // this always creates a fresh set. That set is shared by the block's
                        // priority and general waterfalls.
                        if (thirdPartyIds == null) {
                            thirdPartyIds = new HashSet<String>();
                        }
                        blockPlatforms.put(blockId, thirdPartyIds);
                        /* For priority platform */
                        List<AppBlockConfig.PriorityConfig> priorWaterfalls =
                                blockInfo.getPrioritConfigs();
                        if (priorWaterfalls != null && !priorWaterfalls.isEmpty()) {
                            // Priority entries are added before general ones. When the same key is
                            // in both waterfalls, the set holds one entry that maps to two
                            // wrappers.
                            addPriorityPlatforms(blockId, thirdPartyInfo, priorWaterfalls,
                                    thirdPartyIds);
                        }
                        /* For general platform */
                        List<AppBlockConfig.GeneralConfig> generalWaterfalls =
                                blockInfo.getGeneralConfigs();
                        if (generalWaterfalls != null && !generalWaterfalls.isEmpty()) {
                            addGenericPlatforms(blockId, thirdPartyInfo, generalWaterfalls,
                                    thirdPartyIds);
                        }
                    } else {
                        Logger.warn(LOG_TAG, "No configs to use for block " + blockId);
                    }
                }
                boolean isFailed = false;
                /* Print the platform state of this config parse */
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append("The all insert ads block size is : ");
                stringBuilder.append(blockPlatforms.size());
                stringBuilder.append('\n');
                // Reached only when every block entry in the configuration was null; nothing can
                // be preloaded, so the whole load fails with 5001.
                if (blockPlatforms.isEmpty()) {
                    setState(STATE_FAILED);
                    if (hasLoadListener) {
                        loadListener.onAdLoadFailed("", 5001,
                                "Invalid config.");
                    }
                    return false;
                } else {
                    for (String blockId : blockPlatforms.keySet()) {
                        HashSet<String> platforms = blockPlatforms.get(blockId);
                        stringBuilder.append("The block(");
                        stringBuilder.append(blockId);
                        stringBuilder.append(") platform config size is : ");
                        stringBuilder.append(platforms.size());
                        stringBuilder.append('\n');
                        // Locks start true, so the first ready event of each block reaches
                        // onAdLoaded; a lock kept from an earlier configuration keeps its current
                        // value.
                        if (!blockCallbackLocks.containsKey(blockId)) {
                            blockCallbackLocks.put(blockId, new AtomicBoolean(true));
                        }
                        /* Block parse result filter: platforms is empty and has loadListener */
                        if (platforms.isEmpty() && hasLoadListener) {
                            // A block whose waterfalls produced no keys gets its own 2004 failure
                            // while the other blocks carry on.
                            loadListener.onAdLoadFailed(blockId, 2004,
                                    "No available platform.");
                        }
                    }
                    /* Global parse result filter: nothing to do */
                    if (priorityPlatforms.isEmpty() && genericPlatforms.isEmpty()) {
                        // Keys can exist without wrappers when their third-party info was missing.
                        // If no wrapper was built at all, the configuration is treated as failed
                        // and every block gets 5001.
                        isFailed = true;
                    } else {
                        Logger.debug(LOG_TAG, stringBuilder.toString());
                        Logger.debug(LOG_TAG, "block callback lock map : " + blockCallbackLocks.toString());
                    }
                }
                if (isFailed) {
                    Log.e("tag_valretix", "Config error, no platform to use.");
                    setState(STATE_FAILED);
                    for (String blockId : blockPlatforms.keySet()) {
                        /* block parse result filter: isFailed and has loadListener */
                        if (hasLoadListener) {
                            loadListener.onAdLoadFailed(blockId, 5001,
                                    "Invalid config.");
                        }
                    }
                } else {
                    // READY here means the configuration is usable; no platform has loaded yet,
                    // and ad readiness is tracked per wrapper.
                    setState(STATE_READY);
                }
                return !isFailed;
            }
        }
        return false;
    }

    /**
     * The key is added to the block's set even when no wrapper can be built, so such keys later
     * resolve to nothing in getPlatformsById. A wrapper is built once per key: when several blocks
     * share a key, the first block owns the wrapper and its blockId, and the others point at the
     * same object.
     */
    private void addPriorityPlatforms(String blockId,
                                      Map<String, ThirdPartyInfo> thirdPartyInfo,
                                      List<AppBlockConfig.PriorityConfig> priorWaterfalls,
                                      HashSet<String> thirdPartyIds) {
        for (AppBlockConfig.PriorityConfig priorWaterfall : priorWaterfalls) {
            if (priorWaterfall == null) {
                continue;
            }
            String name = priorWaterfall.getThirdPartyName();
            String key = KeyBuilder.joinKey(name, priorWaterfall.getThirdPartyBlockId());
            thirdPartyIds.add(key);
            if (!priorityPlatforms.containsKey(key)) {
                ThirdPartyInfo thirdParty = thirdPartyInfo.get(name);
                // A platform needs both a name and an app key in the third-party info. Its app key
                // becomes the wrapper's appId and its app secret becomes the wrapper's appKey.
                if (thirdParty == null || TextUtils.isEmpty(thirdParty.getName())
                        || TextUtils.isEmpty(thirdParty.getAppkey())) {
                    Logger.warn(LOG_TAG, "Can not find the platform " + name + "'s ad info.");
                    continue;
                } else {
                    PlatformWrapper platformWrapper =
                            new PlatformWrapper(blockId,
                                    thirdParty.getAppkey(),
                                    thirdParty.getAppsecret(),
                                    priorWaterfall);
                    platformWrapper.setReceiver(InterstitialAdManager.this);
                    priorityPlatforms.put(key, platformWrapper);
                }
            }
        }
    }

    /**
     * Mirror of addPriorityPlatforms for the general waterfall, filling genericPlatforms; the same
     * key can therefore hold both a priority and a general wrapper.
     */
    private void addGenericPlatforms(String blockId,
                                     Map<String, ThirdPartyInfo> thirdPartyInfo,
                                     List<AppBlockConfig.GeneralConfig> genericWaterfalls,
                                     HashSet<String> thirdPartyIds) {
        for (AppBlockConfig.GeneralConfig genericWaterfall : genericWaterfalls) {
            if (genericWaterfall == null) {
                continue;
            }
            String name = genericWaterfall.getThirdPartyName();
            String key = KeyBuilder.joinKey(name, genericWaterfall.getThirdPartyBlockId());
            thirdPartyIds.add(key);
            if (!genericPlatforms.containsKey(key)) {
                ThirdPartyInfo thirdParty = thirdPartyInfo.get(name);
                if (thirdParty == null
                        || TextUtils.isEmpty(thirdParty.getName())
                        || TextUtils.isEmpty(thirdParty.getAppkey())) {
                    Logger.warn(LOG_TAG, "Can not find the platform " + name + "'s ad info.");
                    continue;
                } else {
                    PlatformWrapper platformWrapper =
                            new PlatformWrapper(blockId,
                                    thirdParty.getAppkey(),
                                    thirdParty.getAppsecret(),
                                    genericWaterfall);
                    platformWrapper.setReceiver(InterstitialAdManager.this);
                    genericPlatforms.put(key, platformWrapper);
                }
            }
        }
    }

    /**
     * The method is used to judge network state is suitable or not when download ad sdk and ad image;
     *
     * @return is suitable
     */
    private boolean isNetworkSuitable() {
        // Returns false with no callback when the global config is missing. With no connection it
        // reports 3002, and with support type 0 on a non-WIFI connection it reports 3003; any
        // non-zero type accepts every connection type.
        GlobalConfig globalStrategy = adConfig.getGlobalConfig();
        if (null != globalStrategy) {
            if (NetworkUtil.isNetworkAvailable(SdkContext.context)) {
                /* A network type setting of 0 allows preloading over WIFI only */
                if (globalStrategy.getSupportNetworkType() != 0 ||
                        NetworkUtil.NetworkType.NETWORK_WIFI ==
                                NetworkUtil.getNetworkType(SdkContext.context)) {
                    return true;
                } else {
                    Logger.warn(LOG_TAG, "[PRELOAD_ERROR] Network type mismatch.");
                    if (hasLoadListener) {
                        loadListener.onAdLoadFailed("", 3003,
                                "Network type mismatch.");
                    }
                }
            } else {
                Logger.warn(LOG_TAG, "[PRELOAD_ERROR] No network connection.");
                if (hasLoadListener) {
                    loadListener.onAdLoadFailed("", 3002,
                            "Network disconnect");
                }
            }
        }
        return false;
    }

    /**
     * Start to preload different types(priority or general) platforms of all blocks
     */
    private void preloadPlatforms() {
        // For each block and each key there are at most two wrappers, one priority and one
        // general. Wrappers at their impression limit are split off and failed, which sends code
        // 12 to onReceive; one of the remaining wrappers is preloaded, the priority one in
        // preference.
        boolean isNetworkSupportState = isNetworkSuitable();
        if (isNetworkSupportState) {
            Iterator<String> blockItr = blockPlatforms.keySet().iterator();
            while (blockItr.hasNext()) {
                String blockId = blockItr.next();
                // When blocks share a key, the same wrapper is visited once per block, each time
                // under the current blockId.
                Iterator<String> platformItr = blockPlatforms.get(blockId).iterator();
                while (platformItr.hasNext()) {
                    String platformId = platformItr.next();
                    List<PlatformWrapper> platformWrappers = getPlatformsById(platformId);
                    if (platformWrappers == null || platformWrappers.isEmpty()) {
                        Logger.warn(LOG_TAG,
                                "[PRELOAD] Can not find the third-party platform which id is "
                                        + platformId);
                    } else {
                        List<PlatformWrapper> limitedPlatforms = new ArrayList<>();
                        List<PlatformWrapper> unlimitedPlatforms =
                                new ArrayList<>(platformWrappers);
                        /* 1.Find out limited platform from platform list(priority or general) */
                        for (PlatformWrapper platformWrapper : platformWrappers) {
                            if (platformWrapper == null) {
                                Logger.warn(LOG_TAG,
                                        "[PRELOAD] platformWrapper from findPlatformById() is null");
                                continue;
                            }
                            if (hasReachedLimit(platformWrapper)) {
                                limitedPlatforms.add(platformWrapper);
                                // remove finds the wrapper by identity, since PlatformWrapper does
                                // not override equals.
                                unlimitedPlatforms.remove(platformWrapper);
                            }
                        }
                        /* 2.Preload the first unlimited priority platform */
                        boolean isStart = false;
                        if (!unlimitedPlatforms.isEmpty()) {
                            for (PlatformWrapper platformWrapper : unlimitedPlatforms) {
                                if (platformWrapper.isPriority) {
                                    preloadPlatform(blockId, platformWrapper);
                                    isStart = true;
                                    break;
                                }
                            }
                            /* 3.Otherwise preload the first unlimited general platform */
                            if (!isStart) {
                                Iterator<PlatformWrapper> wrapperItr = unlimitedPlatforms.iterator();
                                while (wrapperItr.hasNext()) {
                                    PlatformWrapper platformWrapper = wrapperItr.next();
                                    if (!platformWrapper.isPriority) {
                                        preloadPlatform(blockId, platformWrapper);
                                        break;
                                    }
                                }
                            }
                        }
                        /* 4.If any platform is not limited, also preload the first platform */
                        if (limitedPlatforms.size() < platformWrappers.size()) {
                            // Index 0 is the priority wrapper whenever one exists for this key,
                            // because getPlatformsById adds it first. If that platform already
                            // reports status 1 or 2, preloadPlatform only stores the new instance
                            // and starts no preload.
                            preloadPlatform(blockId, platformWrappers.get(0));
                        }
                        /* 5.Notify each limited platform */
                        for (PlatformWrapper platformWrapper : limitedPlatforms) {
                            String platformType = platformWrapper.isPriority ? "-prior" : "-generic";
                            // Each limited wrapper reports its own failure, so event 12 reaches the
                            // manager with that wrapper's key and the wrapper is marked failed.
                            platformWrapper.onAdFailed(
                                    blockId,
                                    ValretixAdsError.OUT_OF_SHOW_LIMIT,
                                    "Impression is out of limits.");
                            Logger.debug(LOG_TAG, "[PRELOAD] Platform " + platformWrapper.platformName
                                    + platformType
                                    + "'s impressions are out of limits.");
                        }
                    }
                }
            }
        } else {
            Logger.warn(LOG_TAG, "Insert AD download failed. [The isNetworkSupported return false]");
        }
    }

    /**
     * A limit of zero or below means unlimited. The counter key is "interstitial" plus the
     * platform name, with "priorit" appended for priority wrappers, and onAdShow increments
     * exactly these keys, so the two must change together. Wrappers sharing a platform name share
     * a counter. Example: limit 3 and count 3 gives true.
     */
    private boolean hasReachedLimit(PlatformWrapper platformWrapper) {
        if (platformWrapper.impressionLimit > 0) {
            String key = "interstitial" + platformWrapper.platformName;
            if (platformWrapper.isPriority) {
                key += "priorit";
            }
            if (ExposureHelper.getExposure(key).getCount() >= platformWrapper.impressionLimit) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns true on the first key whose priority or general wrapper is under its limit and
     * ready. HashSet order decides which key is checked first, but only a boolean comes back.
     */
    private boolean hasReadyPlatform(String blockId, HashSet<String> thirdPartyIds) {
        if (thirdPartyIds == null || thirdPartyIds.size() <= 0) {
            Log.e("tag_valretix", "Block id does not exist or error.");
            return false;
        } else {
            int outNum = 0, shouldDo = 0;
            Iterator<String> itr = thirdPartyIds.iterator();
            while (itr.hasNext()) {
                String platformId = itr.next();
                /* Check priority platform first */
                PlatformWrapper prior = priorityPlatforms.get(platformId);
                if (prior != null) {
                    /* Condition: Not out of limit and ready */
                    if (!hasReachedLimit(prior) && prior.isReady()) {
                        return true;
                    }
                }
                PlatformWrapper generic = genericPlatforms.get(platformId);
                if (generic != null) {
                    ++shouldDo;
                    boolean reachedLimit = hasReachedLimit(generic);
                    /* Condition: Not out of limit and ready */
                    if (!reachedLimit && generic.isReady()) {
                        return true;
                    }
                    if (reachedLimit) {
                        ++outNum;
                    }
                }
            }
            // Only general wrappers are counted. Example: a block with two general wrappers both
            // at their limit gives outNum 2 and shouldDo 2, so 1706 is reported; if no general
            // wrapper exists, shouldDo stays 0 and nothing is reported.
            if (outNum > 0 && outNum == shouldDo) {
                reportBlockEvent("1706", blockId);
            }
        }
        return false;
    }

    /**
     * A new BasePlatform is requested from the loader on every call. The wrapper is pointed at it
     * in every path except two: a creation failure or a missing Activity, which both fail the
     * wrapper through onAdFailed and send code 12.
     */
    private void preloadPlatform(String blockId, PlatformWrapper platformWrapper) {
        // This is the third-party app secret stored as the wrapper's appKey; it is replaced below
        // for _YS platforms.
        String appKey = platformWrapper.appKey;
        BasePlatform platform =
                InterstitialLoader.getInstance().createPlatform(platformWrapper.platformName,
                        platformWrapper.appId,
                        appKey,
                        platformWrapper.unitId);
        if (platform == null) {
            Logger.warn(LOG_TAG, "[PRELOAD] Can not find the third-party platform "
                    + platformWrapper.platformName + ".");
            platformWrapper.onAdFailed(blockId, ValretixAdsError.THIRD_PARTY_ERROR,
                    "No platform be found.");
            return;
        }
        // Code 2 is what PlatformWrapper.isReady treats as ready. For codes 2 and 1 no new preload
        // starts and the wrapper takes that platform. Otherwise a live Activity is required,
        // because it is held only weakly.
        int code = platform.getStatusCode(blockId);
        if (code == 2
                || code == 1) {
            /* Nothing to preload in these platform states */
            platformWrapper.setPlatform(platform);
        } else if (activityRef == null || activityRef.get() == null) {
            Logger.warn(LOG_TAG, "[PRELOAD] Activity is destroyed, the platform "
                    + platformWrapper.platformName + " preloading interrupt.");
            platformWrapper.onAdFailed(blockId, ValretixAdsError.ACTIVITY_ERROR,
                    "Activity is destroyed.");
        } else {
            // Platforms whose name ends in _YS receive a JSON string built from the key and the
            // template settings instead of the plain key.
            if (platformWrapper.platformName.endsWith("_YS")) {
                appKey = buildThirdPartyParams(appKey);
            }
            platformWrapper.setPlatform(platform);
            platformWrapper.startPreload(activityRef.get(), blockId, appKey);
        }
    }

    /**
     * The result has the shape {"appSecret":key,"time":template show time,"htmlUrl":template url}.
     * It is an empty string when the global config is missing or JSON building throws, and that
     * empty string is still passed to startPreload.
     */
    private String buildThirdPartyParams(String l_appKey) {
        GlobalConfig global = adConfig.getGlobalConfig();
        if (global == null) {
            Logger.error(LOG_TAG,
                    "[PRELOAD] The third-party insert ads platform is xxx_YS, but global config is null.");
            return "";
        }
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("appSecret", l_appKey);
            jsonObject.put("time", global.getTemplateShowTime());
            jsonObject.put("htmlUrl", global.getTemplateUrl());
            return jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * This method is used to check an available ad.
     *
     * @param blockStrategy Whether to check the block probability or not.
     * @return True if found an available ad, otherwise false.
     */
    public boolean isReady(String blockId, boolean blockStrategy) {
        // Every early false return leaves blockReadyStates untouched, so a true recorded earlier
        // for this block stays in place and showAd will trust it.
        if (null == SdkContext.context) {
            Log.w("tag_valretix", "Unknown error: The global context is null.");
            return false;
        }
        if (!DeviceUtils.isNetworkConnected(SdkContext.context)) {
            Log.w("tag_valretix", "Network disconnect!");
            return false;
        }
        if (state != STATE_READY || adConfig == null ||
                adConfig.getAppBlockMap() == null || adConfig.getAppBlockMap().isEmpty() ||
                adConfig.getThirdPartyAppMap() == null || adConfig.getThirdPartyAppMap().isEmpty() ||
                adConfig.getThirdBlockMap() == null || adConfig.getThirdBlockMap().isEmpty() ||
                adConfig.getGlobalConfig() == null) {
            Log.w("tag_valretix", "The configuration has not been initialize!");
            return false;
        }
        if (!adConfig.isUnderShowLimit(blockId)) {
            Log.w("tag_valretix", "This block's impressions is out of limits.");
            return false;
        }
        // The probability check runs only when blockStrategy is true; showAd's own fallback call
        // passes false and so never applies it.
        if (blockStrategy && !adConfig.isBlockAllowed(blockId)) {
            Log.w("tag_valretix", "The block probability check does not pass.");
            return false;
        }
        boolean readyPlatform = hasReadyPlatform(blockId, blockPlatforms.get(blockId));
        if (readyPlatform) {
            // A ready result resets retryCount and reports 1700. A miss increments retryCount,
            // reports 1702 and calls preloadAds, which may even reload the configuration.
            retryCount = 0;
            NetworkManager.NetworkEvent event =
                    new NetworkManager.NetworkEvent().setBlockId(blockId).setEventType("1700");
            NetworkManager.getInstance().report(event);
        } else {
            Log.w("tag_valretix", "No ad or loading is not done yet.");
            Logger.debug(LOG_TAG, "This block do not cache ready, start to preload again.");
            ++retryCount;
            reportBlockEvent("1702", blockId);
            preloadAds();
        }
        // This recorded result is what showAd reads to decide whether it must call isReady again.
        blockReadyStates.put(blockId, readyPlatform);
        Logger.debug(LOG_TAG, "[IS_READY] Is the block(" + blockId + ") ready? " + readyPlatform);
        return readyPlatform;
    }

    /**
     * This interface is used to display ad for user with the given activity context.
     *
     * @param activity The given activity context used to display ad on top of it.
     */
    public void showAd(Activity activity,
                       String blockId,
                       ValretixInterstitialAd.AdInteractionListener listener) {
        // Calls within 2000 ms of the previous accepted call return silently with no listener
        // callback. lastShowTime is updated before any other check, so a show that fails
        // afterwards still opens a new 2 second window. Example: a call 1500 ms after the last
        // accepted one is dropped.
        if ((System.currentTimeMillis() - lastShowTime) <= MIN_SHOW_INTERVAL_MS) {
            return;
        } else {
            lastShowTime = System.currentTimeMillis();
        }
        setActivity(activity);
        // The listener becomes the single interactionListener for all later display events,
        // replacing any listener passed earlier for another block.
        currentBlockId = blockId;
        interactionListener = listener;
        interactionListeners.put(blockId, listener);
        boolean shouldShow = DeviceUtils.isNetworkConnected(SdkContext.context);
        if (!shouldShow) {
            Log.e("tag_valretix", "Network disconnect!");
            notifyShowError(listener, 3002,
                    "Network disconnect");
            return;
        }
        shouldShow = state == STATE_READY && adConfig != null &&
                adConfig.getAppBlockMap() != null && !adConfig.getAppBlockMap().isEmpty() &&
                adConfig.getThirdPartyAppMap() != null && !adConfig.getThirdPartyAppMap().isEmpty() &&
                adConfig.getThirdBlockMap() != null && !adConfig.getThirdBlockMap().isEmpty() &&
                adConfig.getGlobalConfig() != null;
        if (!shouldShow) {
            Log.e("tag_valretix", "The configuration has not been initialize!");
            notifyShowError(listener, 5001,
                    "Invalid config.");
            return;
        }
        /* Check this block is ready or not */
        if (!blockReadyStates.containsKey(blockId) || !blockReadyStates.get(blockId)) {
            Logger.warn(LOG_TAG, "We strongly recommend calling the " +
                    "getCacheReady method before the show method!");
            // Without a recorded true for this block, readiness is checked now without the
            // probability check. A recorded true is trusted without re-checking the wrappers.
            shouldShow = isReady(blockId, false);
            if (!shouldShow) {
                notifyShowError(listener, 1001, "No AD ready.");
                return;
            }
        }
        // Rechecked because the isReady fallback above is skipped when the block was already
        // recorded ready.
        if (!adConfig.isUnderShowLimit(blockId)) {
            Log.e("tag_valretix", "This block's impressions is out of limits.");
            notifyShowError(listener, 5003,
                    "The impressions is out of limits.");
            return;
        }
        /* Pick the final platform instance to do display ad */
        PlatformWrapper platformWrapper = selectPlatform(blockId);
        // setCurrentPlatform re-arms the block's load callback before the show, so the next ready
        // event after this show calls onAdLoaded again.
        if (platformWrapper != null) {
            setCurrentPlatform(blockId, platformWrapper);
            platformWrapper.show(activity, blockId);
        } else {
            Log.e("tag_valretix", "Unknown error: No platform to show.");
            notifyShowError(listener, -1, "Unknown error!");
            // Clearing the recorded ready state forces the next showAd through isReady.
            blockReadyStates.put(blockId, false);
        }
    }

    /**
     * Synchronized with notifyLoaded and notifyLoadFailed, so re-arming a lock cannot interleave
     * with a callback that is reading it.
     */
    private synchronized void setCurrentPlatform(String blockId, PlatformWrapper platformWrapper) {
        currentPlatform = platformWrapper;
        if (blockCallbackLocks.containsKey(blockId)) {
            blockCallbackLocks.get(blockId).set(true);
        } else {
            // A block missing from the lock map gets a lock here, so the later notify methods find
            // one for it.
            Logger.warn(LOG_TAG, "No callback lock for block " + blockId
                    + ", please check your code carefully!!");
            blockCallbackLocks.put(blockId, new AtomicBoolean(true));
        }
    }

    /**
     * currentPlatform is only written in this class; clearing it on a show error or a dismiss
     * marks that no ad is showing.
     */
    private synchronized void clearCurrentPlatform() {
        if (currentPlatform != null) {
            currentPlatform = null;
        }
    }

    /**
     * Any ready priority wrapper under its limit wins, and after the ascending sort the lowest
     * priority value is shown. General wrappers are weighed only when no priority wrapper
     * qualifies, and null comes back when neither list yields one.
     */
    private PlatformWrapper selectPlatform(String blockId) {
        /* 1. Get the third-party platform list for current blockId */
        HashSet<String> platformSet = blockPlatforms.get(blockId);
        /* 2. Find priority platform first */
        List<PlatformWrapper> priorPlatformList = readyPriorityPlatforms(platformSet);
        if (priorPlatformList.isEmpty()) {
            /* 3. Pick a general platform by its random weight */
            List<PlatformWrapper> genericPlatformList = readyGenericPlatforms(platformSet);
            return weightedPick(blockId, genericPlatformList);
        } else {
            return priorPlatformList.get(0);
        }
    }

    /**
     * Find all ready priority platform for the current block
     *
     * @param thirdPartyIds is the thirdPartyIds list for current block
     * @return the ready priority platform list
     */
    private List<PlatformWrapper> readyPriorityPlatforms(HashSet<String> thirdPartyIds) {
        // The isPriority test holds for every entry of priorityPlatforms. A null or empty key set
        // gives an immutable empty list.
        if (thirdPartyIds != null && thirdPartyIds.size() > 0) {
            List<PlatformWrapper> result = new ArrayList<PlatformWrapper>();
            Iterator<String> itr = thirdPartyIds.iterator();
            while (itr.hasNext()) {
                String platformKey = itr.next();
                PlatformWrapper platformWrapper = priorityPlatforms.get(platformKey);
                if (platformWrapper != null && platformWrapper.isPriority
                        && !hasReachedLimit(platformWrapper)
                        && platformWrapper.isReady()) {
                    result.add(platformWrapper);
                }
            }
            // Ascending by priority; equal priorities keep their set iteration order, because
            // Collections.sort is stable.
            Collections.sort(result, priorityComparator);
            return result;
        }
        return Collections.emptyList();
    }

    /**
     * Find all ready general platform for the current block
     *
     * @param thirdPartyIds is the thirdPartyIds list for current block
     * @return the ready general platform list
     */
    private List<PlatformWrapper> readyGenericPlatforms(HashSet<String> thirdPartyIds) {
        // Same filter as readyPriorityPlatforms but over genericPlatforms. The result is left in
        // HashSet iteration order, since weightedPick uses only the weights.
        if (thirdPartyIds != null && thirdPartyIds.size() > 0) {
            List<PlatformWrapper> result = new ArrayList<PlatformWrapper>();
            Iterator<String> itr = thirdPartyIds.iterator();
            while (itr.hasNext()) {
                String platformKey = itr.next();
                PlatformWrapper platformWrapper = genericPlatforms.get(platformKey);
                if (platformWrapper != null && !platformWrapper.isPriority
                        && !hasReachedLimit(platformWrapper)
                        && platformWrapper.isReady()) {
                    result.add(platformWrapper);
                }
            }
            return result;
        }
        return Collections.emptyList();
    }

    /**
     * The select method based on weighted policy
     *
     * @return The one platform has been selected to display
     */
    private PlatformWrapper weightedPick(String blockId, List<PlatformWrapper> genericPlatforms) {
        // Builds cumulative thresholds from the weights, scaled by 100 and truncated to int, then
        // returns the first platform whose threshold is above a random value. Example: weights
        // 0.2, 0.3 and 0.5 give 20, 50 and 100; a random 37 is not below 20 but is below 50, so
        // the second platform is chosen. A single candidate is returned without drawing.
        if (TextUtils.isEmpty(blockId) || genericPlatforms == null ||
                genericPlatforms.isEmpty()) {
            Logger.debug(LOG_TAG, "Block id is empty or ready platform set is empty.");
            return null;
        }
        if (genericPlatforms.size() == 1) {
            return genericPlatforms.get(0);
        }
        try {
            int[] cArray = new int[genericPlatforms.size()];
            double intMagicNum = 100;
            double weight = 0;
            /* Get the sum of weight and the max weight value */
            int rightOpenIntervalValue = 0;
            for (int i = 0, size = genericPlatforms.size(); i < size; i++) {
                PlatformWrapper platformWrapper = genericPlatforms.get(i);
                weight += platformWrapper.weight;
                // Truncation is applied to the running sum rather than to each weight, so the last
                // threshold reflects the total weight.
                cArray[i] = (int) (weight * intMagicNum);
                rightOpenIntervalValue = cArray[i];
            }
            Logger.debug(LOG_TAG, "The random seed：" + rightOpenIntervalValue);
            /* The random value is greater equals to zero and less than the maximum weight value */
            int random = new Random().nextInt(rightOpenIntervalValue);
            Logger.debug(LOG_TAG, "The random value：" + random);
            for (int i = 0, size = cArray.length; i < size; i++) {
                if (random < cArray[i]) {
                    return genericPlatforms.get(i);
                }
            }
        } catch (Exception e) {
            // Random.nextInt throws IllegalArgumentException for a bound of zero or less, for
            // example when all weights sum below 0.01 and truncate to 0; that lands here and the
            // method returns null.
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Show failures go only to the listener passed to this showAd call, never to the load
     * listener.
     */
    private void notifyShowError(ValretixInterstitialAd.AdInteractionListener listener,
                                 int code,
                                 String error) {
        if (listener != null) {
            listener.onAdError(code, error);
        }
    }

    /**
     * Returns zero, one or two wrappers for a key, the priority one first, and never null;
     * preloadPlatforms relies on that order when it takes index 0.
     */
    private List<PlatformWrapper> getPlatformsById(String thirdPartyId) {
        List<PlatformWrapper> result = new ArrayList<PlatformWrapper>();
        /* Check priority setting first */
        PlatformWrapper prior = priorityPlatforms.get(thirdPartyId);
        if (prior != null) {
            result.add(prior);
        }
        /* Then check general setting */
        PlatformWrapper generic = genericPlatforms.get(thirdPartyId);
        if (generic != null) {
            result.add(generic);
        }
        return result;
    }

    /**
     * Suppressed once a successful load has cleared the block's lock, so a block that already
     * reported onAdLoaded reports no load failure until a show re-arms it. A lock must already
     * exist for blockId.
     */
    private synchronized void notifyLoadFailed(String blockId, int code, String message) {
        if (blockCallbackLocks.get(blockId).get()
                && hasLoadListener) {
            loadListener.onAdLoadFailed(blockId, code, message);
        }
    }

    /**
     * Only the first ready event per block reaches onAdLoaded. Example: two wrappers of one block
     * become ready, and only the first calls it; the second stays silent until setCurrentPlatform
     * sets the lock back. The put stores the same object again.
     */
    private synchronized void notifyLoaded(String blockId) {
        AtomicBoolean callbackLock = blockCallbackLocks.get(blockId);
        if (callbackLock.get()) {
            callbackLock.set(false);
            blockCallbackLocks.put(blockId, callbackLock);
            if (hasLoadListener) {
                loadListener.onAdLoaded(blockId);
            }
        }
    }

    /**
     * Codes: 11 ready, 12 load failure, 13 displayed, 14 show error, 15 click, 16 and 17
     * dismissed. The event's scene is used as the block id throughout.
     */
    @Override
    public void onReceive(AdErrorInfo adErrorInfo) {
        Logger.debug(LOG_TAG, "New callback: EventId=" + adErrorInfo.getCode() +
                ", platformId=" + adErrorInfo.getMessage());
        switch (adErrorInfo.getCode()) {
            case 11:
                notifyLoaded(adErrorInfo.getScene());
                break;
            case 12:
                synchronized (this) {
                    HashSet<String> platformSet =
                            blockPlatforms.get(adErrorInfo.getScene());
                    if (platformSet == null || platformSet.isEmpty()) {
                        Logger.error(LOG_TAG, "Platform already return result, " +
                                "but this platform did not be cached.");
                        notifyLoadFailed(adErrorInfo.getScene(),
                                2004, "No available platform.");
                    } else {
                        // Counts the block's wrappers that are still usable, meaning not failed
                        // and not stuck loading past three minutes; idle and ready wrappers count.
                        // Only when none remain does the block report 1001. Example: one wrapper
                        // failed and another loading for 30 s gives counter 1, so nothing is
                        // reported yet.
                        int counter = 0;
                        Iterator<String> itr = platformSet.iterator();
                        while (itr.hasNext()) {
                            String platformId = itr.next();
                            List<PlatformWrapper> wrappers = getPlatformsById(platformId);
                            if (wrappers == null || wrappers.isEmpty()) {
                                continue;
                            }
                            for (PlatformWrapper wrapper : wrappers) {
                                if (wrapper != null
                                        && wrapper.state != PlatformWrapper.STATE_FAILED
                                        && !wrapper.isLoadTimedOut()) {
                                    ++counter;
                                }
                            }
                        }
                        if (counter == 0) {
                            notifyLoadFailed(adErrorInfo.getScene(),
                                    1001, "No AD ready.");
                        }
                    }
                }
                break;
            case 13:
                if (interactionListener != null) {
                    interactionListener.onAdDisplayed();
                }
                break;
            case 14:
                // Code 14 comes from a wrapper's SHOW_ERROR with sub code 1002; the wrapper's load
                // state is left as it was.
                clearCurrentPlatform();
                if (interactionListener != null) {
                    interactionListener.onAdError(adErrorInfo.getSubCode(),
                            adErrorInfo.getDetail());
                }
                break;
            case 15:
                if (interactionListener != null) {
                    interactionListener.onAdClicked();
                }
                break;
            case 16:
            case 17:
                // Dismissal clears the current platform and starts preloading again before the
                // listener is told, so the next show can find a fresh ad.
                clearCurrentPlatform();
                preloadAds();
                if (interactionListener != null) {
                    interactionListener.onAdDismissed();
                }
                break;
            default:
                break;
        }
    }

    public void release() {
    }

    private static class SingletonHolder {
        private static final InterstitialAdManager INSTANCE = new InterstitialAdManager();
    }

    /**
     * Raw Comparator ordering wrappers ascending by priority, so lower values sort first; null
     * arguments, the same wrapper or equal priorities compare as 0.
     */
    static class PriorityComparator implements Comparator {
        @Override
        public int compare(Object lhs, Object rhs) {
            return comparePriority((PlatformWrapper) lhs, (PlatformWrapper) rhs);
        }

        public int comparePriority(PlatformWrapper lhs, PlatformWrapper rhs) {
            if (lhs == null || rhs == null
                    || lhs.equals(rhs) || lhs.priority == rhs.priority) {
                return 0;
            } else if (lhs.priority > rhs.priority) {
                return 1;
            } else {
                return -1;
            }
        }
    }

    /**
     * This class is the platform wrapper, we will use this to do operation and get
     * callback for third-party platform.
     */
    static class PlatformWrapper implements InterstitialAdEventListener {

        /**
         * Load states of one wrapper. Only startPreload sets LOADING, onCacheReady and isReady set
         * READY, and non-show failures set FAILED; IDLE is never set again after construction.
         */
        private static final int STATE_IDLE = 0;
        private static final int STATE_LOADING = 11;
        private static final int STATE_READY = 12;
        private static final int STATE_FAILED = 13;
        /* 3 minutes */
        private static final long LOAD_TIMEOUT_MS = 3 * 60 * 1000L;
        /**
         * Overwritten by startPreload and show, so it holds the latest block this wrapper was
         * loaded or shown for; isReady queries the platform with it.
         */
        private String blockId;
        /**
         * Holds the third-party app key from the configuration and is passed to createPlatform and
         * preload.
         */
        private String appId;
        /**
         * Holds the third-party app secret; for _YS platforms preloadPlatform passes a JSON string
         * to preload instead of this value.
         */
        private String appKey;
        private String platformName;
        private String unitId;
        /* Generic field */
        private double weight;
        /* Priority field */
        private int priority;
        /**
         * Zero or below means no per-platform limit, as hasReachedLimit reads it.
         */
        private int impressionLimit;
        private int showCount;
        /**
         * Read by the manager both in hasReadyPlatform through isReady and in onReceive's failure
         * count.
         */
        private volatile int state = STATE_IDLE;
        private PlatformStatusReceiver receiver;
        private BasePlatform platform;
        /**
         * The same joined name and unit id the manager uses as its map key; it is sent with every
         * event.
         */
        private String platformKey;
        /**
         * Set when a preload starts; isLoadTimedOut measures the elapsed time from here.
         */
        private long loadStartTime;
        private boolean isPriority;

        /**
         * Constructor for priority platform.
         */
        public PlatformWrapper(String blockId, String appId, String appKey,
                               AppBlockConfig.PriorityConfig config) {
            // priority comes from the configuration index; weight stays 0 for priority wrappers.
            this.blockId = blockId;
            this.appId = appId;
            this.appKey = appKey;
            platformName = config.getThirdPartyName();
            unitId = config.getThirdPartyBlockId();
            priority = config.getIndex();
            impressionLimit = config.getShowNumber();
            platformKey = KeyBuilder.joinKey(platformName, unitId);
            isPriority = true;
        }

        /**
         * Constructor for general platform.
         */
        public PlatformWrapper(String blockId, String appId, String appKey,
                               AppBlockConfig.GeneralConfig config) {
            // weight comes from the configuration rate; priority stays 0 for general wrappers.
            this.blockId = blockId;
            this.appId = appId;
            this.appKey = appKey;
            platformName = config.getThirdPartyName();
            unitId = config.getThirdPartyBlockId();
            weight = config.getRate();
            impressionLimit = config.getShowNumber();
            platformKey = KeyBuilder.joinKey(platformName, unitId);
            isPriority = false;
        }

        /**
         * Use to set state receiver for listen platform instance state
         */
        public void setReceiver(PlatformStatusReceiver receiver) {
            this.receiver = receiver;
        }

        /**
         * This method is used to set the created platform instance.
         */
        public void setPlatform(BasePlatform platform) {
            // Replaces any earlier platform; isReady and show use whichever instance was set last.
            this.platform = platform;
        }

        /**
         * This method is used to start preload ads resources.
         */
        public void startPreload(Activity activity, String blockId, String appKey) {
            // With a platform, the wrapper enters LOADING and starts the timeout clock before
            // calling preload with itself as the event listener. Without one it fails at once and
            // sends code 12 directly, bypassing onAdFailed.
            this.blockId = blockId;
            if (platform != null) {
                CheckPlugin.getInstance().reportCache(platform, "加载");
                state = STATE_LOADING;
                loadStartTime = System.currentTimeMillis();
                platform.preload(activity, appId, unitId, appKey, blockId, this);
            } else {
                state = STATE_FAILED;
                Logger.error(LOG_TAG, "Are you forget to set BasePlatform?");
                CheckPlugin.getInstance().reportCache(platform, "失败",
                        "The platform " + platformName + "'s instance is null.");
                if (receiver != null) {
                    receiver.onReceive(new AdErrorInfo(blockId,
                            12, platformKey));
                }
            }
        }

        public boolean isReady() {
            // Polls the platform's status code on each call, and code 2 promotes the wrapper to
            // READY even without an onCacheReady. A READY state is never lowered here.
            boolean result = state == STATE_READY;
            if (platform != null) {
                int code = platform.getStatusCode(blockId);
                if (code == 2) {
                    state = STATE_READY;
                    result = true;
                }
            }
            return result;
        }

        public boolean isLoadTimedOut() {
            // Only a wrapper still LOADING can time out. Example: loading started 200000 ms ago,
            // which exceeds the 180000 ms limit, so this returns true. The state itself is not
            // changed.
            if (state == STATE_LOADING) {
                return (System.currentTimeMillis() - loadStartTime) >= LOAD_TIMEOUT_MS;
            } else {
                return false;
            }
        }

        /**
         * This method is used to display ad with the wrapped platform.
         *
         * @param activity The context used to display ad on top of it.
         */
        public void show(Activity activity, String blockId) {
            // A null platform becomes a SHOW_ERROR, which onAdFailed forwards as code 14 rather
            // than as a load failure.
            this.blockId = blockId;
            if (platform != null) {
                platform.show(activity, unitId, blockId);
            } else {
                onAdFailed(blockId, ValretixAdsError.SHOW_ERROR,
                        "Platform instance is null.");
            }
        }

        @Override
        public void onCacheReady(String blockId) {
            // The blockId argument from the platform, not the field, is forwarded as the event's
            // block.
            state = STATE_READY;
            Logger.debug(LOG_TAG, "onCacheReady:" + blockId);
            CheckPlugin.getInstance().reportCache(platform, "就绪");
            if (receiver != null) {
                receiver.onReceive(new AdErrorInfo(blockId,
                        11, platformKey));
            }
        }

        @Override
        public void onAdClick(String blockId) {
            Logger.debug(LOG_TAG, "onAdClick:" + blockId);
            if (receiver != null) {
                receiver.onReceive(new AdErrorInfo(blockId,
                        15, platformKey));
            }
        }

        @Override
        public void onAdShow(String blockId, String appId) {
            Logger.debug(LOG_TAG, "onAdShow:" + blockId);
            // Increments the block's counter and the platform counter that hasReachedLimit reads;
            // these key strings must stay identical to the ones built there.
            ExposureHelper.addExposure(blockId);
            if (isPriority) {
                ExposureHelper.addExposure("interstitial"
                        + platformName + "priorit");
            } else {
                ExposureHelper.addExposure("interstitial" + platformName);
            }
            if (receiver != null) {
                receiver.onReceive(new AdErrorInfo(blockId,
                        13, platformKey));
            }
        }

        @Override
        public void onAdFailed(String blockId, ValretixAdsError error, String reason) {
            Logger.debug(LOG_TAG, "onAdFailed:" + blockId + "   " + error + "   " + reason);
            // Show errors keep the load state and send 14 with sub code 1002. Every other error
            // marks the wrapper FAILED and sends 12, which makes onReceive recount the block.
            if (error == ValretixAdsError.SHOW_ERROR) {
                Log.e("tag_valretix", "Show error: p=" + platformName + ", reason:" + reason);
                if (receiver != null) {
                    receiver.onReceive(new AdErrorInfo(blockId,
                            14, platformKey,
                            1002, "Ad show failed."));
                }
            } else {
                state = STATE_FAILED;
                CheckPlugin.getInstance().reportCache(platform, "失败", reason);
                if (receiver != null) {
                    receiver.onReceive(new AdErrorInfo(blockId,
                            12, platformKey));
                }
            }
        }

        @Override
        public void onAdClose(String blockId) {
            Logger.debug(LOG_TAG, "onAdClose:" + blockId);
            // A platform named Adview sets a global flag in ValretixAdsConfig on each close. Every
            // close then sends 16, which makes the manager preload again.
            if ("Adview".equals(platformName)) {
                ValretixAdsConfig.adviewStatus = true;
            }
            if (receiver != null) {
                receiver.onReceive(new AdErrorInfo(blockId,
                        16, platformKey));
            }
        }
    }
}

/*
 * Chooses, preloads and shows video ads from several third-party video platforms through one
 * process-wide singleton. A config request fills a VideoConfigManager. parseConfig turns each
 * block's priority and general entries into PlatformSlot objects keyed by platform name and
 * platform block id, and preloadPlatforms gets each platform from VideoPlatformManager and starts
 * its load. Callers then use isReady and show for a block: a ready priority slot wins by lowest
 * priority value, otherwise a ready general slot is drawn by weight. Each PlatformSlot relays
 * platform events both to this class's LenovoVideoListener methods, which serve the older
 * listeners, and to onReceive, which serves the AdListener; finished or failed plays call loadAds
 * again.
 */
package com.valretix.core.strategy;

import android.app.Activity;
import android.net.ConnectivityManager;
import android.text.TextUtils;
import android.util.Log;

import com.valretix.IValretixAdsLenovoListener;
import com.valretix.IValretixAdsListener;
import com.valretix.ValretixAds;
import com.valretix.ValretixAdsError;
import com.valretix.ValretixVideoAd;
import com.valretix.adutil.network.NetworkManager;
import com.valretix.adutil.utils.CheckPlugin;
import com.valretix.common.utils.Logger;
import com.valretix.common.utils.NetworkUtil;
import com.valretix.core.RequestCallback;
import com.valretix.core.SdkContext;
import com.valretix.core.helper.ExposureHelper;
import com.valretix.listener.LenovoVideoListener;
import com.valretix.platform.video.BaseVideoPlatform;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONException;
import org.json.JSONObject;

import app.core.AdConfigManager2;
import app.core.KeyBuilder;
import app.core.VideoConfigManager;
import app.core.VideoPlatformManager;

/**
 * Holds all strategy state for the process. RequestCallback receives config results,
 * PlatformStatusReceiver receives numeric status events from slots, and LenovoVideoListener
 * receives per-slot ad events forwarded by PlatformSlot.
 */
public final class VideoAdStrategy implements RequestCallback, PlatformStatusReceiver, LenovoVideoListener {

    private static final String TAG = "ValretixAds_" + VideoAdStrategy.class.getSimpleName();
    /**
     * 初始化
     */
    private static final int STATE_IDLE = 0;
    /**
     * 配置加载中
     */
    private static final int STATE_LOADING_CONFIG = 11;
    /**
     * 配置加载完成
     */
    private static final int STATE_CONFIG_READY = 12;
    /**
     * 配置加载失败
     */
    private static final int STATE_CONFIG_FAILED = 13;

    /**
     * 重复点击播放的限制
     */
    private static final long CLICK_DEBOUNCE_MS = 2 * 1000;

    /**
     * 校验是否已经初始化过
     */
    private volatile boolean initialized = false;
    /**
     * Moves to LOADING_CONFIG in requestConfig, then to CONFIG_READY in parseConfig or to
     * CONFIG_FAILED on any config error. loadAds and isConfigUsable read it, and show accepts only
     * CONFIG_READY.
     */
    private volatile int state = STATE_IDLE;

    /**
     * Starts true and gates the AdListener load callbacks: notifyAdLoaded fires once and clears
     * it, and setCurrentPlatform sets it again when a show begins, so each show is followed by at
     * most one new onAdLoaded.
     */
    private AtomicBoolean loadCallbackPending = new AtomicBoolean(true);
    /**
     * Set by the deprecated init when the listener is not the lenovo subtype. Together with
     * lenovoListener it gets block-level ready, failure, present, click and dismiss calls.
     */
    private IValretixAdsListener listener;
    private IValretixAdsLenovoListener lenovoListener;
    /**
     * Set by the non-deprecated init. It gets onAdLoaded and onAdLoadFailed through notifyAdLoaded
     * and notifyAdLoadFailed, and play events through onReceive or directly from show.
     */
    private ValretixVideoAd.AdListener adListener;
    /**
     * A weak reference, so this singleton does not keep a destroyed Activity reachable;
     * preloadPlatform aborts when it has been cleared.
     */
    private WeakReference<Activity> activityRef;

    /**
     * Time of the last show call that passed the debounce; it is updated only when a call is
     * accepted.
     */
    private long lastShowTime = 0;
    private PlatformComparator platformComparator = new PlatformComparator();

    /**
     * Slot whose ad is being shown. hasUnconsumedAds skips it, and release happens on play failure
     * or dismissal (status codes 14, 16 and 17).
     */
    private PlatformSlot currentPlatform;
    /**
     * Names of the registered video platforms, logged at init and passed to every config request.
     */
    private String configKey = VideoPlatformManager.getInstance().getPlatformNames();
    /**
     * Stays null until the first successful config load. isReady, show and isConfigUsable all
     * treat null as "not configured".
     */
    private VideoConfigManager adConfig;
    // isReady 的结果，key 是 blockId
    private HashMap<String, Boolean> showReadyCache = new HashMap<>();
    /**
     * Maps a block id to the platform keys configured for it, including keys whose third-party
     * info was missing. filterByBlock uses it to keep only that block's slots.
     */
    private HashMap<String, HashSet<String>> blockPlatformIds = new LinkedHashMap<>();
    /**
     * Slots built from priority entries, keyed by platform key and shared across blocks. Insertion
     * order is config order, and the stable sort in getReadyPriorPlatforms keeps that order among
     * equal priorities.
     */
    private HashMap<String, PlatformSlot> priorPlatforms = new LinkedHashMap<>();
    /**
     * Slots built from general (weighted) entries, keyed by platform key the same way as
     * priorPlatforms.
     */
    private HashMap<String, PlatformSlot> genericPlatforms = new LinkedHashMap<>();

    /**
     * Called with broadcast actions. Only a connectivity change that finds the network connected
     * starts loadAds, and only after both the SDK and this strategy's init are done.
     */
    public void handleBroadcast(String action) {
        if (!ValretixAds.isSdkReady()) {
            Logger.debug(TAG, "ValretixAds onMessageReceived is not initialized");
            return;
        }

        if (!initialized) {
            Logger.debug(TAG, "ValretixVideoAd onMessageReceived is not initialized");
            return;
        }

        // A null action is logged as a parameter error; any action other than the connectivity one
        // is ignored.
        if (action != null) {
            if (action.equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
                if (NetworkUtil.isNetworkConnected(SdkContext.context)) {
                    loadAds();
                }
            }
        } else {
            Logger.warn(TAG, "onMessageReceived params error!!!");
        }
    }

    /**
     * Private so that the holder class below is the only way to get an instance.
     */
    private VideoAdStrategy() {
    }

    /**
     * The holder idiom: InstanceHolder is initialized on the first call, and class initialization
     * in the JVM runs once and is thread-safe.
     */
    public static VideoAdStrategy getInstance() {
        return InstanceHolder.instance;
    }

    private static final class InstanceHolder {
        private static final VideoAdStrategy instance = new VideoAdStrategy();
    }

    /**
     * Routes the listener by its runtime type, so a lenovo-subtype listener is stored only in
     * lenovoListener and never also in listener.
     */
    @Deprecated
    public void init(Activity activity, IValretixAdsListener listener) {
        Logger.info(TAG, "Video ads platform List : " + configKey);
        bindActivity(activity);
        if (listener instanceof IValretixAdsLenovoListener) {
            lenovoListener = (IValretixAdsLenovoListener) listener;
        } else {
            this.listener = listener;
        }
        // Event "15" is reported only on the first init. initialized is set only after loadAds
        // returns, so handleBroadcast ignores connectivity changes until then.
        if (!initialized) {
            reportEvent("15", "");
        }

        loadAds();

        if (!initialized) {
            initialized = true;
        }
    }

    /**
     * Same flow as the deprecated init, but it stores an AdListener, which gets results through
     * notifyAdLoaded, notifyAdLoadFailed and onReceive.
     */
    public void init(Activity activity, ValretixVideoAd.AdListener listener) {
        Logger.info(TAG, "Video ads platform List : " + configKey);
        bindActivity(activity);
        this.adListener = listener;
        if (!initialized) {
            reportEvent("15", "");
        }

        loadAds();

        if (!initialized) {
            initialized = true;
        }
    }

    /**
     * Clears the old reference before replacing it. Both init methods and showOnPlatform call
     * this, so the latest Activity is used for later preloads.
     */
    private void bindActivity(Activity activity) {
        if (activityRef != null) {
            activityRef.clear();
        }
        activityRef = new WeakReference<>(activity);
    }

    /**
     * Sends one analytics event through NetworkManager; the block id is attached only when it is
     * non-empty.
     */
    private void reportEvent(String code, String blockId) {
        NetworkManager.NetworkEvent event = new NetworkManager.NetworkEvent().setEventType(code);
        if (!TextUtils.isEmpty(blockId)) {
            event.setBlockId(blockId);
        }
        NetworkManager.getInstance().report(event);
    }

    /**
     * Like the two network helpers below, it sends the failure to both legacy listeners with an
     * empty block id and to adListener with a numeric code (5001 here).
     */
    private void notifyConfigError() {
        if (listener != null) {
            listener.onAdsFailure("", ValretixAdsError.CONFIG_ERROR, "Invalid config.");
        }
        if (lenovoListener != null) {
            lenovoListener.onAdsFailure("", ValretixAdsError.CONFIG_ERROR, "Invalid config.");
        }

        notifyAdLoadFailed(5001, "Invalid config.");
    }

    /**
     * Called from checkNetworkAllowed when the network is connected but not Wi-Fi while the config
     * allows Wi-Fi only; the code sent to adListener is 3003.
     */
    private void notifyNetworkMismatch() {
        if (listener != null) {
            listener.onAdsFailure("", ValretixAdsError.NETWORK_TYPE_NO_MATCH,
                    "Network type mismatch.");
        }
        if (lenovoListener != null) {
            lenovoListener.onAdsFailure("", ValretixAdsError.NETWORK_TYPE_NO_MATCH,
                    "Network type mismatch.");
        }

        notifyAdLoadFailed(3003, "Network type mismatch.");
    }

    /**
     * Called from checkNetworkAllowed when no network is connected; the code sent to adListener is
     * 3002.
     */
    private void notifyNetworkDisconnected() {
        if (listener != null) {
            listener.onAdsFailure("", ValretixAdsError.NETWORK_ERROR, "Network disconnect");
        }
        if (lenovoListener != null) {
            lenovoListener.onAdsFailure("", ValretixAdsError.NETWORK_ERROR, "Network disconnect");
        }

        notifyAdLoadFailed(3002, "Network disconnect");
    }

    /**
     * Central reload step, used by init, broadcasts, isReady and the end of every play. It
     * preloads when the config is usable, reports a cached ad when one exists, and otherwise
     * fetches a new config.
     */
    private synchronized void loadAds() {
        // While a config request is in flight, a repeated call returns here, so only one request
        // runs at a time.
        if (state == STATE_LOADING_CONFIG) {
            Logger.debug(TAG, "Video ads config are loading, do nothing.");
            return;
        }

        if (isConfigUsable()) {
            Logger.info(TAG, "聚合配置已装载，且有效，下载广告资源...");
            preloadPlatforms();
        } else {
            // 判断当前缓存中是否有视频数据
            if (hasUnconsumedAds()) {
                Logger.debug(TAG, "There are ads that are not consumed, skip load config.");
                notifyAdLoaded("Anyone");
            } else {
                // 重新加载配置
                requestConfig();
            }
        }
    }

    /**
     * Because loadAds returns early while loading, in practice this is true only in CONFIG_READY,
     * with all three maps non-empty and a global config that is present and not expired.
     */
    private boolean isConfigUsable() {
        if (state != STATE_IDLE && state != STATE_CONFIG_FAILED && adConfig != null
                && adConfig.getAppBlockMap() != null && !adConfig.getAppBlockMap().isEmpty()
                && adConfig.getThirdBlockMap() != null && !adConfig.getThirdBlockMap().isEmpty()
                && adConfig.getThirdPartyAppMap() != null && !adConfig.getThirdPartyAppMap().isEmpty()) {

            com.valretix.adutil.parser.GlobalConfig globalInfo = adConfig.getGlobalConfig();
            if (globalInfo != null && !globalInfo.isExpired()) {
                return true;
            }
        }

        return false;
    }

    /**
     * Returns true as soon as any priority slot, then any general slot, has a platform and reports
     * loaded. The slot being shown is excluded. isLoaded may also promote a slot's state to loaded
     * here.
     */
    private boolean hasUnconsumedAds() {

        if (priorPlatforms.size() > 0) {
            for (PlatformSlot platformInnerSlot : priorPlatforms.values()) {
                // 当前消耗的平台不处理
                if (currentPlatform != null && currentPlatform.platformKey.equals(platformInnerSlot.platformKey)) {
                    continue;
                }
                if (platformInnerSlot.platform == null) {
                    continue;
                }
                if (platformInnerSlot.isLoaded()) {
                    return true;
                }
            }
        }

        if (genericPlatforms.size() > 0) {
            for (PlatformSlot platformInnerSlot : genericPlatforms.values()) {
                // 当前消耗的平台不处理
                if (currentPlatform != null && currentPlatform.platformKey.equals(platformInnerSlot.platformKey)) {
                    continue;
                }
                if (platformInnerSlot.platform == null) {
                    continue;
                }
                if (platformInnerSlot.isLoaded()) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * The state is set to LOADING_CONFIG before the asynchronous request, so any loadAds call that
     * arrives before onComplete or onError returns early.
     */
    private void requestConfig() {
        Logger.debug(TAG, "[type=1] Start a new load config process...");
        reportEvent("01", "");
        setState(STATE_LOADING_CONFIG);
        AdConfigManager2.getInstance().loadAdConfig(1, configKey, this);
    }

    /**
     * The varargs result is ignored. The config is read back from AdConfigManager2 as the type-1
     * processor, and a null processor counts as a failed load.
     */
    @Override
    public void onComplete(Object... obj) {
        adConfig = (VideoConfigManager) AdConfigManager2.getInstance()
                .getProcessor(1, null);
        if (adConfig != null) {
            Log.d("tag_valretix", "Load video ad config successfully.");
            reportEvent("02", "");
            // On failure parseConfig has already set CONFIG_FAILED and notified the listeners, so
            // nothing else is done here.
            if (parseConfig()) {
                // 预加载所有渠道的广告
                preloadPlatforms();
            }
        } else {
            Log.e("tag_valretix", "Load video ad config failure.");
            setState(STATE_CONFIG_FAILED);

            notifyConfigError();
        }
    }

    @Override
    public void onError(int code, String message) {
        Log.e("tag_valretix", "Load video ad config failure. code=" + code);
        setState(STATE_CONFIG_FAILED);

        notifyConfigError();
    }

    /**
     * Rebuilds both slot maps from scratch from the third-party block map and ends in
     * CONFIG_READY. It fails, with CONFIG_FAILED and a config error, when third-party info or
     * block configs are missing, or when no slot could be built.
     */
    private boolean parseConfig() {
        // 第三方平台信息
        Map<String, com.valretix.adutil.parser.ThirdPartyInfo> thirdPartyMap = adConfig.getThirdPartyAppMap();

        if (thirdPartyMap == null || thirdPartyMap.isEmpty()) {
            Logger.info(TAG, "[PRELOAD] Config error, no third-party ad info.");
            setState(STATE_CONFIG_FAILED);
            notifyConfigError();
            return false;
        }

        Map<String, com.valretix.adutil.parser.AppBlockConfig> appBlockData = adConfig.getThirdBlockMap();

        if (appBlockData == null || appBlockData.isEmpty()) {
            Logger.error(TAG, "[PRELOAD] Config error, no ad block configs.");
            setState(STATE_CONFIG_FAILED);
            notifyConfigError();

            return false;
        }

        // 遍历出广告位id下配置的渠道数据
        blockPlatformIds.clear();
        priorPlatforms.clear();
        genericPlatforms.clear();
        // Every block id gets an id set, even when its config is null, so filterByBlock later
        // finds an empty set rather than null for such blocks.
        for (String blockId : appBlockData.keySet()) {
            com.valretix.adutil.parser.AppBlockConfig appPlatformBlockInfo = appBlockData.get(blockId);
            HashSet<String> ids = blockPlatformIds.get(blockId);

            if (ids == null) {
                ids = new HashSet<>();
                blockPlatformIds.put(blockId, ids);
            }

            if (appPlatformBlockInfo == null) {
                continue;
            }

            List<com.valretix.adutil.parser.AppBlockConfig.PriorityConfig> priorPlatformList =
                    appPlatformBlockInfo.getPrioritConfigs();
            if (priorPlatformList != null && !priorPlatformList.isEmpty()) {
                // A block may have priority entries, general entries or both; each list adds its
                // keys to the same id set.
                registerPriorPlatforms(thirdPartyMap, priorPlatformList, ids);
            }

            List<com.valretix.adutil.parser.AppBlockConfig.GeneralConfig> genericPlatformList =
                    appPlatformBlockInfo.getGeneralConfigs();
            if (genericPlatformList != null && !genericPlatformList.isEmpty()) {
                registerGenericPlatforms(thirdPartyMap, genericPlatformList, ids);
            }
        }

        Logger.debug(TAG, "All prior video platform pool size is : " + priorPlatforms.size());
        Logger.debug(TAG, "All generic video platform pool size is : " + genericPlatforms.size());

        if (priorPlatforms.isEmpty() && genericPlatforms.isEmpty()) {
            Log.e("tag_valretix", "Config error, no platform to use.");
            setState(STATE_CONFIG_FAILED);

            notifyConfigError();
            return false;
        }

        setState(STATE_CONFIG_READY);
        return true;
    }

    /**
     * 注册优先级广告
     */
    private void registerPriorPlatforms(
            Map<String, com.valretix.adutil.parser.ThirdPartyInfo> configsCache,
            List<com.valretix.adutil.parser.AppBlockConfig.PriorityConfig> priorPlatformList, HashSet<String> ids) {
        // One slot per platform key across all blocks. The first entry seen for a key sets its
        // priority and impression limit, and later entries for the same key only add the key to
        // their block's set.
        for (com.valretix.adutil.parser.AppBlockConfig.PriorityConfig aPriorPlatformList : priorPlatformList) {
            if (aPriorPlatformList == null) {
                continue;
            }
            String thridPlatformName = aPriorPlatformList.getThirdPartyName();
            String key = KeyBuilder.joinKey(thridPlatformName, aPriorPlatformList.getThirdPartyBlockId());
            // Added before the duplicate and info checks, so a block can list a key with no slot;
            // filterByBlock only looks at existing slots, so such a key never matches.
            ids.add(key);
            if (priorPlatforms.containsKey(key)) {
                continue;
            }

            com.valretix.adutil.parser.ThirdPartyInfo appInfo =
                    configsCache.get(thridPlatformName);
            // The third-party entry needs a non-empty name and app key; the app secret is passed
            // through without a check.
            if (appInfo == null || TextUtils.isEmpty(appInfo.getName()) || TextUtils.isEmpty(
                    appInfo.getAppkey())) {
                Logger.warn(TAG, "Can not find the platform " + thridPlatformName + "'s ad info.");
                continue;
            }
            PlatformSlot platformSlot =
                    new PlatformSlot(appInfo.getAppkey(), appInfo.getAppsecret(), aPriorPlatformList);
            // The slot reports back through both interfaces: ad events to the LenovoVideoListener
            // methods and numeric status events to onReceive.
            platformSlot.setListener(this);
            platformSlot.setStatusReceiver(this);
            priorPlatforms.put(key, platformSlot);
        }
    }

    /**
     * 注册一般优先级广告
     */
    private void registerGenericPlatforms(
            Map<String, com.valretix.adutil.parser.ThirdPartyInfo> configsCache,
            List<com.valretix.adutil.parser.AppBlockConfig.GeneralConfig> genericPlatformList, HashSet<String> ids) {
        // Mirrors registerPriorPlatforms for weighted entries; the general constructor sets weight
        // instead of priority.
        for (com.valretix.adutil.parser.AppBlockConfig.GeneralConfig aPlatformList : genericPlatformList) {
            if (aPlatformList == null) {
                continue;
            }
            String platformName = aPlatformList.getThirdPartyName();
            String key = KeyBuilder.joinKey(platformName, aPlatformList.getThirdPartyBlockId());
            ids.add(key);
            if (genericPlatforms.containsKey(key)) {
                continue;
            }

            com.valretix.adutil.parser.ThirdPartyInfo appInfo =
                    configsCache.get(platformName);
            if (appInfo == null || TextUtils.isEmpty(appInfo.getName()) || TextUtils.isEmpty(
                    appInfo.getAppkey())) {
                Logger.warn(TAG, "Can not find the platform " + platformName + "'s ad info.");
                continue;
            }

            PlatformSlot platformSlot =
                    new PlatformSlot(appInfo.getAppkey(), appInfo.getAppsecret(), aPlatformList);
            platformSlot.setListener(this);
            platformSlot.setStatusReceiver(this);
            genericPlatforms.put(key, platformSlot);
        }
    }

    /**
     * Synchronized with loadAds, so a state change cannot interleave with loadAds' check-then-act
     * on state.
     */
    private synchronized void setState(int state) {
        this.state = state;
    }

    /**
     * 检查网络类型是否支持
     */
    private boolean checkNetworkAllowed(com.valretix.adutil.parser.GlobalConfig info) {
        // A supportNetworkType of 0 allows only Wi-Fi; any other value allows any connected
        // network. For example, type 0 on a cellular connection gives the mismatch path.
        if (NetworkUtil.isNetworkConnected(SdkContext.context)) {
            if (info.getSupportNetworkType() != 0
                    || NetworkUtil.NetworkType.NETWORK_WIFI == NetworkUtil.getNetworkType(SdkContext.context)) {
                return true;
            } else {
                Log.e("tag_valretix", "Network type mismatch.");
                notifyNetworkMismatch();
            }
        } else {
            Log.e("tag_valretix", "Network disconnect!");
            notifyNetworkDisconnected();
        }

        return false;
    }

    /**
     * 预加载所有平台的视频
     */
    private void preloadPlatforms() {
        // Reports an already loaded ad first and then goes on to preload the other slots;
        // notifyAdLoaded fires only once per pending cycle, so this does not repeat.
        if (hasUnconsumedAds()) {
            notifyAdLoaded("Anyone");
        }

        // Reached with CONFIG_READY from loadAds or onComplete. A null global config here still
        // downgrades the state to CONFIG_FAILED.
        com.valretix.adutil.parser.GlobalConfig globalInfo = adConfig.getGlobalConfig();

        if (globalInfo == null) {
            Logger.debug(TAG, "[PRELOAD] Config error, the global config is null.");
            setState(STATE_CONFIG_FAILED);
            notifyConfigError();
            return;
        }

        // checkNetworkAllowed has already notified the listeners on failure, so this returns with
        // no slot started.
        if (!checkNetworkAllowed(globalInfo)) {
            return;
        }

        String tag;
        for (PlatformSlot platformInnerSlot : priorPlatforms.values()) {
            // 正在展示的平台不处理
            if (!TextUtils.isEmpty(platformInnerSlot.blockId)) {
                continue;
            }

            // The tag for priority slots ends in "priorit"; it must match the tag
            // PlatformSlot.onVideoStarted increments, or limits would never be reached. A limit of
            // 0 skips this check.
            if (platformInnerSlot.impressionLimit > 0) {
                tag = "video" + platformInnerSlot.platformName + "priorit";
                com.valretix.adutil.parser.ExposureRecord exposure = ExposureHelper.getImpression(tag);
                // 判断广告位达到曝光上限
                if (platformInnerSlot.impressionLimit <= exposure.getImpressions()) {
                    Logger.debug(TAG, "[PRELOAD] Platform " + platformInnerSlot.platformName
                            + "'s impressions are out of limits, skip preload.");
                    // Calling the slot's own failure handler marks it failed and sends the failure
                    // to the legacy listeners and to onReceive with code 12, so the all-failed
                    // count there includes it.
                    platformInnerSlot.onAdLoadFailed("", ValretixAdsError.OUT_OF_SHOW_LIMIT,
                            "Impression is out of limits.");
                    continue;
                }
            }

            // Status codes 1 and 2 are treated as loading or loaded, as the log text says; a slot
            // with no platform yet always goes on to preloadPlatform.
            if (platformInnerSlot.platform != null) {
                int platformState = platformInnerSlot.platform.getStatusCode();
                if (platformState == 1 || platformState == 2) {
                    Logger.debug(TAG, "[PRELOAD] Platform " + platformInnerSlot.platformName
                            + " is loading or loaded, skip preload.");
                    continue;
                }
            }

            preloadPlatform(platformInnerSlot);
        }

        // Same rules as the priority loop, but the exposure tag is "video" plus the platform name
        // with no suffix.
        for (PlatformSlot platformInnerSlot : genericPlatforms.values()) {
            // 正在展示的平台不处理
            if (!TextUtils.isEmpty(platformInnerSlot.blockId)) {
                continue;
            }

            if (platformInnerSlot.impressionLimit > 0) {
                tag = "video" + platformInnerSlot.platformName;
                com.valretix.adutil.parser.ExposureRecord exposure = ExposureHelper.getImpression(tag);
                // 判断广告位达到曝光上限
                if (platformInnerSlot.impressionLimit <= exposure.getImpressions()) {
                    Logger.debug(TAG, "[PRELOAD] Platform " + platformInnerSlot.platformName
                            + "'s impressions are out of limits, skip preload.");
                    platformInnerSlot.onAdLoadFailed("", ValretixAdsError.OUT_OF_SHOW_LIMIT,
                            "Impression is out of limits.");
                    continue;
                }
            }

            if (platformInnerSlot.platform != null) {
                int platformState = platformInnerSlot.platform.getStatusCode();
                if (platformState == 1 || platformState == 2) {
                    Logger.debug(TAG, "[PRELOAD] Platform " + platformInnerSlot.platformName
                            + " is loading or loaded, skip preload.");
                    continue;
                }
            }

            preloadPlatform(platformInnerSlot);
        }
    }

    /**
     * Gets or creates the platform instance for this slot's name, app key, secret and alias,
     * attaches it to the slot and starts the load with the current Activity.
     */
    private void preloadPlatform(PlatformSlot platformInnerSlot) {
        String name = platformInnerSlot.platformName;
        String appKey = platformInnerSlot.appKey;
        // placementId holds the app secret from ThirdPartyInfo; the register methods pass it as
        // the second constructor argument.
        String appSecret = platformInnerSlot.placementId;
        String key = platformInnerSlot.platformAlias;

        // A null result means VideoPlatformManager has no platform for this name; the slot keeps
        // its previous platform and state.
        BaseVideoPlatform videoPlatform =
                VideoPlatformManager.getInstance().getOrCreatePlatform(name, appKey, appSecret, key);
        if (videoPlatform == null) {
            Logger.warn(TAG, "[PRELOAD] Can not find third-party video AD platform, "
                    + "platformName is " + name);
            return;
        }

        // 如果平台已经在加载中或已加载，并且没有超时不进行处理
        int state = videoPlatform.getStatusCode();
        // A load that has been running for LOAD_TIMEOUT_MS (three minutes) or longer counts as
        // timed out. For example, a load started 200 seconds ago is started again, while one
        // started 60 seconds ago is only attached.
        if ((state == 1 || state == 2) && !platformInnerSlot.isLoadTimedOut()) {
            platformInnerSlot.setPlatform(videoPlatform);
            return;
        }

        // Without a live Activity the slot is marked failed through its own handler, so the event
        // reaches the listeners and the code-12 count.
        if (activityRef == null || activityRef.get() == null) {
            Log.e("tag_valretix", "The current activity is destroyed!");
            Logger.warn(TAG, "[PRELOAD] Activity is destroyed, the platform " + name
                    + " preloading interrupt.");
            platformInnerSlot.onAdLoadFailed("", ValretixAdsError.ACTIVITY_ERROR,
                    "Activity is destroyed.");
            return;
        }

        CheckPlugin.getInstance().reportCache(videoPlatform, "加载");

        // For platform names ending in "_YS", the config handed to load is a JSON string built
        // from the secret and the global template settings rather than the plain secret.
        if (name.endsWith("_YS")) {
            appSecret = buildYsConfigJson(appSecret);
        }

        platformInnerSlot.setPlatform(videoPlatform);
        // load sets the slot to loading and records the start time that isLoadTimedOut later
        // compares against.
        platformInnerSlot.load(activityRef.get(), appSecret);
    }

    /**
     * 组装 _YS 平台的配置
     */
    private String buildYsConfigJson(String appSecret) {
        // Produces a JSON object with keys appSecret, time and htmlUrl. When the global config is
        // null or building the JSON throws, it returns an empty string, and that empty string is
        // what gets passed to load.
        com.valretix.adutil.parser.GlobalConfig config = adConfig.getGlobalConfig();
        if (config != null) {
            JSONObject json = new JSONObject();
            try {
                json.put("appSecret", appSecret);
                json.put("time", config.getTemplateShowTime());
                json.put("htmlUrl", config.getTemplateUrl());
                return json.toString();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            Logger.error(TAG, "The third-party video platform is XXX_YS, " +
                    "but global config is null.");
        }
        return "";
    }

    /**
     * Checks, in order: context present, network connected, config present, block under its
     * display limit, block enabled, and a cached ad for the block. The result is stored in
     * showReadyCache, which show consults.
     */
    public boolean isReady(String blockId) {
        boolean isReady;
        if (SdkContext.context == null) {
            Log.e("tag_valretix", "Unknown error: The global context is null.");
            isReady = false;
        } else if (NetworkUtil.isNetworkConnected(SdkContext.context)) {
            if (adConfig != null) {
                if (adConfig.isUnderDisplayLimit(blockId)) {
                    if (adConfig.isBlockEnabled(blockId)) {
                        isReady = hasCachedAd(blockId);
                        if (isReady) {
                            reportEvent("1700", blockId);
                        } else {
                            Log.w("tag_valretix", "No ad or loading is not done yet.");
                        }
                        // 完成后创建新的广告加载
                        if (!isReady) {
                            // A false result, or a missing config below, starts loadAds, so
                            // polling isReady also refills the cache.
                            loadAds();
                        }
                    } else {
                        Log.w("tag_valretix", "The block probability check does not pass.");
                        isReady = false;
                    }
                } else {
                    Log.w("tag_valretix", "This block's impressions is out of limits.");
                    isReady = false;
                }
            } else {
                Log.w("tag_valretix", "The configuration has not been initialize!");
                loadAds();
                isReady = false;
            }

        } else {
            Log.w("tag_valretix", "Network disconnect!");
            isReady = false;
        }
        // Cached for every outcome, including false, so a later show with a false entry runs
        // isReady again.
        showReadyCache.put(blockId, isReady);
        return isReady;
    }

    private boolean hasCachedAd(String blockId) {
        // Any ready prior slot of this block is enough; generic slots are then not checked at all,
        // so event "1706" is never sent in that case.
        if (filterByBlock(blockId, getReadyPriorPlatforms()).isEmpty()) {
            // Passes true so the general lookup may report event "1706" when all general slots are
            // at their impression limits.
            List<PlatformSlot> canUsePlatforms =
                    filterByBlock(blockId, getReadyGenericPlatforms(blockId, true));
            return !canUsePlatforms.isEmpty();
        } else {
            return true;
        }
    }

    /**
     * Entry point for playing an ad on a block. Every early exit reports an error to all three
     * listener kinds, and the ready flag for the block is cleared at the end of each show that
     * gets past the checks.
     */
    public void show(Activity activity, String blockId) {
        // Calls within 2000 ms of the last accepted call are dropped silently. For example, an
        // accepted call at 10000 ms blocks a call at 11500 ms, while a call at 12001 ms passes.
        if (System.currentTimeMillis() - lastShowTime <= CLICK_DEBOUNCE_MS) {
            return;
        }

        lastShowTime = System.currentTimeMillis();

        if (!NetworkUtil.isNetworkConnected(SdkContext.context)) {
            Log.e("tag_valretix", "Network disconnect!");
            if (listener != null) {
                listener.onAdsDismissed(blockId, ValretixAds.FinishState.ERROR);
            }
            if (lenovoListener != null) {
                lenovoListener.onAdsDismissed(blockId, ValretixAds.FinishState.ERROR);
            }
            if (adListener != null) {
                adListener.onAdError(blockId, 3002,
                        "Network disconnect");
            }
            return;
        }

        // 检测Ads是否加载完成
        if (state != STATE_CONFIG_READY || adConfig == null
                || adConfig.getAppBlockMap() == null || adConfig.getAppBlockMap().isEmpty()
                || adConfig.getThirdPartyAppMap() == null || adConfig.getThirdPartyAppMap().isEmpty()
                || adConfig.getThirdBlockMap() == null || adConfig.getThirdBlockMap().isEmpty()
                || adConfig.getGlobalConfig() == null) {
            // Reached unless the state is CONFIG_READY and all three maps and the global config
            // are present; adListener gets code 2003.
            Log.e("tag_valretix", "The configuration has not been initialize!");
            if (listener != null) {
                listener.onAdsDismissed(blockId, ValretixAds.FinishState.ERROR);
            }
            if (lenovoListener != null) {
                lenovoListener.onAdsDismissed(blockId, ValretixAds.FinishState.ERROR);
            }
            if (adListener != null) {
                adListener.onAdError(blockId, 2003,
                        "No ads config.");
            }
            return;
        }

        // Uses the cached isReady result when it is true; otherwise it runs the full isReady check
        // here, which may also start loadAds.
        if (!showReadyCache.containsKey(blockId) || !showReadyCache.get(blockId)) {
            Logger.warn(TAG, "We strongly recommend calling the isReady method first!");
            if (!isReady(blockId)) {
                Log.e("tag_valretix", "The video ads have not been cached.");
                if (listener != null) {
                    listener.onAdsDismissed(blockId, ValretixAds.FinishState.ERROR);
                }
                if (lenovoListener != null) {
                    lenovoListener.onAdsDismissed(blockId, ValretixAds.FinishState.ERROR);
                }
                if (adListener != null) {
                    adListener.onAdError(blockId, -1,
                            "Unknown error!");
                }
                return;
            }
        }

        // Checked again even after isReady because the cached result may be stale; hitting the
        // limit reports SKIPPED to the legacy listeners and 5003 to adListener.
        if (!adConfig.isUnderDisplayLimit(blockId)) {
            Log.e("tag_valretix", "This block's impressions is out of limits.");
            if (listener != null) {
                listener.onAdsDismissed(blockId, ValretixAds.FinishState.SKIPPED);
            }
            if (lenovoListener != null) {
                lenovoListener.onAdsDismissed(blockId, ValretixAds.FinishState.SKIPPED);
            }
            if (adListener != null) {
                adListener.onAdError(blockId, 5003,
                        "The impressions is out of limits.");
            }
            return;
        }

        // The slot is marked as current before showing, so preloadPlatforms and hasUnconsumedAds
        // leave it alone during playback.
        PlatformSlot platformSlot = selectPlatform(blockId);
        if (platformSlot != null) {
            setCurrentPlatform(blockId, platformSlot);
            showOnPlatform(activity, blockId, platformSlot.platformAlias, platformSlot.platformName);
        } else {
            Log.e("tag_valretix", "Unknown error: no platform to show.");
            if (listener != null) {
                listener.onAdsDismissed(blockId, ValretixAds.FinishState.ERROR);
            }
            if (lenovoListener != null) {
                lenovoListener.onAdsDismissed(blockId, ValretixAds.FinishState.ERROR);
            }
            if (adListener != null) {
                adListener.onAdError(blockId, -1, "Unknown error!");
            }
        }
        // Cleared after every attempt that gets past the checks, so the next show needs a fresh
        // positive isReady.
        showReadyCache.put(blockId, false);
    }

    /**
     * 通过规则选择Ads进行展示
     */
    private PlatformSlot selectPlatform(String blockId) {
        List<PlatformSlot> canUsePlatforms = filterByBlock(blockId, getReadyPriorPlatforms());
        if (canUsePlatforms.isEmpty()) {
            canUsePlatforms = filterByBlock(blockId, getReadyGenericPlatforms(blockId, false));
            return pickWeightedPlatform(blockId, canUsePlatforms);
        } else {
            // 优先级广告已排序，取第一个
            return canUsePlatforms.get(0);
        }
    }

    /**
     * Keeps only slots whose platform key is listed for the block, in the input order; an unknown
     * block id gives an empty list.
     */
    private List<PlatformSlot> filterByBlock(String blockId, List<PlatformSlot> slots) {
        HashSet<String> ids = blockPlatformIds.get(blockId);
        List<PlatformSlot> result = new ArrayList<>();
        for (PlatformSlot slot : slots) {
            if (ids != null && ids.contains(slot.platformKey)) {
                result.add(slot);
            }
        }
        return result;
    }

    /**
     * 获取能用的优先级广告
     */
    private List<PlatformSlot> getReadyPriorPlatforms() {
        if (priorPlatforms.size() > 0) {
            List<PlatformSlot> canUsePlatforms = new ArrayList<>();
            for (PlatformSlot platformInnerSlot : priorPlatforms.values()) {
                String tag = "video" + platformInnerSlot.platformName + "priorit";
                com.valretix.adutil.parser.ExposureRecord exposure = ExposureHelper.getImpression(tag);
                // A limit of 0 means unlimited. A positive limit needs fewer impressions than the
                // limit, and a negative limit satisfies neither clause, so such a slot is never
                // offered.
                if (platformInnerSlot.impressionLimit == 0
                        || (platformInnerSlot.impressionLimit > 0
                        && exposure.getImpressions() < platformInnerSlot.impressionLimit)) {
                    // Both maps' slots pass through here, so the type flag is checked again; a
                    // slot that is not loaded is skipped even when under its limit.
                    if (!platformInnerSlot.isPriorityPlatform
                            || !platformInnerSlot.isLoaded()) {
                        continue;
                    }
                    canUsePlatforms.add(platformInnerSlot);
                }
            }

            // 给优先级广告排序
            Collections.sort(canUsePlatforms, platformComparator);
            return canUsePlatforms;
        }
        return Collections.emptyList();
    }

    /**
     * 获取有效的一般优先级广告
     */
    private List<PlatformSlot> getReadyGenericPlatforms(String blockId, boolean isCalcExpose) {
        if (genericPlatforms.size() > 0) {
            List<PlatformSlot> canUsePlatforms = new ArrayList<>();
            int exposeNum = 0;
            for (PlatformSlot platformInnerSlot : genericPlatforms.values()) {
                String tag = "video" + platformInnerSlot.platformName;
                com.valretix.adutil.parser.ExposureRecord exposure = ExposureHelper.getImpression(tag);
                if (platformInnerSlot.impressionLimit == 0
                        || (platformInnerSlot.impressionLimit > 0
                        && exposure.getImpressions() < platformInnerSlot.impressionLimit)) {
                    if (platformInnerSlot.isPriorityPlatform
                            || !platformInnerSlot.isLoaded()) {
                        continue;
                    }
                    canUsePlatforms.add(platformInnerSlot);
                }

                // Counted separately from the filter above, so a slot at its limit counts even
                // though it is excluded.
                if (platformInnerSlot.impressionLimit > 0
                        && exposure.getImpressions() >= platformInnerSlot.impressionLimit) {
                    exposeNum++;
                }
            }

            // Reported only when asked and only when every general slot is at its limit. For
            // example, 3 slots with 3 at their limit report the event, while 3 slots with 2 at
            // their limit do not.
            if (isCalcExpose && exposeNum > 0 && exposeNum == genericPlatforms.size()) {
                reportEvent("1706", blockId);
            }

            return canUsePlatforms;
        }
        return Collections.emptyList();
    }

    /**
     * 从加权平台中选择一个平台出来
     */
    private PlatformSlot pickWeightedPlatform(String blockId, List<PlatformSlot> candidates) {
        if (TextUtils.isEmpty(blockId) || candidates == null || candidates.isEmpty()) {
            Logger.debug(TAG, "Block id is empty or ready platform set is empty.");
            return null;
        }

        // A single candidate is returned without looking at its weight.
        if (candidates.size() == 1) {
            return candidates.get(0);
        }

        try {
            double res = 0.0;
            int size = candidates.size();
            int[] indexRandom = new int[size];
            int randomMax = 0;
            // Builds cumulative bounds scaled by 100 and truncated to int. For example, weights
            // 0.25 and 0.75 give bounds [25, 100] and randomMax 100.
            for (int i = 0; i < size; i++) {
                res = res + candidates.get(i).weight;
                indexRandom[i] = (int) (res * 100);
                randomMax = indexRandom[i];
            }

            // 发生随机的数字
            Logger.debug(TAG, "The random seed：" + randomMax);
            // nextInt gives a value from 0 up to randomMax - 1; with bounds [25, 100], values 0–24
            // pick the first candidate (25%) and 25–99 the second (75%).
            int randomNum = new Random().nextInt(randomMax);
            Logger.debug(TAG, "The random value：" + randomNum);


            // 选择随机范围内的元素
            for (int i = 0; i < size; i++) {
                // The first bound above the drawn value wins, so the order of the candidates
                // matters only for where each range falls.
                if (randomNum < indexRandom[i]) {
                    return candidates.get(i);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached when no bound exceeded the draw or an exception was caught; show then reports
        // "no platform to show".
        return null;
    }

    /**
     * 最终使用对应平台来进行视频播放
     */
    private void showOnPlatform(Activity activity, String blockId,
                                String posId, String platformName) {

        // Looks up the already created platform by name and alias. A null result skips the show
        // without notifying any listener.
        BaseVideoPlatform videoPlatform =
                VideoPlatformManager.getInstance()
                        .getPlatform(platformName, posId);

        // The shown Activity becomes the one used for later preloads and is also handed to
        // ActivityHolder before the platform plays.
        if (videoPlatform != null) {
            // Activity 更新
            bindActivity(activity);
            com.valretix.core.app.ActivityHolder.getInstance().setActivity(activity);
            videoPlatform.show(activity, posId, blockId);
        }
    }

    /**
     * 当前优先级播放配置
     */
    private synchronized void setCurrentPlatform(String blockId, PlatformSlot slot) {
        // Storing the block id in the slot also makes the slot's later status events carry that
        // block id.
        slot.setBlockId(blockId);
        currentPlatform = slot;
        // Re-arms the one-shot success callback so the next loaded ad after this show is reported
        // to adListener.
        loadCallbackPending.set(true);
    }

    /**
     * 释放当前平台
     */
    private synchronized void releaseCurrentPlatform() {
        // Clears the slot's block id so preloadPlatforms considers it again and hasUnconsumedAds
        // no longer skips it.
        if (currentPlatform != null) {
            currentPlatform.clearBlockId();
            currentPlatform = null;
        }
    }

    /**
     * 广告可以使用通知
     */
    private synchronized void notifyAdLoaded(String name) {
        // Reports success to adListener once per pending cycle; the name only goes to the log.
        if (loadCallbackPending.get()) {
            loadCallbackPending.set(false);

            Logger.debug(TAG, "New success callback : " + name);
            if (adListener != null) {
                adListener.onAdLoaded();
            }
        }
    }

    /**
     * 广告不能使用回调
     */
    private synchronized void notifyAdLoadFailed(int code, String message) {
        // Unlike notifyAdLoaded it leaves the flag set, so each failure before the next success
        // reaches adListener.
        if (loadCallbackPending.get()) {
            Logger.debug(TAG, "New failure callback : errorCode = "
                    + code + ", errorMsg=" + message);
            if (adListener != null) {
                adListener.onAdLoadFailed(code, message);
            }
        }
    }

    /**
     * 平台状态回调处理
     */
    @Override
    public synchronized void onReceive(AdErrorInfo errorInfo) {
        // Codes come from PlatformSlot: 11 loaded, 12 load failed, 13 started, 14 play failed, 15
        // clicked, 16 completed and 17 closed early. Only the AdListener is notified here; the
        // legacy listeners are served by the LenovoVideoListener methods.
        Logger.debug(TAG, "New callback: EventId=" + errorInfo.getCode());
        switch (errorInfo.getCode()) {
            case 11:
                Logger.print("视频广告加载成功：" + errorInfo.getMessage());
                notifyAdLoaded(errorInfo.getMessage());
                break;

            case 12:
                Logger.print("视频广告加载失败：" + errorInfo.getMessage());
                // Counts slots that have not failed and have not timed out; a failure is reported
                // to adListener only when this count reaches zero.
                int pNums = 0;
                for (PlatformSlot slot : priorPlatforms.values()) {
                    // Idle and still-loading slots count as pending, so "No AD ready." is sent only
                    // once every slot has failed or timed out.
                    if (slot.loadState != PlatformSlot.STATE_FAILED
                            && !slot.isLoadTimedOut()) {
                        pNums++;
                    }
                }
                for (PlatformSlot slot : genericPlatforms.values()) {
                    if (slot.loadState != PlatformSlot.STATE_FAILED
                            && !slot.isLoadTimedOut()) {
                        pNums++;
                    }
                }

                // For example, with two slots, one failed and one loaded, the count is 1 and
                // nothing is reported; once the second also fails, 1001 is sent.
                if (pNums == 0) {
                    notifyAdLoadFailed(1001, "No AD ready.");
                }
                break;

            case 13:
                Logger.print("视频广告开始播放：" + errorInfo.getMessage());
                if (adListener != null) {
                    adListener.onAdDisplayed(errorInfo.getScene());
                }
                break;

            case 14:
                Logger.print("视频广告播放失败：" + errorInfo.getMessage());
                // The current slot is released before the callback and the reload, so loadAds sees
                // it as available again.
                releaseCurrentPlatform();
                if (adListener != null) {
                    adListener.onAdError(errorInfo.getScene(), errorInfo.getSubCode(),
                            errorInfo.getDetail());
                }
                // A play failure, like both dismissal codes, ends with loadAds so a replacement ad
                // is loaded.
                loadAds();
                break;

            case 15:
                Logger.print("点击视频成功：" + errorInfo.getMessage());
                if (adListener != null) {
                    adListener.onAdClicked(errorInfo.getScene());
                }
                break;

            case 16:
                Logger.print("视频广告正常关闭，发放奖励：" + errorInfo.getMessage());
                // Code 16 means the video was watched completely, so adListener gets true as the
                // reward flag; code 17 below sends false.
                releaseCurrentPlatform();
                if (adListener != null) {
                    adListener.onAdDismissed(errorInfo.getScene(), true);
                }
                loadAds();
                break;

            case 17:
                Logger.print("视频广告提前关闭，无奖励：" + errorInfo.getMessage());
                releaseCurrentPlatform();
                if (adListener != null) {
                    adListener.onAdDismissed(errorInfo.getScene(), false);
                }
                loadAds();
                break;
            default:
                break;
        }
    }

    /**
     * 广告可以使用通知
     */
    @Override
    public synchronized void onAdLoaded(String ourBlockId) {
        // Reached from PlatformSlot.onAdLoaded for the block id the platform reported; it notifies
        // the legacy listeners, while adListener is served by code 11.
        Logger.debug(TAG, "onAdLoaded: ourBlockId=" + ourBlockId);

        if (listener != null) {
            listener.onAdsReady(ourBlockId);
        }
        if (lenovoListener != null) {
            lenovoListener.onAdsReady(ourBlockId);
        }
    }

    /**
     * 广告不能使用回调
     */
    @Override
    public synchronized void onAdLoadFailed(String ourBlockId, ValretixAdsError errorCode,
                                            String errorMessage) {
        // Also reached for slots failed locally in preloadPlatforms and preloadPlatform, which
        // pass an empty block id.
        Logger.debug(TAG, "onAdLoadFailed: ourBlockId=" + ourBlockId +
                ", error=" + errorCode + ", message=" + errorMessage);
        if (listener != null) {
            listener.onAdsFailure(ourBlockId, errorCode, errorMessage);
        }
        if (lenovoListener != null) {
            lenovoListener.onAdsFailure(ourBlockId, errorCode, errorMessage);
        }
    }

    /**
     * 联运广告开始播放
     */
    @Override
    public synchronized void onLenovoVideoStart(String ourBlockId) {
        // Forwarded from the slot only to lenovoListener; the other two listener kinds get no call
        // for this event.
        Logger.debug(TAG, "onLenovoVideoStart: ourBlockId=" + ourBlockId);
        if (lenovoListener != null) {
            lenovoListener.onLenovoStart(ourBlockId);
        }
    }

    /**
     * 视频开始播放
     */
    @Override
    public synchronized void onVideoStarted(String ourBlockId, String thirdPlatformName) {
        // The platform name from the slot is logged only; the listeners get just the block id.
        Logger.debug(TAG, "onVideoStarted: ourBlockId=" + ourBlockId + ", platform=" + thirdPlatformName);
        if (listener != null) {
            listener.onAdsPresent(ourBlockId);
        }
        if (lenovoListener != null) {
            lenovoListener.onAdsPresent(ourBlockId);
        }
    }

    /**
     * 视频播放结束
     */
    @Override
    public synchronized void onVideoFinished(String ourBlockId, boolean isCompletely) {
        // isCompletely maps to COMPLETED when true and SKIPPED when false for both legacy
        // listeners.
        Logger.debug(TAG, "onVideoFinished: ourBlockId=" + ourBlockId + ", reward=" + isCompletely);
        if (listener != null) {
            if (isCompletely) {
                listener.onAdsDismissed(ourBlockId, ValretixAds.FinishState.COMPLETED);
            } else {
                listener.onAdsDismissed(ourBlockId, ValretixAds.FinishState.SKIPPED);
            }
        }
        if (lenovoListener != null) {
            if (isCompletely) {
                lenovoListener.onAdsDismissed(ourBlockId, ValretixAds.FinishState.COMPLETED);
            } else {
                lenovoListener.onAdsDismissed(ourBlockId, ValretixAds.FinishState.SKIPPED);
            }
        }
    }

    /**
     * 视频播放被点击的回调
     */
    @Override
    public synchronized void onVideoClicked(String ourBlockId) {
        Logger.debug(TAG, "onVideoClicked: ourBlockId=" + ourBlockId);
        if (listener != null) {
            listener.onAdsClick(ourBlockId);
        }
        if (lenovoListener != null) {
            lenovoListener.onAdsClick(ourBlockId);
        }
    }

    /**
     * 播放失败的回调
     */
    @Override
    public synchronized void onPlayFailed(String ourBlockId) {
        // Legacy listeners see a play failure as an ERROR dismissal; adListener gets onAdError
        // through code 14.
        Logger.error(TAG, "onPlayFailed: ourBlockId=" + ourBlockId);
        if (listener != null) {
            listener.onAdsDismissed(ourBlockId, ValretixAds.FinishState.ERROR);
        }
        if (lenovoListener != null) {
            lenovoListener.onAdsDismissed(ourBlockId, ValretixAds.FinishState.ERROR);
        }
    }

    public void release() {
    }

    /**
     * 广告比较器
     */
    static class PlatformComparator implements Comparator {

        /**
         * Raw Comparator, so a list holding anything other than PlatformSlot would fail with a
         * ClassCastException.
         */
        @Override
        public int compare(Object object1, Object object2) {
            return comparePriority((PlatformSlot) object1, (PlatformSlot) object2);
        }

        /**
         * Orders by ascending priority value; null or equal slots, and equal priorities, compare
         * as 0, which keeps config order under a stable sort.
         */
        public int comparePriority(PlatformSlot o1, PlatformSlot o2) {
            if (o1 == null || o2 == null) {
                return 0;
            }

            if (o1.equals(o2)) {
                return 0;
            }

            if (o1.priority == o2.priority) {
                return 0;
            } else if (o1.priority > o2.priority) {
                return 1;
            } else {
                return -1;
            }
        }
    }

    /**
     * 广告处理插槽
     */
    static class PlatformSlot implements LenovoVideoListener {

        /**
         * 初始状态
         */
        private static final int STATE_IDLE = 0;

        /**
         * 加载中状态
         */
        private static final int STATE_LOADING = 11;

        /**
         * 准备状态
         */
        private static final int STATE_LOADED = 12;

        /**
         * 加载失败状态
         */
        private static final int STATE_FAILED = 13;

        /**
         * Three minutes; after this a slot still in STATE_LOADING counts as timed out for
         * preloadPlatform and for the failure count in onReceive.
         */
        private static final long LOAD_TIMEOUT_MS = 3 * 60 * 1000;

        /**
         * 融合唯一标识
         */
        private final String platformKey;

        /**
         * 回调监听
         */
        private LenovoVideoListener listener;

        /**
         * Receives the numeric status events (11–17) this slot builds; set to the strategy at
         * registration.
         */
        private PlatformStatusReceiver statusReceiver;

        /**
         * 广告曝光上限
         */
        private int impressionLimit;
        /**
         * The third-party platform name; the exposure tags and the platform lookups are built from
         * it.
         */
        private String platformName;
        /**
         * The third-party block id, used as the platform's position id when loading and showing.
         */
        private String platformAlias;
        private String appKey;
        private String placementId;

        private BaseVideoPlatform platform;
        /**
         * Tracks the slot's own view of the load: set to loading in load, to loaded on success or
         * when isLoaded sees platform status 2, to failed on failure, and back to idle after a
         * play ends.
         */
        private volatile int loadState = STATE_IDLE;
        private int errorCode;
        private String errorMsg;

        /**
         * True only for slots built from priority entries; priority slots use priority, general
         * slots use weight, and the unused one stays at its default of 0.
         */
        private boolean isPriorityPlatform;
        private int priority;
        private double weight;
        private long loadStartTime = 0;
        private int loadCount = 0;

        /**
         * Non-null only while this slot's ad is being shown; it is sent as the block id in the
         * slot's status events.
         */
        private String blockId;

        /**
         * General entry: weight comes from the rate and the key joins name and third-party block
         * id, matching the key used in registerGenericPlatforms.
         */
        public PlatformSlot(String appKey, String placementId,
                            com.valretix.adutil.parser.AppBlockConfig.GeneralConfig info) {
            this.appKey = appKey;
            this.placementId = placementId;
            this.platformName = info.getThirdPartyName();
            this.platformAlias = info.getThirdPartyBlockId();
            this.weight = info.getRate();
            this.impressionLimit = info.getShowNumber();
            this.platformKey = KeyBuilder.joinKey(platformName, platformAlias);
            this.isPriorityPlatform = false;
        }

        /**
         * Priority entry: priority comes from the entry index; no weight is set because priority
         * slots are never drawn by weight.
         */
        public PlatformSlot(String appKey, String placementId,
                            com.valretix.adutil.parser.AppBlockConfig.PriorityConfig info) {
            this.appKey = appKey;
            this.placementId = placementId;
            this.platformName = info.getThirdPartyName();
            this.platformAlias = info.getThirdPartyBlockId();
            this.priority = info.getIndex();
            this.impressionLimit = info.getShowNumber();
            this.platformKey = KeyBuilder.joinKey(platformName, platformAlias);
            this.isPriorityPlatform = true;
        }

        public void setListener(LenovoVideoListener listener) {
            this.listener = listener;
        }

        public void setStatusReceiver(PlatformStatusReceiver statusReceiver) {
            this.statusReceiver = statusReceiver;
        }

        public void setPlatform(BaseVideoPlatform platform) {
            this.platform = platform;
        }

        /**
         * A slot without a platform is marked failed at once without notifying anyone, so it stops
         * counting as pending in onReceive.
         */
        public void load(Activity activity, String config) {
            if (platform != null) {
                loadState = STATE_LOADING;
                loadStartTime = System.currentTimeMillis();
                platform.preload(activity, appKey, platformAlias, config, this);
            } else {
                loadState = STATE_FAILED;
            }
        }

        /**
         * Also consults the platform itself: status 2 promotes the slot to loaded even when no
         * onAdLoaded callback arrived.
         */
        public boolean isLoaded() {
            boolean isReady = loadState == STATE_LOADED;
            if (platform != null && platform.getStatusCode() == 2) {
                loadState = STATE_LOADED;
                isReady = true;
            }

            return isReady;
        }

        /**
         * Only a slot still in STATE_LOADING can time out; loaded, failed and idle slots always
         * return false.
         */
        public boolean isLoadTimedOut() {
            return loadState == STATE_LOADING &&
                    (System.currentTimeMillis() - loadStartTime) >= LOAD_TIMEOUT_MS;
        }

        public synchronized void setBlockId(String id) {
            blockId = id;
        }

        public synchronized void clearBlockId() {
            blockId = null;
        }

        @Override
        public void onLenovoVideoStart(String ourBlockId) {
            if (listener != null) {
                listener.onLenovoVideoStart(ourBlockId);
            }
        }

        @Override
        public void onAdLoadFailed(String ourBlockId, ValretixAdsError errorCode, String message) {
            // Marks the slot failed before notifying, so the pending count in onReceive already
            // excludes this slot.
            loadState = STATE_FAILED;
            // Stores the enum ordinal, so reordering ValretixAdsError changes the codes sent in event
            // 12.
            this.errorCode = errorCode.ordinal();
            this.errorMsg = message;

            CheckPlugin.getInstance().reportCache(platform, "失败", message);

            if (listener != null) {
                listener.onAdLoadFailed(ourBlockId, errorCode, message);
            }

            if (statusReceiver != null) {
                // The block id here is the slot's own field, which is null unless the slot is
                // being shown.
                AdErrorInfo errorInfo = new AdErrorInfo(blockId, 12,
                        platformKey, this.errorCode, this.errorMsg);
                statusReceiver.onReceive(errorInfo);
            }
        }

        @Override
        public void onAdLoaded(String ourBlockId) {
            // Set before the callbacks so that hasUnconsumedAds and the ready lookups see the slot
            // as loaded while they run.
            loadState = STATE_LOADED;

            CheckPlugin.getInstance().reportCache(platform, "就绪");

            if (listener != null) {
                listener.onAdLoaded(ourBlockId);
            }

            if (statusReceiver != null) {
                AdErrorInfo errorInfo = new AdErrorInfo(11, platformKey);
                statusReceiver.onReceive(errorInfo);
            }
        }

        @Override
        public void onVideoStarted(String ourBlockId, String thirdPlatformName) {
            // Counts the impression for the block and for the platform under the same tags that
            // preloadPlatforms and the ready lookups read, which is how per-platform limits are
            // reached.
            ExposureHelper.increaseImpression(ourBlockId);
            if (isPriorityPlatform) {
                ExposureHelper.increaseImpression("video" + platformName + "priorit");
            } else {
                ExposureHelper.increaseImpression("video" + platformName);
            }


            if (listener != null) {
                listener.onVideoStarted(ourBlockId, platformName);
            }

            // The strategy turns code 13 into adListener.onAdDisplayed; the legacy listeners were
            // already called above.
            if (statusReceiver != null) {
                AdErrorInfo errorInfo = new AdErrorInfo(blockId,
                        13, platformKey);
                statusReceiver.onReceive(errorInfo);
            }
        }

        @Override
        public void onVideoClicked(String ourBlockId) {
            if (listener != null) {
                listener.onVideoClicked(ourBlockId);
            }

            if (statusReceiver != null) {
                AdErrorInfo errorInfo = new AdErrorInfo(blockId, 15,
                        platformKey);
                statusReceiver.onReceive(errorInfo);
            }

        }

        @Override
        public void onVideoFinished(String ourBlockId, boolean isCompletely) {
            // Resetting to idle means isLoaded no longer reports the consumed ad unless the
            // platform itself reports status 2 again.
            loadState = STATE_IDLE;

            if (listener != null) {
                listener.onVideoFinished(ourBlockId, isCompletely);
            }

            if (statusReceiver != null) {
                AdErrorInfo errorInfo = new AdErrorInfo(blockId, isCompletely ?
                        16 : 17,
                        platformKey);

                statusReceiver.onReceive(errorInfo);
            }
        }

        @Override
        public void onPlayFailed(String ourBlockId) {
            // Like a finished play, a failed play returns the slot to idle; the strategy then
            // releases it and reloads through code 14.
            loadState = STATE_IDLE;
            this.errorCode = ValretixAdsError.SHOW_ERROR.ordinal();
            this.errorMsg = "Video play failed.";

            if (listener != null) {
                listener.onPlayFailed(ourBlockId);
            }

            if (statusReceiver != null) {
                AdErrorInfo errorInfo = new AdErrorInfo(blockId,
                        14, platformKey);
                statusReceiver.onReceive(errorInfo);
            }
        }
    }
}

/*
 * Loads native ads from several third-party platforms and hands their cached ad data to the app. A
 * call to loadAds either fetches the strategy config asynchronously or reuses the one it has.
 * onComplete then builds one PlatformWrapper per platform and placement for each ad block, and
 * preloadBlocks starts the platform loads. Platform callbacks reach each wrapper, which forwards
 * them as AdErrorInfo codes to onReceive, and onReceive notifies the listener per block behind a
 * callback lock. getNativeAd picks a ready wrapper and keeps it in activeWrappers until unbindAd,
 * while onAdExposed and onClick forward to the platform for that same data. loadState, the
 * block-to-key map, the wrapper maps and the locks are shared by all of these through the single
 * instance.
 */
package com.valretix.core.strategy;

import android.app.Activity;
import android.net.ConnectivityManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.valretix.ValretixAds;
import com.valretix.ValretixAdsError;
import com.valretix.ValretixNativeAd;
import com.valretix.adutil.NativeAdCache;
import com.valretix.adutil.network.NetworkManager;
import com.valretix.adutil.parser.ExposureRecord;
import com.valretix.adutil.parser.GlobalConfig;
import com.valretix.adutil.parser.NativeAdBeanPro;
import com.valretix.adutil.parser.AppBlockConfig;
import com.valretix.adutil.parser.ThirdPartyInfo;
import com.valretix.adutil.utils.CheckPlugin;
import com.valretix.common.utils.DeviceUtils;
import com.valretix.common.utils.Logger;
import com.valretix.common.utils.NetworkUtil;
import com.valretix.core.RequestCallback;
import com.valretix.core.SdkContext;
import com.valretix.core.helper.ExposureHelper;
import com.valretix.listener.InterstitialAdEventListener;
import com.valretix.platform.nativead.BaseNativePlatform;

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

import app.core.AdConfigManager2;
import app.core.KeyBuilder;
import app.core.NativeConfigManager;
import app.core.NativeLoader;

/**
 * Main class of ad loading(native)
 */
public final class NativeAdLoader implements RequestCallback, PlatformStatusReceiver {

    /**
     * Prefix for every Logger message written by this loader and its wrapper class.
     */
    private static final String TAG = "ValretixAds_" + NativeAdLoader.class.getSimpleName();

    /**
     * Loader-level states: LOADING means a config request is in flight, LOADED means wrappers were
     * built, and FAILED means the config was rejected, which forces a new request on the next
     * tryPreload.
     */
    private static final int STATE_IDLE = 0;
    private static final int STATE_LOADING = 11;
    private static final int STATE_LOADED = 12;
    private static final int STATE_FAILED = 13;

    private int loadRound = 0;
    /**
     * Becomes true after the first loadAds; until then onMessageReceived ignores broadcasts, and
     * only that first call reports event "15".
     */
    private boolean initialized = false;

    /**
     * Volatile so tryPreload and shouldRequestConfig see state written through the synchronized
     * setter from callback threads.
     */
    private volatile int loadState = STATE_IDLE;
    /**
     * When true, a miss in getNativeAd and every exposure call tryPreload again.
     */
    private boolean autoReload = true;

    /**
     * Cached null check; every listener call is guarded by this flag.
     */
    private boolean hasListener;
    private ValretixNativeAd.NativeAdListener listener;

    //these locks are used for notifying the developers
    private HashMap<String, AtomicBoolean> blockCallbackLocks = new HashMap<>();

    /**
     * Weak, so the loader does not keep the activity alive; preloadPlatform stops when the
     * activity has been collected.
     */
    private WeakReference<Activity> activityRef;

    // Configuration
    private String adConfigKey = NativeLoader.getInstance().getSupported();
    /**
     * Null until onComplete succeeds; getNativeAd returns null while it is null, and the reuse
     * path of tryPreload only runs once it is set.
     */
    private NativeConfigManager adConfig;

    /**
     * Shared comparator that sorts prior wrappers by ascending priority index.
     */
    private PriorityComparator priorityComparator = new PriorityComparator();
    /**
     * Block id to the set of wrapper keys (platform name joined with placement id) that had usable
     * third-party info; the linked map keeps config order and is rebuilt on each config load.
     */
    private HashMap<String, HashSet<String>> blockPlatformKeys = new LinkedHashMap<>();
    private HashMap<String, HashSet<String>> blockPlatformsCache;

    /**
     * Prior platform wrappers
     *
     * The key of prior map is platform name + placement id(see {@link KeyBuilder})
     */
    private HashMap<String, PlatformWrapper> priorWrappers = new LinkedHashMap<>();
    /**
     * Same keying as priorWrappers; one key can exist in both maps, one wrapper per map.
     */
    private HashMap<String, PlatformWrapper> genericWrappers = new LinkedHashMap<>();

    /**
     * Block id to the wrapper whose ad data was handed out; it stays until unbindAd, so repeated
     * getNativeAd calls return the same data.
     */
    private HashMap<String, PlatformWrapper> activeWrappers = new HashMap<>();

    /**
     * Private so the holder below creates the only instance.
     */
    private NativeAdLoader() {
    }

    /**
     * The JVM creates INSTANCE lazily and thread-safely when getInstance first touches this
     * holder.
     */
    private static class SingletonHolder {
        final static NativeAdLoader INSTANCE = new NativeAdLoader();
    }

    public static NativeAdLoader getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * 需要app开发者传入事件监听广播
     */
    public void setListener(ValretixNativeAd.NativeAdListener listener) {
        // hasListener is updated together with the listener, so passing null turns off all
        // callbacks.
        this.listener = listener;
        hasListener = listener != null;
    }

    /**
     * Only adjustable from this package or subclasses; the public entry points leave it at true.
     */
    protected void setAutoReload(boolean autoReload) {
        this.autoReload = autoReload;
    }

    public void release(){

    }

    /**
     * 本实例mobgiAds的初始化方法
     *
     * @param activity 当前的活动上下文
     * @param listener 广告加载事件的监听
     */
    public void loadAds(Activity activity, final ValretixNativeAd.NativeAdListener listener) {

        // The activity and listener are stored before tryPreload, because preloading needs the
        // activity and config failures call the listener.
        Logger.info(TAG, "Native ads platform List : " + adConfigKey);
        //保存app开发者传入的activity
        setActivity(activity);

        //保存app开发者传入的广播
        setListener(listener);

        // Checked before tryPreload and set only after it, so event "15" goes out only on the
        // first call.
        if (!initialized) {
            reportEvent("15");
        }

        // Either starts an asynchronous config request or preloads right away with the current
        // config.
        tryPreload();

        if (!initialized) {
            initialized = true;
        }
    }

    private void setActivity(Activity activity) {
        // Drops the old reference before the new activity replaces it.
        if (activityRef != null) {
            activityRef.clear();
        }
        activityRef = new WeakReference<>(activity);
    }

    /**
     * 省一点代码，用2个函数搞定日志上报
     */
    private void reportEvent(String eventId) {
        // Sends an event that carries only its id.
        NetworkManager.NetworkEvent ne = new NetworkManager.NetworkEvent().setEventId(eventId);
        NetworkManager.getInstance().send(ne);
    }

    private void reportEventWithExtra(String eventId, String extra) {
        NetworkManager.NetworkEvent ne = new NetworkManager.NetworkEvent().setEventId(eventId);
        // An empty extra is left off, so the event carries only its id.
        if (!TextUtils.isEmpty(extra)) {
            ne.setMessage(extra);
        }
        NetworkManager.getInstance().send(ne);
    }

    /**
     * 网络状态变化时重新预加载
     */
    public void onMessageReceived(String action) {
        // Broadcasts are ignored until the SDK is ready and loadAds has run once.
        if (!ValretixAds.isSdkReady()) {
            Logger.verbose(TAG, "ValretixAds onMessageReceived is not initialized");
            return;
        }

        //检查初始化和策略表加载情况
        if (!initialized) {
            Logger.debug(TAG, "ValretixNativeAd onMessageReceived is not initialized");
            return;
        }

        if (null != action) {
            //如果触发网络变化广播
            if (action.equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
                // Only a connectivity change that leaves a usable network triggers preloading.
                if (NetworkUtil.isNetworkAvailable(SdkContext.appContext)) {
                    tryPreload();
                }
            }
        } else {
            Logger.warn(TAG, "onMessageReceived params error!!!");
        }
    }

    private void tryPreload() {
        //策略表更新标志位设定
        if (loadState != STATE_LOADING) {
            // A stale or missing config is fetched again; otherwise the existing wrappers are
            // preloaded.
            if (shouldRequestConfig()) {
                setLoadState(STATE_LOADING);
                requestConfig();
            } else {
                preloadBlocks();
            }
        } else {
            Logger.debug(TAG, "Native ads config are loading, do nothing.");
        }
    }

    /**
     * 判断是否需要更新策略表配置
     **/
    private boolean shouldRequestConfig() {
        // The config is reused only if state is LOADING or LOADED, all three maps are non-empty,
        // and the global config exists and is not expired; after onError, state FAILED makes this
        // return true.
        if (loadState != STATE_IDLE && loadState != STATE_FAILED && adConfig != null
                && adConfig.getAppBlockMap() != null && !adConfig.getAppBlockMap().isEmpty()
                && adConfig.getThirdBlockMap() != null && !adConfig.getThirdBlockMap().isEmpty()
                && adConfig.getThirdPartyAppMap() != null && !adConfig.getThirdPartyAppMap().isEmpty()) {
            GlobalConfig globalConfig = adConfig.getGlobalConfig();
            if (globalConfig != null && !globalConfig.isExpired()) {
                return false;
            }
        }
        return true;
    }

    private void requestConfig() {
        // Event "01" marks the start of a config request.
        reportEvent("01");
        // Type 5 is the same key onComplete passes to getProcessor; this loader receives
        // onComplete or onError.
        AdConfigManager2.getInstance().loadAdConfig(5, adConfigKey, this);
    }

    /**
     * Synchronized writer of the volatile state, shared by the request, build and failure paths.
     */
    private synchronized void setLoadState(int state) {
        this.loadState = state;
    }

    /**
     * 策略表更新成功回调
     */
    @Override
    public void onComplete(Object... args) {
        // The config is read back from the manager for type 5, not from the callback arguments.
        adConfig = (NativeConfigManager) AdConfigManager2.getInstance().getProcessor(5, null);
        if (null != adConfig) {
            Log.d("tag_valretix", "Load native ad config successfully.");
            reportEvent("02");

            //加载该块的广告数据
            if (buildWrappers()) {
                preloadBlocks();
            }
        } else {
            Log.e("tag_valretix", "Load native ad config failure.");
            setLoadState(STATE_FAILED);
            if (hasListener) {
                // A null config fails with an empty block id and code 5001.
                listener.onAdLoadFailed("", 5001, "Invalid config.");
            }
        }
    }

    /**
     * 根据策略表构建平台包装类
     */
    private boolean buildWrappers() {
        // Checks both config maps, rebuilds every wrapper, sets LOADED on success, and on any
        // failure sets FAILED and reports 5001.
        Map<String, ThirdPartyInfo> partyMap = adConfig.getThirdPartyAppMap();
        if (partyMap == null || partyMap.isEmpty()) {
            Logger.info(TAG, "[PRELOAD_ERROR] Config error, no third-party ad info.");
            setLoadState(STATE_FAILED);
            if (hasListener) {
                listener.onAdLoadFailed("", 5001, "Invalid config.");
            }
            return false;
        }

        Map<String, AppBlockConfig> blockMap = adConfig.getThirdBlockMap();
        if (blockMap == null || blockMap.isEmpty()) {
            Logger.verbose(TAG, "[PRELOAD_ERROR] Config error, no ad block configs.");
            setLoadState(STATE_FAILED);
            if (hasListener) {
                listener.onAdLoadFailed("", 5001, "Invalid config.");
            }
            return false;
        }

        // Old keys and wrappers are dropped before rebuilding; activeWrappers and the callback
        // locks are kept.
        blockPlatformKeys.clear();
        priorWrappers.clear();
        genericWrappers.clear();

        for (String blockId : blockMap.keySet()) {
            AppBlockConfig blockConfigs = blockMap.get(blockId);
            if (blockConfigs != null) {
                HashSet<String> readyPlatforms = blockPlatformKeys.get(blockId);
                if (readyPlatforms == null) {
                    readyPlatforms = new HashSet<>();
                }
                blockPlatformKeys.put(blockId, readyPlatforms);

                // Prior entries are added before generic ones for each block.
                List<AppBlockConfig.PriorityConfig> priorConfigs = blockConfigs.getPrioritConfigs();
                if (priorConfigs != null && !priorConfigs.isEmpty()) {
                    addPriorWrappers(blockId, partyMap, priorConfigs, readyPlatforms);
                }

                List<AppBlockConfig.GeneralConfig> commonConfigs = blockConfigs.getGeneralConfigs();
                if (commonConfigs != null && !commonConfigs.isEmpty()) {
                    addGenericWrappers(blockId, partyMap, commonConfigs, readyPlatforms);
                }
            } else {
                Logger.warn(TAG, "No configs to use for block " + blockId);
            }
        }

        StringBuilder builtString = new StringBuilder();
        // Builds a debug summary that is logged only after the build succeeds.
        builtString.append("The all native ads block size is : ").append(blockPlatformKeys.size()).append('\n');
        // Empty here when every block entry in the config was null.
        if (blockPlatformKeys.isEmpty()) {
            //存放块到平台的Map,不存在
            Log.e("tag_valretix", "Config error, no ads block config.");
            setLoadState(STATE_FAILED);
            if (hasListener) {
                listener.onAdLoadFailed("", 5001, "Invalid config.");
            }
            return false;
        }
        for (String blockId : blockPlatformKeys.keySet()) {
            HashSet<String> platformsList = blockPlatformKeys.get(blockId);
            builtString.append("The block(").append(blockId).append(") platform config size is : ").append(platformsList.size()).append('\n');
            // Locks are created once per block, start open, and survive later rebuilds.
            if (!blockCallbackLocks.containsKey(blockId)) {
                blockCallbackLocks.put(blockId, new AtomicBoolean(true));
            }

            // A block without usable platforms gets 2004 but does not fail the whole build.
            if (platformsList.isEmpty() && hasListener) {
                listener.onAdLoadFailed(blockId, 2004, "No available platform.");
            }
        }
        // No wrapper at all: each configured block gets 5001 and the loader enters FAILED.
        if (priorWrappers.isEmpty() && genericWrappers.isEmpty()) {
            Log.e("tag_valretix", "Config error, no platform to use.");
            setLoadState(STATE_FAILED);
            for (String blockId : blockPlatformKeys.keySet()) {
                if (hasListener) {
                    listener.onAdLoadFailed(blockId, 5001, "Invalid config.");
                }
            }
            return false;
        }

        Logger.debug(TAG, builtString.toString());
        Logger.debug(TAG, "block callback lock map : " + blockCallbackLocks.toString());
        // LOADED lets shouldRequestConfig reuse this config on later calls.
        setLoadState(STATE_LOADED);
        return true;
    }

    /**
     * Creates prior wrappers keyed by platform name plus placement id; entries whose third-party
     * info lacks a name or app key are skipped with a warning.
     */
    private void addPriorWrappers(String blockId, Map<String, ThirdPartyInfo> partyMap, List<AppBlockConfig.PriorityConfig> priorConfigs, HashSet<String> readyPlatforms) {
        for (AppBlockConfig.PriorityConfig priorConfig : priorConfigs) {
            if (priorConfig != null) {
                String key = priorConfig.getThirdPartyName();
                String wrapperKey = KeyBuilder.joinKey(key, priorConfig.getThirdPartyBlockId());
                if (!priorWrappers.containsKey(wrapperKey)) {
                    ThirdPartyInfo thirdParty = partyMap.get(key);
                    if (thirdParty == null || TextUtils.isEmpty(thirdParty.getName())
                            || TextUtils.isEmpty(thirdParty.getAppkey())) {
                        Logger.warn(TAG, "Can not find the platform " + key + "'s ad info.");
                        continue;
                    }
                    // The block's set gets the key only when this call creates the wrapper.
                    readyPlatforms.add(wrapperKey);
                    PlatformWrapper wrapper = new PlatformWrapper(blockId, thirdParty.getAppkey(),
                            thirdParty.getAppsecret(), priorConfig);
                    // The loader becomes the receiver, so platform callbacks reach onReceive.
                    wrapper.setReceiver(this);
                    priorWrappers.put(wrapperKey, wrapper);
                }
            }
        }
    }

    /**
     * Same rules as addPriorWrappers, but it builds generic wrappers that carry a weight instead
     * of a priority.
     */
    private void addGenericWrappers(String blockId, Map<String, ThirdPartyInfo> partyMap,
                                    List<AppBlockConfig.GeneralConfig> commonConfigs, HashSet<String> readyPlatforms) {
        for (AppBlockConfig.GeneralConfig commonConfig : commonConfigs) {
            if (commonConfig != null) {
                String key = commonConfig.getThirdPartyName();
                String wrapperKey = KeyBuilder.joinKey(key, commonConfig.getThirdPartyBlockId());
                if (!genericWrappers.containsKey(wrapperKey)) {
                    ThirdPartyInfo thirdParty = partyMap.get(key);
                    if (thirdParty == null || TextUtils.isEmpty(thirdParty.getName())
                            || TextUtils.isEmpty(thirdParty.getAppkey())) {
                        Logger.warn(TAG, "Can not find the platform " + key + "'s ad info.");
                        continue;
                    }
                    readyPlatforms.add(wrapperKey);
                    PlatformWrapper wrapper = new PlatformWrapper(blockId, thirdParty.getAppkey(),
                            thirdParty.getAppsecret(), commonConfig);
                    wrapper.setReceiver(this);
                    genericWrappers.put(wrapperKey, wrapper);
                }
            }
        }
    }

    /**
     * 策略表更新失败回调
     */
    @Override
    public void onError(int code, String msg) {
        // A failed config request sets FAILED, so the next tryPreload requests the config again.
        Log.e("tag_valretix", "Load native ad config failure. code=" + code);
        setLoadState(STATE_FAILED);
        if (hasListener) {
            listener.onAdLoadFailed("", 5001, "Invalid config.");
        }
    }

    /**
     * Supported network type 0 allows Wi-Fi only, and any other value allows any connection. For
     * example, type 0 on a mobile network reports 3003 and returns false. A null global config
     * returns false without a callback.
     */
    private boolean isNetworkAllowed() {
        //策略表全局变量检查
        GlobalConfig globalConfig = adConfig.getGlobalConfig();

        if (null != globalConfig) {
            if (NetworkUtil.isNetworkAvailable(SdkContext.appContext)) {
                if (globalConfig.getSupportNetworkType() != 0 || NetworkUtil.NetworkType.NETWORK_WIFI == NetworkUtil.getNetworkType(SdkContext.appContext)) {
                    return true;
                } else {
                    Log.e("tag_valretix", "Network type mismatch.");
                    if (hasListener) {
                        listener.onAdLoadFailed("", 3003, "Network type mismatch.");
                    }
                }
            } else {
                Log.e("tag_valretix", "Network disconnect!");
                if (hasListener) {
                    listener.onAdLoadFailed("", 3002, "Network disconnect");
                }
            }
        }
        return false;
    }

    /**
     * 判断广告位是否已有准备好的平台
     */
    private boolean hasReadyPlatform(HashSet<String> platformSet) {
        // A block counts as ready when any of its keys maps to a wrapper that is under its show
        // limit and ready. The prior map is looked up first, and the exposure count is read under
        // a per-platform key.
        if (platformSet != null && platformSet.size() > 0) {
            for (String platformId : platformSet) {
                PlatformWrapper wrapper = priorWrappers.get(platformId);
                if (wrapper == null) {
                    wrapper = genericWrappers.get(platformId);
                    if (wrapper == null) {
                        continue;
                    }

                    //判断是否超过策略表里面的最大展示次数限定
                    ExposureRecord commExposureRecord = ExposureHelper.getExposureRecord("native" + wrapper.platformName + "priorit");
                    // A limit of 0 means unlimited; with limit 3, a count of 2 passes and a count
                    // of 3 does not; negative limits never pass.
                    if (wrapper.showLimit == 0 || (wrapper.showLimit > 0 && wrapper.showLimit > commExposureRecord.getCount())) {
                        if (wrapper.platform != null && wrapper.isReady()) {
                            return true;
                        }
                    }
                } else {
                    ExposureRecord commExposureRecord = ExposureHelper.getExposureRecord("native" + wrapper.platformName);
                    //判断是否超过策略表里面的最大展示次数限定
                    if (wrapper.showLimit == 0 || (wrapper.showLimit > 0 && wrapper.showLimit > commExposureRecord.getCount())) {
                        if (wrapper.platform != null && wrapper.isReady()) {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * First reports blocks that already have a ready platform, then checks the network, then
     * preloads every key of every block.
     */
    private void preloadBlocks() {
        //广告位有准备好的对象，直接进行回调通知
        for (String blockId : blockPlatformKeys.keySet()) {
            HashSet<String> platformSet = blockPlatformKeys.get(blockId);
            if (hasReadyPlatform(platformSet)) {
                // Code 11 goes through notifyLoaded, so the listener hears it only while the
                // block's callback lock is open.
                AdErrorInfo notifyObject = new AdErrorInfo(blockId, 11, "Anyone");
                onReceive(notifyObject);
            }
        }
        //网络状态检查
        if (!isNetworkAllowed()) {
            return;
        }

        //各广告位的平台预加载
        for (String blockId : blockPlatformKeys.keySet()) {
            HashSet<String> platformSet = blockPlatformKeys.get(blockId);
            for (String platformId : platformSet) {
                // Zero to two wrappers, with the prior one first.
                List<PlatformWrapper> wrappers = getWrappersForPlatform(platformId);
                if (wrappers == null || wrappers.isEmpty()) {
                    Logger.warn(TAG, "[PRELOAD] Can not find the third-party platform which id is " + platformId);
                    continue;
                }

                // Wrappers whose impressions reached the limit are set aside and reported as
                // failures below.
                List<PlatformWrapper> overLimitWrappers = new ArrayList<>();
                List<PlatformWrapper> normalWrappers = new ArrayList<>(wrappers);
                for (PlatformWrapper ad : wrappers) {
                    if (ad == null) {
                        Logger.warn(TAG, "[PRELOAD] platformWrapper from findPlatformById() is null");
                        continue;
                    }
                    if (isImpressionLimitReached(ad)) {
                        overLimitWrappers.add(ad);
                        normalWrappers.remove(ad);
                    }
                }
                // A prior wrapper under its limit is preferred; a generic one is preloaded only
                // when no prior one remains.
                if (!normalWrappers.isEmpty()) {
                    boolean isLoad = false;
                    for (PlatformWrapper ad : normalWrappers) {
                        if (ad.isPrior) { //有prior就进行迭代操作
                            preloadPlatform(blockId, ad);
                            isLoad = true;
                            break;
                        }
                    }
                    if (!isLoad) {
                        for (PlatformWrapper ad : normalWrappers) {
                            if (!ad.isPrior) {
                                preloadPlatform(blockId, ad);
                                break;
                            }
                        }
                    }
                }

                //未全部超过展示次数时，再加载第一个平台
                if (overLimitWrappers.size() < wrappers.size()) {
                    preloadPlatform(blockId, wrappers.get(0));
                }

                // Each over-limit wrapper reports OUT_OF_SHOW_LIMIT, which reaches onReceive as
                // code 12.
                for (PlatformWrapper ad : overLimitWrappers) {
                    String priorTip = ad.isPrior ? "-prior" : "-generic";
                    ad.onAdFailed(blockId, ValretixAdsError.OUT_OF_SHOW_LIMIT, "Impression is out of limits.");
                    Logger.debug(TAG, "[PRELOAD] Platform " + ad.platformName + priorTip + "'s impressions are out of limits.");
                }

            }
        }
    }

    /**
     * 判断曝光是否超过了最大限制数量
     */
    private boolean isImpressionLimitReached(PlatformWrapper wrapper) {
        //判断是否超过策略表里面的最大展示次数限定
        if (wrapper.showLimit > 0) {
            // The exposure key is "interstitial" plus the platform name, with "priorit" added for
            // prior wrappers; a limit of 5 with count 5 returns true, and a limit of 0 or less
            // never does.
            String typeKey = "interstitial" + wrapper.platformName;
            if (wrapper.isPrior) {
                typeKey += "priorit";
            }
            ExposureRecord commExposureRecord = ExposureHelper.getExposureRecord(typeKey);
            return commExposureRecord.getCount() >= wrapper.showLimit;
        }
        return false;
    }

    private void preloadPlatform(String blockId, PlatformWrapper wrapper) {
        // Asks the native loader for this platform's instance, using the wrapper's app id and key
        // and the block id.
        BaseNativePlatform platformAdExRelate = NativeLoader.getInstance().createNative(wrapper.platformName, wrapper.appId, wrapper.appKey, blockId);
        if (platformAdExRelate == null) {
            Logger.warn(TAG, "[PRELOAD] Can not find the third-party platform " + wrapper.platformName + ".");
            wrapper.onAdFailed(blockId, ValretixAdsError.THIRD_PARTY_ERROR, "No platform be found.");
            return;
        }

        // status 2 means the ad is ready (see PlatformWrapper.isReady)
        int statusCode = platformAdExRelate.getStatusCode(blockId);
        // For status 1 as well as 2, the platform is only attached and no new preload is started.
        if (statusCode == 1
                || statusCode == 2) {
            wrapper.setPlatform(platformAdExRelate);
            return;
        }

        // Preloading needs a live activity; otherwise the wrapper fails with ACTIVITY_ERROR.
        if (activityRef == null
                || activityRef.get() == null) {
            Logger.warn(TAG, "[PRELOAD] Activity is destroyed, the platform " + wrapper.platformName + " preloading interrupt.");
            wrapper.onAdFailed(blockId, ValretixAdsError.ACTIVITY_ERROR, "Activity is destroyed.");
            return;
        }

        // Reports the platform to the plugin checker before the load starts.
        CheckPlugin.getInstance().reportCache(platformAdExRelate, "加载");

        // The platform must be set first, because wrapper.preload fails at once when it is null.
        wrapper.setPlatform(platformAdExRelate);
        wrapper.preload(activityRef.get());
    }

    /**
     * 获取原生广告数据
     */
    public NativeAdBeanPro getNativeAd(String blockId) {
        // Returns null, in this order, for no network, no config, a failed block probability, a
        // block over its show limit, or an unknown block.
        if (!DeviceUtils.isNetworkConnected(SdkContext.appContext)) {
            Log.e("tag_valretix", "Network disconnect!");
            return null;
        }
        //判断策略表是否存在,为空说明策略表没有被初始化
        if (adConfig == null) {
            Log.w("tag_valretix", "The configuration has not been initialize!");
            return null;
        }

        //检查广告位流量分层
        if (!adConfig.checkBlockProbability(blockId)) {
            Log.w("tag_valretix", "The block probability check does not pass.");
            return null;
        }

        //检查块超过了阈值判断
        if (!adConfig.checkShowLimit(blockId)) {
            Log.w("tag_valretix", "This block's impressions is out of limits.");
            return null;
        }

        HashSet<String> platformSet = blockPlatformKeys.get(blockId);
        if (null == platformSet || platformSet.isEmpty()) {
            Log.w("tag_valretix", "Block id does not exist or error.");
            return null;
        }

        // Once data has been handed out for a block, the same data is returned until unbindAd
        // clears it.
        PlatformWrapper wrapper = activeWrappers.get(blockId);
        if (wrapper == null) { //只有没有原生数据的情况才获取新的
            // The ready prior wrapper with the lowest priority index wins; only when none is ready
            // is a generic one picked by weight.
            List<PlatformWrapper> wrappers = getPriorWrappers(blockId);
            if (wrappers.isEmpty()) {
                wrappers = getGenericWrappers(blockId);
                Logger.debug(TAG, "This ad block has generic platform : " + wrappers.size());
                wrapper = pickWeightedWrapper(blockId, wrappers);
            } else {
                Logger.debug(TAG, "This ad block has prior platform : " + wrappers.size());
                wrapper = wrappers.get(0);
            }

            // A miss is not stored, so the next call selects again; with autoReload it also
            // triggers preloading.
            if (wrapper == null || !wrapper.fetchAdData()) {
                if (autoReload) {
                    tryPreload();
                }
                return null;
            } else {
                // Remembers the wrapper for exposure, click and unbind, and reports event "1700"
                // with the block id.
                activeWrappers.put(blockId, wrapper);
                reportEventWithExtra("1700", blockId);
                return wrapper.adData;
            }
        }
        return wrapper.adData;
    }


    /**
     * 原生广告申请：优先平台
     */
    private List<PlatformWrapper> getPriorWrappers(String blockId) {
        // Collects this block's prior wrappers that are ready, then sorts them by priority;
        // isReady may also promote a wrapper's state to LOADED.
        HashSet<String> platformSet = blockPlatformKeys.get(blockId);
        if (platformSet != null && platformSet.size() > 0 && priorWrappers.size() > 0) {
            List<PlatformWrapper> wrappers = new ArrayList<>();
            for (String platformId : platformSet) {
                PlatformWrapper priorWrapper = priorWrappers.get(platformId);
                if (priorWrapper != null && priorWrapper.isPrior && priorWrapper.isReady()) {
                    wrappers.add(priorWrapper);
                }
            }
            Collections.sort(wrappers, priorityComparator);
            return wrappers;
        } else {
            return Collections.emptyList();
        }
    }

    /**
     * 原生广告申请：其他第三方平台
     */
    private List<PlatformWrapper> getGenericWrappers(String blockId) {
        // Collects this block's generic wrappers that are ready, unsorted, in the set's iteration
        // order.
        HashSet<String> platformSet = blockPlatformKeys.get(blockId);
        if (platformSet != null && platformSet.size() > 0 && genericWrappers.size() > 0) {
            List<PlatformWrapper> wrappers = new ArrayList<>();
            for (String platformId : platformSet) {
                PlatformWrapper genericWrapper = genericWrappers.get(platformId);
                if (genericWrapper != null && !genericWrapper.isPrior && genericWrapper.isReady()) {
                    wrappers.add(genericWrapper);
                }
            }
            return wrappers;
        } else {
            return Collections.emptyList();
        }
    }

    /**
     * 原生广告申请：按权重随机选取平台
     */
    private PlatformWrapper pickWeightedWrapper(String blockId, List<PlatformWrapper> platformSet) {
        // Picks from cumulative weights scaled by 100 and truncated to int. Weights 0.25 and 0.75
        // give bounds 25 and 100, so a random value in [0, 100) below 25 picks the first wrapper
        // and any other value picks the second. A total below 0.01 gives a bound of 0, so nextInt
        // throws; the catch turns that into null.
        if (TextUtils.isEmpty(blockId) || platformSet == null || platformSet.isEmpty()) {
            Logger.debug(TAG, "Block id is empty or ready platform set is empty.");
            return null;
        } else if (platformSet.size() == 1) {
            return platformSet.get(0);
        }
        try {
            // 获得累计权重
            double totalWeight = 0.0d;
            int[] wrapperWeights = new int[platformSet.size()];
            int valueIndex = 0, factor = 100, value = 0;
            for (PlatformWrapper wrapper : platformSet) {
                totalWeight += wrapper.weight;
                wrapperWeights[valueIndex] = (int) ((totalWeight * factor));
                value = wrapperWeights[valueIndex];
                valueIndex++;
            }
            Logger.debug(TAG, "The random seed：" + value);
            // 随机生成0到总权重之间的数
            Random random = new Random();
            // The last cumulative bound is the exclusive upper limit of the random value.
            int rand = random.nextInt(value);
            Logger.debug(TAG, "The random value：" + rand);
            // 判断随机数在那个平台的权重内
            for (int index = 0; index < wrapperWeights.length; index++) {
                if (rand < wrapperWeights[index]) {
                    return platformSet.get(index);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    // <editor-fold desc="Callbacks">

    public void onAdExposed(View view, NativeAdBeanPro adContent) {
        //判断数据如何
        if ((adContent == null) || (TextUtils.isEmpty(adContent.ourBlockId) || TextUtils.isEmpty(adContent.platformName))) {
            // Incomplete data is only logged; the reload below still runs.
            Log.e("tag_valretix", "Exposure failure, the native ad data is incomplete.");
        } else {
            //重置回调锁，避免加载回调丢失
            resetBlockCallbackLock(adContent.ourBlockId);
            //曝光取值数据
            PlatformWrapper wrapper = activeWrappers.get(adContent.ourBlockId);
            // Shows only when the content equals the data handed out for this block; the activity
            // passed may already be null.
            if (wrapper != null && wrapper.platform != null && adContent.equals(wrapper.adData)) {
                wrapper.platform.show(activityRef.get(), adContent, view);
            } else {
                Log.e("tag_valretix", "Exposure failure, the native ad data is incomplete.");
            }
        }

        // Each exposure starts another preload round so the block has new ads ready.
        if (this.autoReload) {
            tryPreload();
        }
    }

    /**
     * Reopens the block's lock so the next successful load notifies the listener again; an unknown
     * block gets a new open lock.
     */
    private synchronized void resetBlockCallbackLock(String blockId) {
        if (blockCallbackLocks.containsKey(blockId)) {
            blockCallbackLocks.get(blockId).set(true);
        } else {
            Logger.warn(TAG, "No callback lock for block " + blockId + ", please check your code carefully!!");
            AtomicBoolean callbackLock = new AtomicBoolean(true);
            blockCallbackLocks.put(blockId, callbackLock);
        }
    }

    /**
     * Forwards a click to the platform only when the content matches the data handed out for its
     * block.
     */
    public void onClick(View view, NativeAdBeanPro adContent) {
        //判读数据是否完整
        if ((adContent == null) || (TextUtils.isEmpty(adContent.ourBlockId) || TextUtils.isEmpty(adContent.platformName))) {
            Log.e("tag_valretix", "The native ad data is incomplete.");
        } else {
            //取出本次广告数据
            PlatformWrapper wrapper = activeWrappers.get(adContent.ourBlockId);
            if(wrapper != null && wrapper.platform != null && adContent.equals(wrapper.adData)) {
                wrapper.platform.click(view, adContent);
            } else {
                Log.e("tag_valretix", "Unknown error!");
            }
        }
    }

    public void unbindAd(View view, NativeAdBeanPro adContent) {
        //判读数据是否完整
        if ((adContent == null) || TextUtils.isEmpty(adContent.ourBlockId)) {
            Log.e("tag_valretix", "The native ad data is incomplete.");
        } else {
            //清除广告数据item
            PlatformWrapper wrapper = activeWrappers.get(adContent.ourBlockId);
            // Removing the entry makes the next getNativeAd select a wrapper again, and
            // clearAdData makes fetchAdData read the cache again.
            activeWrappers.remove(adContent.ourBlockId);
            if (wrapper != null) {
                wrapper.clearAdData();
                if (wrapper.platform != null) {
                    wrapper.platform.unbindView(view, adContent);
                }
            } else {
                Log.e("tag_valretix", "Unknown error!");
            }
        }
    }

    // </editor-fold>

    // <editor-fold desc="Utilities">

    private List<PlatformWrapper> getWrappersForPlatform(String platformId) {
        // Returns the prior wrapper for the key, then the generic one, leaving out whichever is
        // absent.
        List<PlatformWrapper> wrappers = new ArrayList<>();
        PlatformWrapper priorWrapper = priorWrappers.get(platformId);
        if (priorWrapper != null) {
            wrappers.add(priorWrapper);
        }
        PlatformWrapper genericWrapper = genericWrappers.get(platformId);
        if (genericWrapper != null) {
            wrappers.add(genericWrapper);
        }
        return wrappers;
    }

    // </editor-fold>

    // <editor-fold desc="Notify methods">

    private synchronized void notifyLoadFailed(String blockId, int reasonCode, String reasonMsg) {
        // Failures reach the listener only while the lock is open, meaning no load success has
        // been reported since the last exposure.
        if (blockCallbackLocks.get(blockId).get() && hasListener) {
            listener.onAdLoadFailed(blockId, reasonCode, reasonMsg);
        }
    }

    /**
     * Closes the lock on the first success, so later load successes for the same block stay silent
     * until onAdExposed reopens it.
     */
    private synchronized void notifyLoaded(String blockId) {
        AtomicBoolean callbackLock = blockCallbackLocks.get(blockId);
        if (callbackLock.get()) {
            callbackLock.set(false);
            blockCallbackLocks.put(blockId, callbackLock);

            if (hasListener) {
                listener.onAdLoaded(blockId);
            }
        }
    }

    // </editor-fold>

    @Override
    public void onReceive(AdErrorInfo event) {
        // Scene is the block id; 11 is loaded, 12 failed, 13 displayed and 15 clicked, while 16
        // and 17 are only logged.
        Logger.debug(TAG, "New callback: EventId=" + event.getCode());
        switch (event.getCode()) {
            case 11:
                Logger.trace("原生广告加载成功：" + event.getMessage());
                notifyLoaded(event.getScene());
                break;
            case 12:
                Logger.trace("原生广告加载失败：" + event.getMessage());
                // Counts the block's wrappers that have neither failed nor expired. For example,
                // with one failed wrapper and another loading for one minute the count is 1 and
                // nothing is sent; after three minutes the second expires and 1001 is sent. Loaded
                // wrappers also count as pending.
                synchronized (this) {
                    HashSet<String> platformSet = blockPlatformKeys.get(event.getScene());
                    if (platformSet != null && !platformSet.isEmpty()) {
                        // count the platforms of this block that have neither failed nor expired
                        int pendingCount = 0;
                        for (String platformId : platformSet) {
                            List<PlatformWrapper> wrappers = getWrappersForPlatform(platformId);
                            if (wrappers != null && !wrappers.isEmpty()) {
                                for (PlatformWrapper wrapper : wrappers) {
                                    if (wrapper != null && wrapper.state != STATE_FAILED && !wrapper.isExpired()) {
                                        pendingCount++;
                                    }
                                }
                            }
                        }
                        if (pendingCount == 0) {
                            notifyLoadFailed(event.getScene(), 1001, "No AD ready.");
                        }
                    } else {
                        Logger.verbose(TAG, "Platform already return result, but this platform did not be cached.");
                        notifyLoadFailed(event.getScene(), 2004, "No available platform.");
                    }
                    // This break is inside the synchronized block but still ends the switch.
                    break;
                }
            case 13:
                Logger.trace("原生广告展示成功：" + event.getMessage());
                if (hasListener) {
                    listener.onAdDisplayed(event.getScene());
                }
                break;
            case 15:
                Logger.trace("原生广告点击成功：" + event.getMessage());
                if (hasListener) {
                    listener.onAdClicked(event.getScene());
                }
                break;
            case 16:
            case 17:
                Logger.trace("原生广告关闭：" + event.getMessage());
                break;
            default:
                break;
        }
    }

    /**
     * Holds one platform and placement for a block: config values, load state and time, the
     * attached platform instance and the fetched ad data. It turns the platform's callbacks into
     * AdErrorInfo codes for its receiver.
     */
    private static class PlatformWrapper implements InterstitialAdEventListener {

        private static final int STATE_IDLE = 0;
        private static final int STATE_LOADING = 11;
        private static final int STATE_LOADED = 12;
        private static final int STATE_FAILED = 13;

        /**
         * A load running longer than this no longer counts as pending when onReceive decides
         * whether to report failure.
         */
        private static final long EXPIRE_MS = 1000 * 60 * 3; // 3 minutes

        private String blockId;
        private String platformName;
        private String placementId;
        private String appId;
        private String appKey;
        /**
         * The generic constructor sets weight, and the prior one sets priority; each leaves the
         * other at 0.
         */
        private double weight;
        private int priority;
        private int loadCount;
        private int showLimit;
        private boolean isPrior;
        private String wrapperKey;
        /**
         * Written by platform callbacks and read by the loader, so it is volatile.
         */
        private volatile int state = STATE_IDLE;
        private long loadTime;

        private PlatformStatusReceiver receiver;
        private BaseNativePlatform platform;

        private NativeAdBeanPro adData;

        /**
         * Generic wrapper: it takes the rate as its weight and gets isPrior false.
         */
        public PlatformWrapper(String blockId, String appId, String appKey, AppBlockConfig.GeneralConfig genericPlat) {
            this.blockId = blockId;
            this.appId = appId;
            this.appKey = appKey;

            platformName = genericPlat.getThirdPartyName();
            placementId = genericPlat.getThirdPartyBlockId();
            weight = genericPlat.getRate();
            showLimit = genericPlat.getShowNumber();

            wrapperKey = KeyBuilder.joinKey(platformName, placementId);
            isPrior = false;
        }

        /**
         * Prior wrapper: it takes the index as its priority and gets isPrior true.
         */
        public PlatformWrapper(String blockId, String appId, String appKey, AppBlockConfig.PriorityConfig priorPlat) {
            this.blockId = blockId;
            this.appId = appId;
            this.appKey = appKey;

            platformName = priorPlat.getThirdPartyName();
            placementId = priorPlat.getThirdPartyBlockId();
            priority = priorPlat.getIndex();
            showLimit = priorPlat.getShowNumber();

            wrapperKey = KeyBuilder.joinKey(platformName, placementId);
            isPrior = true;
        }

        public void setReceiver(PlatformStatusReceiver receiver) {
            this.receiver = receiver;
        }

        public void setPlatform(BaseNativePlatform platform) {
            this.platform = platform;
        }

        /**
         * Records LOADING and the start time that isExpired reads; without a platform it fails at
         * once with code 12.
         */
        public void preload(Activity activity) {
            if (platform != null) {
                state = STATE_LOADING;
                loadTime = System.currentTimeMillis();
                platform.preload(activity, appId, placementId, appKey, blockId, this);
            } else {
                Logger.verbose(TAG, "Are you forget to set BasePlatform?");
                state = STATE_FAILED;
                CheckPlugin.getInstance().reportCache(platform, "失败", "The platform " + platformName + "'s instance is null.");
                if (receiver != null) {
                    receiver.onReceive(new AdErrorInfo(blockId, 12, wrapperKey));
                }
            }
        }

        /**
         * Also asks the platform, and status 2 promotes the state to LOADED even if onCacheReady
         * was not received.
         */
        public boolean isReady() {
            boolean ret = (state == STATE_LOADED);
            if (platform != null
                    && platform.getStatusCode(blockId) == 2) {
                state = STATE_LOADED;
                ret = true;
            }
            return ret;
        }

        /**
         * Only a wrapper still in LOADING can expire.
         */
        public boolean isExpired() {
            return (state == STATE_LOADING)
                    && (System.currentTimeMillis() - loadTime >= EXPIRE_MS);
        }

        /**
         * Get the ad's content
         */
        public synchronized boolean fetchAdData() {
            try {
                if (adData == null) {
                    Logger.verbose(TAG, "获取原生数据");
                    adData = NativeAdCache.getInstance().get(blockId, platformName);
                }
                return adData != null;
            } catch (Throwable e) {
                e.printStackTrace();
                return false;
            }
        }

        public synchronized void clearAdData() {
            Logger.verbose(TAG, "重置原生数据");
            adData = null;
        }

        @Override
        public void onAdFailed(String blockId, ValretixAdsError error, String message) {
            Logger.debug(TAG, "onAdFailed:" + blockId + "   " + error + "   " + message);
            // FAILED removes this wrapper from the pending count in onReceive.
            state = STATE_FAILED;
            CheckPlugin.getInstance().reportCache(platform, "失败", message);
            if (receiver != null) {
                receiver.onReceive(new AdErrorInfo(blockId, 12, wrapperKey));
            }
        }

        @Override
        public void onAdShow(String blockId, String platformId) {
            Logger.debug(TAG, "onAdShow:" + blockId);
            // Counts an exposure for the block and one for the platform, with "priorit" added to
            // the platform key for prior wrappers.
            ExposureHelper.increaseExposure(blockId);
            ExposureHelper.increaseExposure(isPrior ? "native" + platformName + "priorit" : "native" + platformName);
            if (receiver != null) {
                receiver.onReceive(new AdErrorInfo(blockId, 13, wrapperKey));
            }
        }

        @Override
        public void onAdClose(String blockId) {
            Logger.debug(TAG, "onAdClose:" + blockId);
            if (receiver != null) {
                receiver.onReceive(new AdErrorInfo(blockId, 16, wrapperKey));
            }
        }

        @Override
        public void onCacheReady(String blockId) {
            Logger.debug(TAG, "onCacheReady:" + blockId);
            // LOADED makes isReady true and leads to code 11 for the block.
            state = STATE_LOADED;
            CheckPlugin.getInstance().reportCache(platform, "就绪");
            if (receiver != null) {
                receiver.onReceive(new AdErrorInfo(blockId, 11, wrapperKey));
            }
        }

        @Override
        public void onAdClick(String blockId) {
            Logger.debug(TAG, "onAdClick:" + blockId);
            if (receiver != null) {
                receiver.onReceive(new AdErrorInfo(blockId, 15, wrapperKey));
            }
        }
    }

    /**
     * Orders wrappers by ascending priority index; nulls, the same wrapper and equal indexes
     * compare as 0.
     */
    static class PriorityComparator implements Comparator<PlatformWrapper> {

        @Override
        public int compare(PlatformWrapper lhs, PlatformWrapper rhs) {
            return comparePriority(lhs, rhs);
        }

        public int comparePriority(PlatformWrapper lhs, PlatformWrapper rhs) {
            if (lhs == null || rhs == null
                    || lhs.equals(rhs)
                    || lhs.priority == rhs.priority) {
                return 0;
            }
            return (lhs.priority > rhs.priority) ? 1 : -1;
        }
    }
}

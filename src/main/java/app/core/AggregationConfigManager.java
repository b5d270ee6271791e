/*
 * Holds one aggregation config per ad type (1, 2, 4, 5) and serves it from three tiers: an
 * in-memory SparseArray, then the persisted ConfigCache entry, then a network request to the URL
 * that the matching loader reported at construction. Network answers are stored by saveConfig,
 * which turns the server's lifeCycle into a lastModifiedTime stamp that isConfigValid checks
 * later. A server code of 3002 or 3003 is remembered per type in stateCodes, and isTypeAvailable
 * then rejects every later load of that type before any cache or network lookup. Splash loading
 * differs from the other types: it still queries the network after a cache hit, and in that case
 * it only persists the result without replacing the memory entry.
 */
package app.core;

import android.util.SparseArray;
import android.util.SparseIntArray;

import com.valretix.adutil.utils.CheckPlugin;
import com.valretix.core.RequestCallback;
import com.valretix.core.bean.AggregationConfigBean;
import com.valretix.core.bean.AggregationConfigBean.RealConfig;

/**
 * 聚合配置管理器
 * Fetch config from the server and cache it.
 */
public final class AggregationConfigManager {

    public static final String TAG = "ValretixAds_" + AggregationConfigManager.class.getSimpleName();
    /**
     * Persisted ConfigCache keys, one per ad type, selected by getCacheKey.
     */
    public static final String SPLASH_CONFIG_KEY = "__aggregation_splash_ad_config__";
    public static final String INSERT_CONFIG_KEY = "__aggregation_insert_ad_config__";
    public static final String NATIVE_CONFIG_KEY = "__aggregation_native_ad_config__";
    public static final String VIDEO_CONFIG_KEY = "__aggregation_video_ad_config__";
    /**
     * Config endpoints, read once from the loaders in the constructor; nothing in this class
     * refreshes them afterwards.
     */
    private String splashUrl;
    private String insertUrl;
    private String nativeUrl;
    private String videoUrl;
    /**
     * In-memory configs keyed by ad type. An entry can be null after a failed network answer, and
     * getConfig then returns that null.
     */
    private SparseArray<RealConfig> configCache;
    /**
     * Holds only 3002 or 3003 per type. Nothing in this class removes an entry, so a closed type
     * stays closed for the life of this instance.
     */
    private SparseIntArray stateCodes;// 状态码

    /**
     * Holder idiom: the instance, and with it the loader lookups in the constructor, is created on
     * the first getInstance call, and class initialization makes that creation thread-safe.
     */
    private static final class SingletonHolder {
        static final AggregationConfigManager INSTANCE = new AggregationConfigManager();
    }

    private AggregationConfigManager() {
        splashUrl = SplashLoader.getInstance().getSupported();
        insertUrl = InterstitialLoader.getInstance().getSupported();
        nativeUrl = NativeLoader.getInstance().getSupported();
        videoUrl = VideoPlatformManager.getInstance().getSupported();
        configCache = new SparseArray<RealConfig>();
        stateCodes = new SparseIntArray();
    }

    public static AggregationConfigManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * Get config from cache.
     *
     * @param configType config type
     * @return RealConfig
     * @see RealConfig
     */
    public RealConfig getConfig(int configType) {
        // Any other type returns null. SparseArray.get also returns null for a type that was never
        // stored.
        if (configType == 4 ||
                configType == 2 ||
                configType == 5 || configType == 1) {
            return configCache.get(configType);
        } else {
            return null;
        }
    }

    /**
     * This config is easy out date.
     *
     * @param lifeTime Max valid time.
     * @param lastTime Last update time.
     * @return false - if config is expired.
     */
    private boolean isConfigValid(long lifeTime, long lastTime) {
        long currentTime = System.currentTimeMillis();
        // Times are in milliseconds. For example, a lifeTime of 3600000 with lastTime 1000000 ms
        // ago gives true, while 4000000 ms ago gives false. The -1 stamp that saveConfig writes
        // for a zero lifetime fails the lastTime > 0 test.
        if (lifeTime > 0 && lastTime > 0 && currentTime - lastTime <= lifeTime) {
            return true;
        }
        return false;
    }

    /**
     * 获取Splash广告配置信息
     *
     * @param requestCallback 请求回调
     */
    public void loadSplashConfig(String appId, RequestCallback requestCallback) {
        // The checks below call requestCallback without a null check, so the caller must pass a
        // non-null callback.
        if (!isTypeAvailable(4, requestCallback)) return;

        boolean isFinishRequest = false;
        RealConfig realConfig = getConfig(4);
        // Unlike loadConfigByType, the memory entry is age-checked here, but its list sizes and
        // serverInfo are not.
        if (realConfig != null && realConfig.appBlockIdList != null && realConfig.thirdBlockList != null && realConfig.thirdPartyAppInfo != null &&
                realConfig.globalConfig != null && isConfigValid(realConfig.globalConfig.lifeCycle, realConfig.globalConfig.lastModifiedTime)) {//缓存有可用
            com.valretix.common.utils.Logger.d(TAG, "[type=4] Local config is effective, complete loading config.");
            com.valretix.common.utils.Logger.d(TAG, "[type=4] ===> " + realConfig.toString());
            isFinishRequest = true;
            requestCallback.onComplete(realConfig);
        }

        if (!isFinishRequest) {//内存没有，从缓存取
            // The cast assumes the persisted value is a RealConfig. A hit is copied into memory so
            // that later calls stop at the first check.
            RealConfig cache = (RealConfig) ConfigCache.getInstance().get(getCacheKey(4));
            if (cache != null && cache.appBlockIdList != null && cache.thirdBlockList != null && cache.thirdPartyAppInfo != null &&
                    cache.globalConfig != null && isConfigValid(cache.globalConfig.lifeCycle, cache.globalConfig.lastModifiedTime)) {
                configCache.put(4, cache);
                com.valretix.common.utils.Logger.d(TAG, "[type=4] Local config is effective, complete loading config.");
                com.valretix.common.utils.Logger.d(TAG, "[type=4] ===> " + cache.toString());
                isFinishRequest = true;
                requestCallback.onComplete(cache);
            }
        }

        // The network is queried even after a cached answer; isFinishRequest keeps the callback
        // from receiving a second onComplete or a later onError.
        requestSplashFromNetwork(appId, isFinishRequest, requestCallback);
    }

    /**
     * isFinishRequest is fixed when the request is sent. Once a cached config has been delivered,
     * it silences every callback and keeps saveConfig from replacing the memory entry that was
     * just served.
     */
    private void requestSplashFromNetwork(String appId, final boolean isFinishRequest, final RequestCallback requestCallback) {
        sendConfigRequest(appId, 4);
        final String url = getConfigUrl(4);
        com.valretix.adutil.network.AdHttpHelper.getInstance().requestAggregationConfig(com.valretix.core.SdkContext.appKey, appId, 4, url, new RequestCallback() {
            @Override
            public void onComplete(Object... params) {
                // params[0] is taken as an AggregationConfigBean. ret 0 with data counts as
                // success; ret 0 without data is reported as 500201.
                AggregationConfigBean configBean = (AggregationConfigBean)params[0];
                String error = null;
                if (configBean.ret == 0) {
                    if (configBean.data != null) {
                        com.valretix.common.utils.Logger.d(TAG, "[type=" + 4 + "] Load network splash AD config successfully." + isFinishRequest);
                        if(!isFinishRequest){
                            requestCallback.onComplete(configBean.data);
                        }
                        saveConfig(configBean.data, 4, !isFinishRequest);
                    } else {
                        error = "Data returned from server is empty.";
                        CheckPlugin.getInstance().reportConfigError("异常", 500201, 4);
                        com.valretix.common.utils.Logger.e(TAG, "[type=" + 4 + "] " + error);
                        if(!isFinishRequest){
                            requestCallback.onError(500201, error);
                        }
                    }
                } else {
                    CheckPlugin.getInstance().reportConfigError("异常", configBean.ret, 4);


                    // app 或者 block 状态是关闭，记录状态码
                    if(configBean.ret == 3002 || configBean.ret == 3003){
                        // Recording the code makes isTypeAvailable reject the next load of this
                        // type at once.
                        stateCodes.put(4, configBean.ret);
                    }

                    // Persists null for the type. When nothing has been served yet, the memory
                    // entry is also replaced with null.
                    saveConfig(null, 4, !isFinishRequest);
                    error = "Data error from server.";
                    com.valretix.common.utils.Logger.e(TAG, "[type=" + 4 + "] Data error from server., error code is " +
                            configBean.ret + ", error message is " + configBean.msg);
                    if(!isFinishRequest){
                        // Server codes map to caller codes: 3002 to 5005, 3003 to 5006, and any
                        // other non-zero ret to 500101.
                        if(configBean.ret==3002){
                            if (requestCallback != null) {
                                requestCallback.onError(5005, "App state is closed.");
                            }

                        }else if(configBean.ret==3003){
                            if (requestCallback != null) {
                                requestCallback.onError(5006, "Block state is closed.");
                            }
                        }else if (requestCallback != null) {
                            requestCallback.onError(500101, error);
                        }
                    }
                }
            }

            @Override
            public void onError(int code, String msg) {
                // Transport errors reach the caller only if no cached config was delivered first.
                if(!isFinishRequest){
                    requestCallback.onError(code, msg);
                }
            }
        });
    }

    /**
     * 获取广告配置信息
     *
     * @param adType          广告类型
     * @param requestCallback 请求回调
     */
    public void loadConfig(int adType, RequestCallback requestCallback) {
        // Loads without an app id, so both the stat event and the request carry an empty string.
        loadConfigByType("", adType, requestCallback);
    }

    /*
     *  类型是否可用 false为关闭
     */
    private boolean isTypeAvailable(int type, RequestCallback requestCallback) {
        // SparseIntArray.get returns 0 for a type never recorded, so such a type passes. The error
        // callback fires here, so callers simply return on false.
        if (stateCodes == null) return true;
        if (stateCodes.get(type) == 3002) {
            if (requestCallback != null) {
                requestCallback.onError(5005, "App state is closed.");
            }
            return false;
        } else if (stateCodes.get(type) == 3003) {
            if (requestCallback != null) {
                requestCallback.onError(5006, "Block state is closed.");
            }
            return false;
        }
        return true;
    }


    /**
     * 获取各广告场景 拉取聚合配置信息
     *
     * @param adType          广告类型
     * @param requestCallback 请求回调
     */
    public void loadConfigByType(String appId, int adType, final RequestCallback requestCallback) {
        //  先判断 type 状态是否关闭
        if (!isTypeAvailable(adType, requestCallback)) return;


        RealConfig realConfig = getConfig(adType);
        // The memory entry is accepted on completeness alone: all four parts present and the three
        // lists non-empty, with no age check. A hit ends the call without any network request.
        if (realConfig != null && realConfig.globalConfig != null && realConfig.appBlockIdList != null && realConfig.appBlockIdList.size() > 0
                && realConfig.thirdBlockList != null && realConfig.thirdBlockList.size() > 0
                && realConfig.thirdPartyAppInfo != null && realConfig.thirdPartyAppInfo.size() > 0
                && realConfig.serverInfo != null) {
            com.valretix.common.utils.Logger.d(TAG, "[type=" + adType + "] Local config is effective, complete loading config.");
            com.valretix.common.utils.Logger.d(TAG, "[type=" + adType + "] ===> " + realConfig.toString());
            requestCallback.onComplete(getConfig(adType));
            return;
        }

        RealConfig cacheResult = (RealConfig) ConfigCache.getInstance().get(getCacheKey(adType));
        // The persisted copy must meet the same completeness test and also be within its lifetime;
        // a hit is promoted into memory.
        if (cacheResult != null && cacheResult.globalConfig != null && cacheResult.appBlockIdList != null && cacheResult.appBlockIdList.size() > 0 && cacheResult.thirdBlockList != null && cacheResult.thirdBlockList.size() > 0 && cacheResult.thirdPartyAppInfo != null && cacheResult.thirdPartyAppInfo.size() > 0
                && cacheResult.serverInfo != null && isConfigValid(cacheResult.globalConfig.lifeCycle, cacheResult.globalConfig.lastModifiedTime)) {
            configCache.put(adType, cacheResult);

            com.valretix.common.utils.Logger.d(TAG, "[type=" + adType + "] Local config is effective, complete loading config.");
            com.valretix.common.utils.Logger.d(TAG, "[type=" + adType + "] ===> " + cacheResult.toString());

            requestCallback.onComplete(cacheResult);
        } else {
            // Any miss, including an expired persisted copy, goes to the network.
            requestConfigFromNetwork(appId, adType, requestCallback);
        }
    }

    /**
     * Maps server codes the same way as the splash request, but it always reports to the callback
     * and always updates the memory entry.
     */
    private void requestConfigFromNetwork(String appId, final int type, final RequestCallback requestCallback) {

        sendConfigRequest(appId, type);
        String url = getConfigUrl(type);

        com.valretix.adutil.network.AdHttpHelper.getInstance().requestAggregationConfig(com.valretix.core.SdkContext.appKey, appId, type, url, new RequestCallback() {
            @Override
            public void onComplete(Object... params) {
                AggregationConfigBean configBean = (AggregationConfigBean)params[0];
                String error = null;


                if (configBean.ret == 0) {
                    if (configBean.data != null) {
                        com.valretix.common.utils.Logger.i(TAG, "[type=" + type + "] Load network AD config successfully.");
                        // The callback runs before saveConfig, so the object it receives gets its
                        // lastModifiedTime stamp only afterwards.
                        requestCallback.onComplete(configBean.data);
                        saveConfig(configBean.data, type, true);
                    } else {
                        error = "Data returned from server is empty.";
                        com.valretix.common.utils.Logger.e(TAG, "[type=" + type + "] " + error);
                        requestCallback.onError(500201, error);
                    }
                } else {
                    CheckPlugin.getInstance().reportConfigError("异常", configBean.ret, type);

                    if (configBean.ret == 3002 || configBean.ret == 3003) {
                        stateCodes.put(type, configBean.ret);
                    }
                    // Replaces the memory entry for the type with null and persists null.
                    saveConfig(null, type, true);
                    error = "Data error from server.";
                    com.valretix.common.utils.Logger.e(TAG, "[type=" + type + "] Data error from server., error code is " +
                            configBean.ret + ", error message is " + configBean.msg);

                    if (configBean.ret == 3002) {
                        if (requestCallback != null) {
                            requestCallback.onError(5005, "App state is closed.");
                        }
                    } else if (configBean.ret == 3003) {
                        if (requestCallback != null) {
                            requestCallback.onError(5006, "Block state is closed.");
                        }
                    } else if (requestCallback != null) {
                        requestCallback.onError(500101, error);
                    }
                }
            }

            @Override
            public void onError(int code, String msg) {
                requestCallback.onError(code, msg);

            }
        });
    }

    /**
     * Save config
     *
     * @param realConfig  configuration bean.
     * @param type        config type.
     * @param saveToCache need to save in temp cache.
     */
    private void saveConfig(RealConfig realConfig, int type, boolean saveToCache) {
        // The same RealConfig object is stamped, kept in memory when saveToCache is set, and
        // persisted with a time in seconds. A null config passes -1 through unchanged.
        long currentTiem = System.currentTimeMillis();
        int time = -1;
        if (realConfig != null && realConfig.globalConfig != null) {
            // The division applies before the cast. For example, a lifeCycle of 3600000 ms gives
            // 3600 s and stamps the current time. A lifeCycle of 500 gives 0, so the entry is
            // marked expired. A null config or globalConfig keeps -1.
            time = (int)(realConfig.globalConfig.lifeCycle / 1000);
        }

        if (time > 0) {//缓存时长大于0，记录更新时间
            realConfig.globalConfig.lastModifiedTime = currentTiem;
        } else if (time != -1) {//缓存时长小于等于0，不缓存；当时长是-1时，缓存不变，继续使用（保持上一次更新时间）
            realConfig.globalConfig.lastModifiedTime = -1;
        }

        // The put happens even when realConfig is null, which clears the memory entry for the
        // type.
        if (saveToCache) {
            configCache.put(type, realConfig);
        }

        com.valretix.common.utils.Logger.d(TAG, "[type=" + type + "] Save network config, updateMemoryCache=" + saveToCache + ", saveTime=" + time + "s.");
        ConfigCache.getInstance().put(getCacheKey(type), realConfig, time);
    }

    /**
     * Types without a case get "", which is still passed on to the request.
     */
    private String getConfigUrl(int type) {
        String url = "";
        switch (type) {
            case 4:
                url = splashUrl;
                break;
            case 1:
                url = videoUrl;
                break;
            case 5:
                url = nativeUrl;
                break;
            case 2:
                url = insertUrl;
                break;
        }
        return url;
    }

    /**
     * Send config request event
     */
    private void sendConfigRequest(String appId, int type) {
        // The app id is sent in the block id field. sspType 2 matches the event AdConfigManager2
        // sends for request type 2, except that here it also goes through fillRequestParams.
        com.valretix.adutil.network.AdStatReporter.ReportEvent event = new com.valretix.adutil.network.AdStatReporter.ReportEvent().setSspType(2).setAdType(type)
                .setBlockId(appId).setEventType("01");
        com.valretix.adutil.network.AdStatReporter.getInstance().sendReport(com.valretix.adutil.network.AdReporter.fillRequestParams(type, event));
    }

    /**
     * Covers the same four types as getConfigUrl and getConfig; any other type gets "".
     */
    private String getCacheKey(int type) {
        String key = "";
        switch (type) {
            case 4:
                key = SPLASH_CONFIG_KEY;
                break;
            case 1:
                key = VIDEO_CONFIG_KEY;
                break;
            case 5:
                key = NATIVE_CONFIG_KEY;
                break;
            case 2:
                key = INSERT_CONFIG_KEY;
                break;
        }
        return key;
    }

}

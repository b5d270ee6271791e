/*
 * Fetches ad configuration from the server for each ad type and hands it to a per-type
 * ConfigProcessor held by one shared instance. loadConfig and loadAggregationConfig each make sure
 * a processor exists, report a request event through NetworkManager, then ask AdHttpHelper for the
 * config. Source 2 (aggregation) replies are unpacked into a global config, block lists and server
 * info, while other sources carry an AdData JSON that is decoded and macro-expanded. When the
 * request fails, and in several cases where the reply cannot be applied, the code falls back to a
 * config string kept in LocalStorage, and the caller is told through its listener or callback
 * either way.
 */
package app.core;

import android.text.TextUtils;

import com.valretix.ValretixAdsError;
import com.valretix.adutil.network.AdRequestStateListener;
import com.valretix.adutil.network.AdHttpHelper;
import com.valretix.adutil.network.NetworkManager;
import com.valretix.adutil.network.ReportHelper;
import com.valretix.adutil.parser.AdData;
import com.valretix.adutil.parser.GlobalConfig;
import com.valretix.adutil.parser.ServerInfo;
import com.valretix.adutil.utils.MacroReplacer;
import com.valretix.bannertemp.config.BannerConfigCache;
import com.valretix.common.utils.LocalStorage;
import com.valretix.common.utils.Logger;
import com.valretix.core.RequestCallback;
import com.valretix.core.SdkContext;
import com.valretix.listener.AdConfigRequestListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 管理各个广告类型的配置策略类
 */
public class AdConfigManager {
    private static final String LOG_TAG = "ValretixAds_" + AdConfigManager.class.getSimpleName();
    /**
     * Set once under the class lock in getInstance; volatile so other threads see the fully built
     * instance.
     */
    private static volatile AdConfigManager instance;

    /**
     * Maps a boxed ad type (Integer) to its processor; entries are added only in initProcessor,
     * and only under Integer keys.
     */
    private HashMap<Object, ConfigProcessor> processors = new HashMap<>();


    private AdConfigManager() {
    }

    public static AdConfigManager getInstance() {
        // Double-checked locking: the unsynchronized check skips the lock once the instance
        // exists, and the second check stops two threads that both passed the first from each
        // building one.
        if (instance == null) {
            synchronized (AdConfigManager.class) {
                if (instance == null) {
                    instance = new AdConfigManager();
                }
            }
        }
        return instance;
    }

    /**
     * Creates the processor for a type once: types 1, 2, 4, 5 and 7 get VideoConfigManager,
     * InterstitialConfigManager, NativeConfigManager, EmptyNativeConfigManager and
     * BannerConfigCache; any other type adds nothing, so later getProcessor calls for it return
     * null.
     */
    public void initProcessor(int type, String appKey) {
        ConfigProcessor processor;
        // An already registered type keeps its processor, so repeated loads reuse it along with
        // the config already set on it.
        if (processors.containsKey(type) || processors.containsKey(appKey)) {
            return;
        }
        switch (type) {
            case 1:
                processor = new VideoConfigManager();
                processors.put(type, processor);
                break;
            case 2:
                processor = new InterstitialConfigManager();
                processors.put(type, processor);
                break;
            case 4:
                processor = new NativeConfigManager();
                processors.put(type, processor);
                break;
            case 5:
                processor = new EmptyNativeConfigManager();
                processors.put(type, processor);
                break;
            case 7:
                processor = new BannerConfigCache();
                processors.put(type, processor);
                break;
            default:
                break;
        }
    }

    /**
     * Lazily creates the processor; returns null for a type initProcessor does not handle, which
     * both apply methods check for.
     */
    public ConfigProcessor getProcessor(int type, String appKey) {
        if (!processors.containsKey(type)) {
            initProcessor(type, appKey);
        }
        return processors.get(type);
    }

    /**
     * Registers the processor, reports the request event, then starts the request;
     * listener.onFinished(appKey) is called when the config has been applied and also when every
     * fallback has failed.
     */
    public void loadConfig(int source, int type, String placementId, String appKey, String gameVersion, final AdConfigRequestListener listener) {
        initProcessor(type, appKey);
        reportRequest(source, type, appKey);
        requestConfig(source, type, placementId, appKey, gameVersion, listener);
    }

    /**
     * Always uses source 2: SdkContext.appKey goes in as the agent key, the block id is empty, and
     * the appKey argument is passed in the version position of requestAggregationConfig.
     */
    public void loadAggregationConfig(int type, String appKey, final RequestCallback callback) {
        initProcessor(type, "");
        reportRequest(2, type, "");
        requestAggregationConfig(type, SdkContext.appKey, "", appKey, callback);
    }

    private void reportRequest(int source, int type, String appKey) {
        // source 2 is the aggregation config, anything else the DSP config
        if (source == 2) {
            NetworkManager.NetworkEvent networkEvent = new NetworkManager.NetworkEvent()
                    .setConfigSource(2)
                    .setAdType(type)
                    .setEventType("01");
            NetworkManager.getInstance().report(networkEvent);
        } else {
            NetworkManager.NetworkEvent networkEvent = new NetworkManager.NetworkEvent()
                    .setConfigSource(1)
                    .setAdType(type)
                    .setAppKey(appKey)
                    .setEventType("01");
            // Only the DSP event carries the app key, and it is passed through
            // ReportHelper.fillEvent before sending.
            NetworkManager.getInstance().report(ReportHelper.fillEvent(type, networkEvent));
        }
    }


    private void requestConfig(final int source, final int type, String placementId, final String appKey, String gameVersion, final AdConfigRequestListener listener) {
        AdHttpHelper.getInstance().requestConfig(source, type, placementId, appKey, gameVersion, new AdRequestStateListener() {
            @Override
            public void onRequestSuccess(int type, Map<String, Object> info) {
                // A null or empty map counts as CONFIG_ERROR and goes through onRequestFailed,
                // that is, the local-cache fallback.
                if (info != null && !info.isEmpty()) {
                    try {
                        if (source == 2) {
                            // Inside the RequestCallback below, this would mean the callback, so
                            // the enclosing listener is kept here to let onError reach its cache
                            // fallback; adType is a final copy of type for the same inner class.
                            final AdRequestStateListener requestListener = this;
                            final int adType = type;
                            applyAggregationConfig(type, info, new RequestCallback() {
                                @Override
                                public void onComplete(Object... args) {
                                    if (listener != null) {
                                        listener.onFinished(appKey);
                                    }
                                }

                                @Override
                                public void onError(int errorCode, String msg) {
                                    // An incomplete aggregation reply is retried from the local
                                    // cache rather than reported straight to the listener.
                                    requestListener.onRequestFailed(adType, ValretixAdsError.CONFIG_DATA_ERROR);
                                }
                            });
                        } else {
                            // DSP replies must hold a JSONObject under AdData; a value of another
                            // class makes the cast throw, which the catch below handles.
                            JSONObject adData = (JSONObject) info.get("AdData");
                            if (adData == null) {
                                this.onRequestFailed(type, ValretixAdsError.CONFIG_DATA_ERROR);
                                return;
                            }
                            applyAdConfig(type, appKey, adData, listener);
                        }
                    } catch (Exception e) {
                        Logger.error(LOG_TAG, "Failed to setup the ads config, error msg: "
                                + e.getMessage());
                        // Any exception, a wrong type in the map included, is treated as bad data
                        // and falls back to the cache.
                        this.onRequestFailed(type, ValretixAdsError.CONFIG_DATA_ERROR);
                    }
                } else {
                    this.onRequestFailed(type, ValretixAdsError.CONFIG_ERROR);
                }
            }

            @Override
            public void onRequestFailed(int type, ValretixAdsError error) {
                Logger.debug(LOG_TAG, "onRequestFailed:adType=" + type + "error=" + error);
                // For types with no cache key the string is empty, so the listener is simply told
                // it finished.
                String localCache = getLocalCache(source, type, appKey);
                if (!TextUtils.isEmpty(localCache)) {
                    try {
                        JSONObject cacheJson = new JSONObject(localCache);

                        // Cached aggregation data is first turned into a map with
                        // AdHttpHelper.parseConfigData; cached DSP data is passed whole to
                        // applyAdConfig, with no AdData lookup.
                        if (source == 2) {
                            Map<String, Object> info = AdHttpHelper.parseConfigData(cacheJson);
                            applyAggregationConfig(type, info, new RequestCallback() {
                                @Override
                                public void onComplete(Object... args) {
                                    if (listener != null) {
                                        listener.onFinished(appKey);
                                    }
                                }

                                @Override
                                public void onError(int errorCode, String msg) {
                                    // Both outcomes end in onFinished, so a bad cache does not
                                    // loop back into onRequestFailed.
                                    if (listener != null) {
                                        listener.onFinished(appKey);
                                    }
                                }
                            });

                        } else {
                            applyAdConfig(type, appKey, cacheJson, listener);
                        }
                    } catch (Exception e) {
                        Logger.error(LOG_TAG, "Failed to setup the ads config, error msg: "
                                + e.getMessage());
                        // The caller still hears back when the cached string is not valid JSON or
                        // cannot be applied.
                        if (listener != null) {
                            listener.onFinished(appKey);
                        }
                    }
                } else {
                    Logger.info(LOG_TAG, "Failed to getPlatformStrategy ads config, local cache is empty.");
                    if (listener != null) {
                        listener.onFinished(appKey);
                    }
                }
            }

            @Override
            public void onRequestStart() {
            }
        });
    }

    /**
     * Like requestConfig but always source 2 and reporting to a RequestCallback: onComplete after
     * a full aggregation config is applied, onError(-1, null) when neither the server nor the
     * cache yields one.
     */
    private void requestAggregationConfig(final int type, String agentAppKey, String adBlockId, String version, final RequestCallback callback) {
        AdHttpHelper.getInstance().requestConfig(2, type, agentAppKey, adBlockId, version, new AdRequestStateListener() {
            @Override
            public void onRequestSuccess(int type, Map<String, Object> info) {
                if (info == null || info.isEmpty()) {
                    this.onRequestFailed(type, ValretixAdsError.CONFIG_ERROR);
                    return;
                }
                try {
                    // If the reply lacks a field, applyAggregationConfig calls onError itself and
                    // the cache is not consulted; only an exception thrown here leads to
                    // onRequestFailed.
                    applyAggregationConfig(type, info, callback);

                } catch (Exception e) {
                    e.printStackTrace();
                    Logger.error(LOG_TAG, "[type=" + type + "] Failed to setup the ads config, error msg: "
                            + e.toString());
                    this.onRequestFailed(type, ValretixAdsError.CONFIG_DATA_ERROR);
                }
            }

            @Override
            public void onRequestFailed(int type, ValretixAdsError error) {
                Logger.debug(LOG_TAG, "[type=" + type + "] Failed to load network ads config, "
                        + "the error message is " + error);
                /* 服务器发生异常，取本地缓存的数据进行解析 */
                String localCache = getLocalCache(2, type, adBlockId);
                // For source 2 the placement argument of getLocalCache is not used, so adBlockId
                // does not change which key is read.
                if (!TextUtils.isEmpty(localCache)) {
                    try {
                        JSONObject cacheJson = new JSONObject(localCache);
                        Map<String, Object> info = AdHttpHelper.parseConfigData(cacheJson);
                        applyAggregationConfig(type, info, callback);

                    } catch (Exception e) {
                        Logger.error(LOG_TAG, "[type=" + type + "] Failed to setup the ads config, error msg: "
                                + e.toString());
                        if (callback != null) {
                            callback.onError(-1, null);
                        }
                    }
                } else {
                    Logger.info(LOG_TAG, "[type=" + type + "] Failed to load ads config, local cache is empty.");
                    if (callback != null) {
                        callback.onError(-1, null);
                    }
                }
            }

            @Override
            public void onRequestStart() {
            }
        });
    }

    /**
     * Picks the LocalStorage key by type and source: source 2 reads video_data, interstitial_data
     * or native_data, other sources read the dsp_ keys, and only the DSP native key appends
     * placementId, e.g. type 5, source 1, placementId "p1" reads dsp_native_datap1. Types 4 and 7
     * and any other type return the empty string.
     */
    private String getLocalCache(int source, int type, String placementId) {
        String localCache = "";
        switch (type) {
            case 1:
                localCache = source == 2 ? LocalStorage.getString("video_data") : LocalStorage.getString("dsp_video_data");
                break;
            case 2:
                localCache = source == 2 ? LocalStorage.getString("interstitial_data") : LocalStorage.getString("dsp_interstitial_data");
                break;
            case 5:
                localCache = source == 2 ? LocalStorage.getString("native_data") : LocalStorage.getString("dsp_native_data" + placementId);
                break;
        }
        return localCache;
    }

    /**
     * Stores the five aggregation entries on the type's processor only when all are present and no
     * list is empty; otherwise the processor keeps what it held before and the callback gets
     * onError(-1, null). An entry of an unexpected class throws ClassCastException, which each
     * caller's try block catches.
     */
    private void applyAggregationConfig(int type, Map<String, Object> info, RequestCallback callback) {
        GlobalConfig globalConfig = info.get("globalConfig") == null ? null
                : (GlobalConfig) info.get("globalConfig");
        List appBlockInfoList = info.get("appBlockIdList") == null ? null
                : (List) info.get("appBlockIdList");
        List thirdPartyAppInfo = info.get("thirdPartyAppInfo") == null ? null
                : (List) info.get("thirdPartyAppInfo");
        List thirdBlockList = info.get("thirdBlockList") == null ? null
                : (List) info.get("thirdBlockList");
        ServerInfo serverInfo = info.get("serverInfo") == null ? null
                : (ServerInfo) info.get("serverInfo");
        ConfigProcessor processor = getProcessor(type, "");
        if (processor != null) {
            if (globalConfig == null || appBlockInfoList == null || appBlockInfoList.isEmpty()
                    || thirdPartyAppInfo == null || thirdPartyAppInfo.isEmpty()
                    || thirdBlockList == null || thirdBlockList.isEmpty() || serverInfo == null) {
                Logger.error(LOG_TAG, "[type=" + type + "] The aggregation config is error.");
                if (callback != null) {
                    callback.onError(-1, null);
                }
                return;
            }
            // All five setters run before onComplete, so the callback sees the new config in
            // place.
            processor.setGlobalConfig(globalConfig);
            processor.setAppBlockIdList(appBlockInfoList);
            processor.setThirdPartyAppInfo(thirdPartyAppInfo);
            processor.setThirdBlockList(thirdBlockList);
            processor.setServerInfo(serverInfo);
            if (callback != null) {
                callback.onComplete();
            }
        } else {
            Logger.error(LOG_TAG, "[type=" + type + "] The ConfigProcessor is null.");
            if (callback != null) {
                callback.onError(-1, null);
            }
        }
    }

    /**
     * Decodes the JSON into a fresh AdData, runs MacroReplacer over it with the SDK context, then
     * stores it on the processor. A missing processor is only logged and the listener still gets
     * onFinished; a null adData does nothing and does not notify the listener.
     */
    private void applyAdConfig(int type, String appKey, JSONObject adData, AdConfigRequestListener listener) {
        if (adData != null) {
            AdData data = new AdData();
            data.decode(adData);
            MacroReplacer.replaceMacros(SdkContext.context, data);
            ConfigProcessor processor = getProcessor(type, appKey);
            if (processor != null) {
                processor.setAdData(data);
            } else {
                Logger.error(LOG_TAG, "dsp getPlatformStrategy configProcessor error!!!");
            }
            if (listener != null) {
                listener.onFinished(appKey);
            }
        }
    }
}

/*
 * Keeps one ConfigProcessor per ad type and fills it with configuration fetched from the network,
 * falling back to a locally stored copy when the request or its parsing fails. loadAdConfig always
 * takes the aggregation route (request type 2), while requestAdConfig lets the caller choose, and
 * any other request type takes the per-block route that decodes a single "AdData" object. Both
 * entry points first make sure a processor exists, then send a "01" stat event, then issue the
 * HTTP request. The response listener then chooses between applyAggregationConfig, applyAdConfig
 * and loadCachedConfig. The processor map is shared by every caller of the singleton, and nothing
 * in this class removes an entry.
 */
package app.core;

import android.text.TextUtils;

import com.valretix.ValretixAdsError;
import com.valretix.adutil.network.AdRequestStateListener;
import com.valretix.adutil.parser.AdData;
import com.valretix.core.RequestCallback;
import com.valretix.listener.AdConfigRequestListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 广告配置管理类
 */
public class AdConfigManager2 {

    private static final String TAG = "ValretixAds_" + AdConfigManager2.class.getSimpleName();
    /**
     * Volatile so that the double-checked locking in getInstance hands other threads a fully
     * constructed instance.
     */
    private static volatile AdConfigManager2 instance;
    /**
     * Filled lazily under the autoboxed Integer adType; a processor, once stored, is reused for
     * every later request of that type.
     */
    private HashMap<Object, ConfigProcessor> processors = new HashMap<Object, ConfigProcessor>();

    /**
     * Lazily creates the singleton. The second null check inside the lock stops two threads that
     * both passed the first check from each creating an instance.
     */
    public static AdConfigManager2 getInstance() {
        if (instance == null) {
            synchronized (AdConfigManager2.class) {
                if (instance == null) {
                    instance = new AdConfigManager2();
                }
            }
        }
        return instance;
    }


    private AdConfigManager2() {
    }


    /**
     * Creates the processor for a type only once, so a repeated call keeps the existing processor
     * and the config it already holds. Types other than 1, 2, 4, 5 and 7 store nothing, and
     * getProcessor then returns null for them.
     */
    public void createProcessor(int adType, String blockId) {
        if (processors.containsKey(adType) || processors.containsKey(blockId)) {
            return;
        }

        switch (adType) {
            case 1: {
                processors.put(adType, new VideoConfigManager());
                break;
            }
            case 2: {
                processors.put(adType, new InterstitialConfigManager());
                break;
            }
            case 4: {
                processors.put(adType, new NativeConfigManager());
                break;
            }
            case 5: {
                processors.put(adType, new EmptyNativeConfigManager());
                break;
            }
            case 7: {
                processors.put(adType, new com.valretix.bannertemp.config.BannerConfigCache());
                break;
            }
        }
    }

    /**
     * 获取配置处理器
     */
    public ConfigProcessor getProcessor(int adType, String blockId) {
        // containsKey is used rather than a null result from get, so a missing type triggers
        // creation. For an unsupported type, creation adds nothing and null comes back.
        if (!processors.containsKey(adType)) {
            createProcessor(adType, blockId);
        }
        return processors.get(adType);
    }

    /**
     * 拉取广告配置
     */
    public void loadAdConfig(int adType, String extra, RequestCallback requestListener) {
        // The aggregation route is requested with SdkContext.appKey and an empty block id, so both
        // the processor lookup and the stat event are made without a block.
        createProcessor(adType, "");
        reportConfigRequest(2, adType, "");
        fetchAggregationConfig(adType, com.valretix.core.SdkContext.appKey, "", extra, requestListener);
    }

    /**
     * Follows the same sequence as loadAdConfig, but the caller's requestType selects both the
     * stat event form and how the response is later applied.
     */
    public void requestAdConfig(int requestType, int adType, String appId, final String blockId, String extra, final AdConfigRequestListener listener) {
        createProcessor(adType, blockId);
        reportConfigRequest(requestType, adType, blockId);
        fetchConfigFromNetwork(requestType, adType, appId, blockId, extra, listener);
    }

    /**
     * 上报配置请求event
     */
    private void reportConfigRequest(int requestType, int adType, String blockId) {
        com.valretix.adutil.network.AdStatReporter.ReportEvent event = null;
        // Type 2 events carry sspType 2 and no block id, and they are sent as built. Any other
        // type sends sspType 1 with the block id, after AdReporter.fillRequestParams has filled in
        // the request parameters.
        if (requestType == 2) {
            event = new com.valretix.adutil.network.AdStatReporter.ReportEvent().setSspType(2).setAdType(adType).setEventType("01");
            com.valretix.adutil.network.AdStatReporter.getInstance().sendReport(event);
        } else {
            event = new com.valretix.adutil.network.AdStatReporter.ReportEvent().setSspType(1).setAdType(adType).setBlockId(blockId).setEventType("01");
            com.valretix.adutil.network.AdStatReporter.getInstance().sendReport(com.valretix.adutil.network.AdReporter.fillRequestParams(adType, event));
        }
    }

    /**
     * 拉取网络配置
     *
     * @param requestType 请求类型
     * @param adType      广告类型
     * @param appId       开发者提供的开发者id
     * @param blockId     开发者提供的广告id
     * @param extra       附加字段
     * @param listener    请求监听器
     */
    private void fetchConfigFromNetwork(int requestType, final int adType, String appId, final String blockId, String extra, final AdConfigRequestListener listener) {
        // Copied into a final local so the anonymous listener can read it. Inside the listener,
        // the adType parameter shadows the outer one and is the value the HTTP helper passes back.
        final int source = requestType;

        final AdRequestStateListener requestStateListener = new AdRequestStateListener() {
            @Override
            public void onRequestSuccess(final int adType, Map<String, Object> data) {
                // An empty or null response is routed to onRequestFailed, so it gets the same
                // cache fallback as a network failure.
                if (data == null || data.isEmpty()) {
                    onRequestFailed(adType, ValretixAdsError.CONFIG_ERROR);
                } else {
                    try {
                        if (source == 2) {
                            applyAggregationConfig(adType, data, new RequestCallback() {
                                @Override
                                public void onComplete(Object... params) {
                                    if (listener != null) {
                                        listener.onFinished(blockId);
                                    }
                                }

                                @Override
                                public void onError(int code, String msg) {
                                    // A payload that applyAggregationConfig rejects also falls
                                    // back to the stored copy instead of being reported straight
                                    // to the listener.
                                    onRequestFailed(adType, ValretixAdsError.CONFIG_DATA_ERROR);
                                }
                            });
                        } else {
                            // The per-block route expects a JSONObject under "AdData". Any other
                            // value type throws ClassCastException, which the catch below turns
                            // into a CONFIG_DATA_ERROR failure.
                            JSONObject adData = (JSONObject)data.get("AdData");
                            if (adData == null) {
                                onRequestFailed(adType, ValretixAdsError.CONFIG_DATA_ERROR);
                            } else {
                                applyAdConfig(adType, blockId, adData, listener);
                            }
                        }
                    } catch (Exception e) {
                        com.valretix.common.utils.Logger.e(TAG, "Failed to setup the ads config, error msg: " + e.getMessage());
                        onRequestFailed(adType, ValretixAdsError.CONFIG_DATA_ERROR);
                    }
                }
            }

            @Override
            public void onRequestFailed(final int adType, ValretixAdsError error) {
                // Whatever the outcome, this ends with listener.onFinished(blockId), so the
                // listener learns only that loading ended and not whether fresh, cached or no
                // config was applied. For example, a network error with an empty cache gives one
                // onFinished and leaves the processor unchanged.
                com.valretix.common.utils.Logger.i(TAG, "onRequestFailed:" + "adType=" + adType + "error=" + error);
                String cacheResult = loadCachedConfig(source, adType, blockId);
                if (!TextUtils.isEmpty(cacheResult)) {
                    try {
                        JSONObject adData = new JSONObject(cacheResult);
                        if (source == 2) {
                            // The stored string is re-parsed into the same map shape the network
                            // path delivers, so applyAggregationConfig treats both sources alike.
                            Map<String, Object> dataMap = com.valretix.adutil.network.AdHttpHelper.parseConfigData(adData);

                            applyAggregationConfig(adType, dataMap, new RequestCallback() {
                                @Override
                                public void onComplete(Object... params) {
                                    if (listener != null) {
                                        listener.onFinished(blockId);
                                    }
                                }

                                @Override
                                public void onError(int code, String msg) {
                                    // A rejected cached payload ends here rather than calling
                                    // onRequestFailed again, which would only reread the same
                                    // cache entry.
                                    if (listener != null) {
                                        listener.onFinished(blockId);
                                    }
                                }
                            });
                        } else {
                            // new JSONObject never yields null, so applyAdConfig reaches its
                            // onFinished call on this path.
                            applyAdConfig(adType, blockId, adData, listener);
                        }
                    } catch (Exception e) {
                        com.valretix.common.utils.Logger.e(TAG, "Failed to setup the ads config, error msg: " + e.getMessage());
                        if (listener != null) {
                            listener.onFinished(blockId);
                        }
                    }
                } else {
                    com.valretix.common.utils.Logger.d(TAG, "Failed to getPlatformStrategy ads config, local cache is empty.");
                    if (listener != null) {
                        listener.onFinished(blockId);
                    }
                }
            }

            @Override
            public void onRequestStart() {

            }
        };

        // source decides both which config the helper requests and which branch of the listener
        // applies the answer.
        com.valretix.adutil.network.AdHttpHelper.getInstance().requestConfig(source, adType, appId, blockId, extra, requestStateListener);
    }

    /**
     * 拉取网络配置
     *
     * @param adType          广告类型
     * @param extra           附加字段
     * @param requestListener 请求监听器
     */
    private void fetchAggregationConfig(int adType, String appId, String blockId, String extra, final RequestCallback requestListener) {
        // Captured for the request call below; inside the listener, the callback's own adType
        // parameter is used instead.
        final int type = adType;

        final AdRequestStateListener requestStateListener = new AdRequestStateListener() {
            @Override
            public void onRequestSuccess(final int adType, Map<String, Object> data) {
                if (data == null || data.isEmpty()) {
                    onRequestFailed(adType, ValretixAdsError.CONFIG_ERROR);
                } else {
                    try {
                        // The caller's callback is passed straight through, so a structurally
                        // incomplete payload reaches the caller as onError(-1, null) with no cache
                        // fallback. Only a thrown exception, such as a failed cast, falls back to
                        // the stored copy.
                        applyAggregationConfig(adType, data, requestListener);
                    } catch (Exception e) {
                        e.printStackTrace();
                        com.valretix.common.utils.Logger.e(TAG, "[type=" + adType + "] Failed to setup the ads config, error msg: " + e.toString());
                        onRequestFailed(adType, ValretixAdsError.CONFIG_DATA_ERROR);
                    }
                }
            }

            @Override
            public void onRequestFailed(int adType, ValretixAdsError adsError) {
                com.valretix.common.utils.Logger.i(TAG, "[type=" + adType + "] Failed to load network ads config, the error message is " + adsError);
                // Always reads the aggregation key for the type, since this route only uses
                // request type 2. blockId is the empty string passed in from loadAdConfig.
                String cacheResult = loadCachedConfig(2, adType, blockId);
                if (!TextUtils.isEmpty(cacheResult)) {
                    try {
                        JSONObject adData = new JSONObject(cacheResult);
                        Map<String, Object> dataMap = com.valretix.adutil.network.AdHttpHelper.parseConfigData(adData);
                        applyAggregationConfig(adType, dataMap, requestListener);
                    } catch (Exception e) {
                        com.valretix.common.utils.Logger.e(TAG, "[type=" + adType + "] Failed to setup the ads config, error msg: " + e.toString());
                        if (requestListener != null) {
                            // The caller gets code -1 with a null message both for an unparsable
                            // cached entry and, below, for an empty cache.
                            requestListener.onError(-1, null);
                        }
                    }
                } else {
                    com.valretix.common.utils.Logger.d(TAG, "[type=" + adType + "] Failed to load ads config, local cache is empty.");
                    if (requestListener != null) {
                        requestListener.onError(-1, null);
                    }
                }
            }

            @Override
            public void onRequestStart() {

            }
        };

        com.valretix.adutil.network.AdHttpHelper.getInstance().requestConfig(2, type, appId, blockId, extra, requestStateListener);
    }


    /**
     * Picks the LocalStorage key from the ad type and the route. Request type 2 reads the
     * aggregation key, and any other type reads the dsp_ key, where the native dsp key is per
     * block: type 5, route 1, block "b1" reads "dsp_native_data" + "b1". Types without a case,
     * including 4 and 7, return "", which callers treat as an empty cache.
     */
    private String loadCachedConfig(int requestType, int adType, String blockId) {
        String cacheResult = "";
        switch (adType) {
            case 1:
                cacheResult = requestType == 2 ? com.valretix.common.utils.LocalStorage.getString("video_data") : com.valretix.common.utils.LocalStorage.getString("dsp_video_data");
                break;
            case 2:
                cacheResult = requestType == 2 ? com.valretix.common.utils.LocalStorage.getString("interstitial_data") : com.valretix.common.utils.LocalStorage.getString("dsp_interstitial_data");
                break;
            case 5:
                cacheResult = requestType == 2 ? com.valretix.common.utils.LocalStorage.getString("native_data") : com.valretix.common.utils.LocalStorage.getString("dsp_native_data" + blockId);
                break;
        }

        return cacheResult;
    }

    /**
     * Reads five entries from the parsed map. The generic casts are unchecked, so a wrong element
     * type surfaces only when an element is used, while a wrong top-level type throws
     * ClassCastException here and lands in the caller's catch.
     */
    private void applyAggregationConfig(int adType, Map<String, Object> data, RequestCallback requestCallback) {
        com.valretix.adutil.parser.GlobalConfig configBean = null;
        List<com.valretix.adutil.parser.AppBlockInfo> appBlockIdList = null;
        List<com.valretix.adutil.parser.ThirdPartyInfo> appConfigList = null;
        List<com.valretix.adutil.parser.AppBlockConfig> blockConfigList = null;
        com.valretix.adutil.parser.ServerInfo serverInfoList = null;
        if (data.get("globalConfig") != null) {
            configBean = (com.valretix.adutil.parser.GlobalConfig) data.get("globalConfig");
        }
        if (data.get("appBlockIdList") != null) {
            appBlockIdList = (List<com.valretix.adutil.parser.AppBlockInfo>) data.get("appBlockIdList");
        }
        if (data.get("thirdPartyAppInfo") != null) {
            appConfigList = (List<com.valretix.adutil.parser.ThirdPartyInfo>) data.get("thirdPartyAppInfo");
        }
        if (data.get("thirdBlockList") != null) {
            blockConfigList = (List<com.valretix.adutil.parser.AppBlockConfig>) data.get("thirdBlockList");
        }
        if (data.get("serverInfo") != null) {
            serverInfoList = (com.valretix.adutil.parser.ServerInfo) data.get("serverInfo");
        }

        // The lookup uses "" as block id. For a type with no processor class, the callback gets
        // onError(-1, null).
        ConfigProcessor configProcessor = getProcessor(adType, "");
        if (configProcessor == null) {
            com.valretix.common.utils.Logger.e(TAG, "[type=" + adType + "] The ConfigProcessor is null.");
            if (requestCallback != null) {
                requestCallback.onError(-1, null);
            }
        } else if (configBean == null || appBlockIdList == null || appBlockIdList.isEmpty() ||
                appConfigList == null || appConfigList.isEmpty() || blockConfigList == null ||
                blockConfigList.isEmpty() || serverInfoList == null) {
            // Reached when any of the five parts is missing or a list is empty. Nothing is
            // written, so the processor keeps whatever it held before.
            com.valretix.common.utils.Logger.e(TAG, "[type=" + adType + "] The aggregation config is error.");
            if (requestCallback != null) {
                requestCallback.onError(-1, null);
            }
        } else {
            // These setters run only after every part passed the check above, so a rejected
            // response leaves the processor untouched.
            configProcessor.setGlobalConfig(configBean);
            configProcessor.setAppBlockIdList(appBlockIdList);
            configProcessor.setThirdPartyAppInfo(appConfigList);
            configProcessor.setThirdBlockList(blockConfigList);
            configProcessor.setServerInfo(serverInfoList);

            if (requestCallback != null) {
                // onComplete carries no arguments; the data reaches consumers through the
                // processor, not through the callback.
                requestCallback.onComplete();
            }
        }
    }

    /**
     * Decodes the JSON into AdData, substitutes macros using the app context, then hands the
     * result to the processor. The listener is told to finish even when no processor exists for
     * the type, so it cannot tell that case from success. A null adData does nothing, not even
     * onFinished, but both callers here pass a non-null object.
     */
    private void applyAdConfig(int adType, String blockId, JSONObject adData, AdConfigRequestListener listener) {
        if (adData != null) {
            AdData data = new AdData();
            data.decode(adData);
            com.valretix.adutil.utils.MacroReplacer.replaceMacros(com.valretix.core.SdkContext.appContext, data);

            ConfigProcessor processor = getProcessor(adType, blockId);
            if (processor != null) {
                processor.setAdData(data);
            } else {
                com.valretix.common.utils.Logger.e(TAG, "dsp getPlatformStrategy configProcessor error!!!");
            }

            if (listener != null) {
                listener.onFinished(blockId);
            }
        }
    }
}

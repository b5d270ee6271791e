/*
 * Holds the parsed interstitial ad configuration and uses it to decide which third-party platform
 * should serve an ad block. The configuration covers global settings, per-block display info,
 * third-party credentials and per-block platform lists. Each map setter fills its map once from a
 * non-empty list and ignores later calls, so the first delivered configuration stays in force. The
 * build methods walk the block configs and ask InterstitialLoader for a cached platform instance,
 * creating one from the stored credentials when none exists. isBlockAllowed, isUnderShowLimit and
 * isBlockReady gate a show. pickPrimaryPlatform or chooseThirdPartyPlatform then pick a platform
 * and record a per-platform ready-flag JSON in configJsonCache, which getConfigJson returns.
 */
package app.core;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.valretix.adutil.parser.AdData;
import com.valretix.platform.interstitial.BasePlatform;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

public class InterstitialConfigManager extends ConfigProcessor {

    private static final String LOG_TAG = "ValretixAds_InterstitialConfigManager";

    /**
     * 原始数据
     */
    private AdData adData;
    /**
     * 缓存第三方平台和它的广告ID的配置
     */
    private Map<String, String> configJsonCache = Collections.synchronizedMap(new HashMap<>());

    /**
     * 全局配置
     */
    private com.valretix.adutil.parser.GlobalConfig globalConfig;

    /**
     * 应用的区块信息
     */
    private Map<String, com.valretix.adutil.parser.AppBlockInfo> appBlockInfoMap;

    /**
     * 第三方平台信息
     */
    private Map<String, com.valretix.adutil.parser.ThirdPartyInfo> thirdInfoMap;

    /**
     * 区块信息
     */
    private Map<String, com.valretix.adutil.parser.AppBlockConfig> blockInfoMap;

    /**
     * 服务端配置
     */
    private com.valretix.adutil.parser.ServerInfo sdkConfig;

    /**
     * A null argument is ignored, so the previous value stays; releaseAdData is the way to clear
     * it.
     */
    @Override
    public void setAdData(AdData adData) {
        if (null == adData) {
            return;
        }
        this.adData = adData;
    }

    @Override
    public AdData getAdData() {
        return this.adData;
    }

    /**
     * Normalizes the incoming config, stamps it, persists it, and only then makes it the in-memory
     * value; a null argument leaves the current config untouched.
     */
    @Override
    public void setGlobalConfig(com.valretix.adutil.parser.GlobalConfig globalConfig) {
        if (null == globalConfig) {
            return;
        }

        //缓存新的全局配置和更新时间
        globalConfig.setAppkey(com.valretix.core.SdkContext.appKey);
        //超出范围重置为默认值
        int requestMode = globalConfig.getSupportNetworkType();
        // Only 0 and 1 are accepted; any other value, for example -1 or 5, is reset to 1.
        if (requestMode < 0 || requestMode > 1) {
            globalConfig.setSupportNetworkType(1);
        }

        long cacheTime = globalConfig.getLifeCycle();
        // The life cycle has a floor of 1800000: 600000 becomes 1800000, while 3600000 is kept as
        // is.
        if (cacheTime < 1800000L) {
            globalConfig.setLifeCycle(1800000L);
        }

        // The timestamp is set before encoding, so the copy persisted under
        // "interstitial_global_config" carries it along with the normalized values.
        globalConfig.setTimeStamp(System.currentTimeMillis());
        com.valretix.common.utils.LocalStorage.putString("interstitial_global_config", globalConfig.encode(null).toString());
        com.valretix.common.utils.Logger.d(LOG_TAG, "new globalConfig-->" + globalConfig.toString());
        this.globalConfig = globalConfig;
    }

    @Override
    public com.valretix.adutil.parser.GlobalConfig getGlobalConfig() {
        return this.globalConfig;
    }

    /**
     * The list must not be null, because isEmpty is called on it directly. An empty list returns
     * before the map is created, so a later non-empty list can still fill it. Once the map exists,
     * every later call returns at once and the first non-empty list wins. Entries with an empty
     * block ID are skipped, and when two entries share an ID the later one replaces the earlier.
     */
    @Override
    public void setAppBlockIdList(List<com.valretix.adutil.parser.AppBlockInfo> list) {
        if (list.isEmpty()) {
            return;
        }
        if (null == this.appBlockInfoMap) {
            this.appBlockInfoMap = new HashMap<>();
        } else {
            return;
        }
        for (com.valretix.adutil.parser.AppBlockInfo block : list) {
            if (!TextUtils.isEmpty(block.getBlockId())) {
                this.appBlockInfoMap.put(block.getBlockId(), block);
            }
        }
        com.valretix.common.utils.Logger.d(LOG_TAG, "AppBlockInfoMap-->" + this.appBlockInfoMap.toString());
    }

    @Override
    public Map<String, com.valretix.adutil.parser.AppBlockInfo> getAppBlockMap() {
        return this.appBlockInfoMap;
    }

    /**
     * Same fill-once pattern as setAppBlockIdList, keyed by platform name. The build methods and
     * chooseThirdPartyPlatform look up credentials here by the names found in block configs.
     */
    @Override
    public void setThirdPartyAppInfo(List<com.valretix.adutil.parser.ThirdPartyInfo> list) {
        if (list.isEmpty()) {
            return;
        }
        if (null == this.thirdInfoMap) {
            this.thirdInfoMap = new HashMap<>();
        } else {
            return;
        }
        for (com.valretix.adutil.parser.ThirdPartyInfo thirdAppInfo : list) {
            if (!TextUtils.isEmpty(thirdAppInfo.getName())) {
                this.thirdInfoMap.put(thirdAppInfo.getName(), thirdAppInfo);
            }
        }
        com.valretix.common.utils.Logger.d(LOG_TAG, "ThirdInfoMap-->" + this.thirdInfoMap.toString());
    }

    @Override
    public Map<String, com.valretix.adutil.parser.ThirdPartyInfo> getThirdPartyAppMap() {
        return this.thirdInfoMap;
    }

    /**
     * Same fill-once pattern, keyed by block ID. It also initializes show-limit counters under the
     * same keys that pickPrimaryPlatform, chooseThirdPartyPlatform and isBlockReady later refresh.
     * For a priority config on platform "x" the key is "interstitialxpriorit"; for a general
     * config it is "interstitialx".
     */
    @Override
    public void setThirdBlockList(List<com.valretix.adutil.parser.AppBlockConfig> list) {
        if (list.isEmpty()) {
            return;
        }
        if (null == this.blockInfoMap) {
            this.blockInfoMap = new HashMap<>();
        } else {
            return;
        }
        for (com.valretix.adutil.parser.AppBlockConfig blockInfo : list) {
            if (!TextUtils.isEmpty(blockInfo.getBlockId())) {
                this.blockInfoMap.put(blockInfo.getBlockId(), blockInfo);
            }
            // This call sits outside the empty-ID check, so it runs for every block config,
            // including ones that were not put into the map.
            com.valretix.core.helper.ExposureHelper.initShowLimit(blockInfo.getBlockId());
            List<com.valretix.adutil.parser.AppBlockConfig.PriorityConfig> config1List = blockInfo.getPrioritConfigs();
            if (null != config1List && !config1List.isEmpty()) {
                for (com.valretix.adutil.parser.AppBlockConfig.PriorityConfig config1 : config1List) {
                    if (null != config1) {
                        com.valretix.core.helper.ExposureHelper.initShowLimit("interstitial" + config1.getThirdPartyName() + "priorit");
                    }
                }
            }
            List<com.valretix.adutil.parser.AppBlockConfig.GeneralConfig> config2List = blockInfo.getGeneralConfigs();
            if (null != config2List && !config2List.isEmpty()) {
                for (com.valretix.adutil.parser.AppBlockConfig.GeneralConfig config2 : config2List) {
                    if (null != config2) {
                        com.valretix.core.helper.ExposureHelper.initShowLimit("interstitial" + config2.getThirdPartyName());
                    }
                }
            }
        }
        com.valretix.common.utils.Logger.d(LOG_TAG, "third blockInfoMap-->" + this.blockInfoMap.toString());
    }

    @Override
    public Map<String, com.valretix.adutil.parser.AppBlockConfig> getThirdBlockMap() {
        return this.blockInfoMap;
    }

    /**
     * Only the first non-null ServerInfo is kept; later calls are ignored.
     */
    @Override
    public void setServerInfo(com.valretix.adutil.parser.ServerInfo sdkservoConfig) {
        if (null == sdkservoConfig) {
            return;
        }
        if (null == this.sdkConfig) {
            this.sdkConfig = sdkservoConfig;
        } else {
            return;
        }
    }

    @Override
    public com.valretix.adutil.parser.ServerInfo getServerInfo() {
        return this.sdkConfig;
    }


    /**
     * Returns one bean per block that has at least one usable priority config. When blockInfoMap
     * is null or empty it returns an empty list. Creating missing platform instances along the way
     * is a side effect that later lookups rely on.
     */
    public List<com.valretix.core.bean.PriorityPlatformBean> buildPlatformBeans() {
        List<com.valretix.core.bean.PriorityPlatformBean> platforms = new ArrayList<>();
        if (null == this.blockInfoMap || this.blockInfoMap.isEmpty()) {
            com.valretix.common.utils.Logger.e(LOG_TAG, "Third map is isEmpty");
            return platforms;
        }
        // The outer loop runs exactly once.
        for (int i = 0; i < 1; i++) {
            // blockInfoMap is a HashMap, so the order of the returned beans does not follow the
            // order in which blocks were delivered.
            for (String s : this.blockInfoMap.keySet()) {
                com.valretix.adutil.parser.AppBlockConfig block = this.blockInfoMap.get(s);
                List<com.valretix.adutil.parser.AppBlockConfig.PriorityConfig> validConfig1List = new ArrayList<>();
                List<com.valretix.adutil.parser.AppBlockConfig.PriorityConfig> config1List = block.getPrioritConfigs();
                if (null != config1List && !config1List.isEmpty()) {
                    for (com.valretix.adutil.parser.AppBlockConfig.PriorityConfig config1 : config1List) {
                        if (TextUtils.isEmpty(config1.getThirdPartyName())) continue;
                        String third = config1.getThirdPartyName();
                        // Platforms are cached per pair of platform name and third-party block ID,
                        // so the same platform name with two block IDs gives two instances.
                        BasePlatform platform = InterstitialLoader.getInstance().getCachedPlatform(third, config1.getThirdPartyBlockId());
                        if (null != platform) {
                            int status = platform.getStatusCode("");
                            // A cached platform whose status is 1 or 2 is left out, and any other
                            // status keeps the config. The contains check stops a config equal to
                            // one already taken from being added twice.
                            if (status != 1 && status != 2) {
                                if (!validConfig1List.contains(config1)) {
                                    validConfig1List.add(config1);
                                }
                            }
                        } else {
                            // With no cached instance, the platform is created from the stored
                            // credentials and the config is included right away. thirdInfoMap must
                            // have been set before this point, because it is dereferenced without
                            // a null check.
                            com.valretix.adutil.parser.ThirdPartyInfo info = this.thirdInfoMap.get(third);
                            if (null != info) {
                                InterstitialLoader.getInstance().createPlatform(
                                        third, info.getAppkey(), info.getAppsecret(), config1.getThirdPartyBlockId());
                                if (!validConfig1List.contains(config1)) {
                                    validConfig1List.add(config1);
                                }
                            } else {
                                com.valretix.common.utils.Logger.w(LOG_TAG, "Can not create AD platform " + s + " instance.");
                            }
                        }
                    }
                }
                // A block whose configs all drop out gets no bean at all rather than an empty one.
                if (!validConfig1List.isEmpty()) {
                    com.valretix.core.bean.PriorityPlatformBean Platform = new com.valretix.core.bean.PriorityPlatformBean();
                    Platform.setBlockId(block.getBlockId());
                    Platform.setConfigs(validConfig1List);
                    platforms.add(Platform);
                }
            }
        }
        return platforms;
    }

    /**
     * Mirrors buildPlatformBeans for the general configs, with the same status filter and
     * create-if-missing step, and yields WeightedAdapterBean objects.
     */
    @SuppressLint("LongLogTag")
    public List<com.valretix.core.bean.WeightedAdapterBean> buildAdapterBeans() {
        List<com.valretix.core.bean.WeightedAdapterBean> adapters = new ArrayList<>();
        if (null == this.blockInfoMap || this.blockInfoMap.isEmpty()) {
            com.valretix.common.utils.Logger.e(LOG_TAG, "Third map is isEmpty");
            return adapters;
        }
        for (int i = 0; i < 1; i++) {
            for (String s : this.blockInfoMap.keySet()) {
                com.valretix.adutil.parser.AppBlockConfig block = this.blockInfoMap.get(s);
                List<com.valretix.adutil.parser.AppBlockConfig.GeneralConfig> validConfig2List = new ArrayList<>();
                List<com.valretix.adutil.parser.AppBlockConfig.GeneralConfig> config2List = block.getGeneralConfigs();
                if (null != config2List && !config2List.isEmpty()) {
                    for (com.valretix.adutil.parser.AppBlockConfig.GeneralConfig config2 : config2List) {
                        if (TextUtils.isEmpty(config2.getThirdPartyName())) continue;
                        String third = config2.getThirdPartyName();
                        BasePlatform platform = InterstitialLoader.getInstance().
                                getCachedPlatform(third, config2.getThirdPartyBlockId());
                        if (null != platform) {
                            int status = platform.getStatusCode("");
                            // As in buildPlatformBeans, status 1 or 2 excludes a cached platform
                            // and any other status keeps it.
                            if (status != 1 && status != 2) {
                                if (!validConfig2List.contains(config2)) {
                                    validConfig2List.add(config2);
                                }
                            }
                        } else {
                            com.valretix.adutil.parser.ThirdPartyInfo info =
                                    this.thirdInfoMap.get(third);
                            if (null != info) {
                                // Creation uses the credentials keyed by platform name. The config
                                // is counted valid right after the create call, without checking
                                // that the instance now exists.
                                InterstitialLoader.getInstance().createPlatform
                                        (third, info.getAppkey(), info.getAppsecret(), config2.getThirdPartyBlockId());
                                if (!validConfig2List.contains(config2)) {
                                    validConfig2List.add(config2);
                                }
                            } else {
                                com.valretix.common.utils.Logger.w(LOG_TAG, "Can not create AD platform " + s + " instance.");
                            }
                        }
                    }
                }
                // Only blocks with at least one surviving general config produce an adapter.
                if (!validConfig2List.isEmpty()) {
                    com.valretix.core.bean.WeightedAdapterBean adapter = new com.valretix.core.bean.WeightedAdapterBean();
                    adapter.setBlockId(block.getBlockId());
                    adapter.setConfigs(validConfig2List);
                    adapters.add(adapter);
                }
            }
        }
        return adapters;
    }

    /**
     * Keeps the configs whose platform is cached, has status 2 and is under its show cap, and
     * returns the one with the lowest index, or null if none qualifies. Each name checked against
     * the cap is written as "true" or "false" into a JSON that is cached under blockId.
     */
    public com.valretix.adutil.parser.AppBlockConfig.PriorityConfig pickPrimaryPlatform(String blockId, List<com.valretix.adutil.parser.AppBlockConfig.PriorityConfig> validConfig1List) {
        if (null == validConfig1List || validConfig1List.isEmpty()) {
            return null;
        }
        com.valretix.adutil.parser.AppBlockConfig.PriorityConfig primaryPlatform = null;
        List<com.valretix.adutil.parser.AppBlockConfig.PriorityConfig> validPlatformList = new ArrayList<>();
        JSONObject configJsonJson = new JSONObject();
        for (com.valretix.adutil.parser.AppBlockConfig.PriorityConfig config : validConfig1List) {
            String third = config.getThirdPartyName();
            if (TextUtils.isEmpty(third)) continue;
            BasePlatform platform = InterstitialLoader.getInstance().getCachedPlatform(third, config.getThirdPartyBlockId());
            // Configs with no cached instance are skipped entirely and get no entry in the JSON.
            if (null == platform) continue;
            try {
                // A show number of 0 means no cap. Otherwise the stored count under the "priorit" key must
                // be below the show number.
                if ((config.getShowNumber() == 0 ||
                        com.valretix.core.helper.ShowLimitHelper.refreshShowLimit("interstitial" + third + "priorit").getImpression() < config.getShowNumber())) {
                    // Status 2 makes the config a candidate and marks the name "true"; any other
                    // status marks it "false". A config over its cap gets no entry, and a repeated
                    // name overwrites the earlier flag.
                    if (platform.getStatusCode("") == 2) {
                        validPlatformList.add(config);
                        try {
                            configJsonJson.put(config.getThirdPartyName(), "true");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        try {
                            configJsonJson.put(config.getThirdPartyName(), "false");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        // The JSON is cached even when no candidate was found, so getConfigJson reflects the
        // latest attempt, for example {"a":"true","b":"false"}.
        configJsonCache.put(blockId, configJsonJson.toString());
        if (validPlatformList.size() > 0) {
            try {
                // Sorts ascending by getIndex. For indexes 3, 1 and 2 the first element after
                // sorting has index 1. Collections.sort is stable, so equal indexes keep their
                // input order.
                Collections.sort(validPlatformList, new Comparator() {
                    @Override
                    public int compare(Object o1, Object o2) {
                        return compareByWeight((com.valretix.adutil.parser.AppBlockConfig.PriorityConfig) o1, (com.valretix.adutil.parser.AppBlockConfig.PriorityConfig) o2);
                    }

                    public int compareByWeight(com.valretix.adutil.parser.AppBlockConfig.PriorityConfig o1, com.valretix.adutil.parser.AppBlockConfig.PriorityConfig o2) {
                        if (o1.getIndex() > o2.getIndex()) {
                            return 1;
                        } else if (o1.getIndex() == o2.getIndex()) {
                            return 0;
                        } else {
                            return -1;
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The lowest index wins; with no candidates primaryPlatform stays null.
            primaryPlatform = validPlatformList.get(0);
        }
        return primaryPlatform;
    }

    /**
     * 广告id的展示上限
     */
    public boolean isUnderShowLimit(String blockId) {
        // An empty block ID is never under the limit.
        if (TextUtils.isEmpty(blockId)) {
            return false;
        }
        // The stored impression count is refreshed under the block ID itself, which is the key
        // setThirdBlockList initialized.
        com.valretix.adutil.parser.ShowLimit status = com.valretix.core.helper.ShowLimitHelper.refreshShowLimit(blockId);
        com.valretix.common.utils.Logger.d(LOG_TAG, "showLimit-->" + status);
        // Returns false when no count is stored, when the block info map is missing or empty, or
        // when the block is not in it.
        if (null != status && null != this.appBlockInfoMap && !this.appBlockInfoMap.isEmpty()) {
            com.valretix.adutil.parser.AppBlockInfo appBlockInfo = this.appBlockInfoMap.get(blockId);
            if (appBlockInfo == null) {
                return false;
            }
            try {
                com.valretix.common.utils.Logger.i(LOG_TAG, "impression: " + status.getImpression() + " showLimit：" + appBlockInfo.getShowLimit());
                // The limit is held as a string, and "0" means no cap.
                if ("0".equals(appBlockInfo.getShowLimit())) {
                    return true;
                }
                // The limit string is parsed as an integer. With 4 impressions and a limit of "5"
                // this returns true; with 5 it reports event 1704 and returns false. A non-numeric
                // limit throws NumberFormatException, which is caught, so the method returns
                // false.
                if (status.getImpression() < Integer.valueOf(appBlockInfo.getShowLimit())) {
                    return true;
                } else {
                    com.valretix.adutil.network.AdStatReporter.ReportEvent event = new com.valretix.adutil.network.AdStatReporter.ReportEvent().setBlockId(blockId).setEventType(
                            "1704");
                    com.valretix.adutil.network.AdStatReporter.getInstance().report(event);
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * Applies the block's configured rate as a random gate. A miss reports event 1705, and an
     * unknown block or empty ID returns false without reporting.
     */
    public boolean isBlockAllowed(String blockId) {
        if (TextUtils.isEmpty(blockId) || null == this.appBlockInfoMap || this.appBlockInfoMap.isEmpty()) {
            return false;
        }
        com.valretix.adutil.parser.AppBlockInfo appBlockInfo = this.appBlockInfoMap.get(blockId);
        if (null != appBlockInfo && !TextUtils.isEmpty(appBlockInfo.getBlockId())) {
            boolean isHit = rollBlockRate(appBlockInfo.getRate());
            if (isHit) {
                return true;
            } else {
                com.valretix.adutil.network.AdStatReporter.ReportEvent event = new com.valretix.adutil.network.AdStatReporter.ReportEvent().setBlockId(blockId).setEventType("1705");
                com.valretix.adutil.network.AdStatReporter.getInstance().report(event);
            }
        }
        return false;
    }

    /**
     * 随机id是否被选中
     *
     * @param blockRate 概率
     */
    private static boolean rollBlockRate(double blockRate) {
        if (blockRate == 1) {
            return true;
        }
        if (blockRate <= 0 && blockRate > 1) {
            return false;
        }
        // The rate is scaled to a whole percent, truncating. A rate of 0.5 gives 50, so the roll
        // passes for 50 of the 100 values that nextInt(100) can return. A rate of 0 or below gives
        // a percent no random value is under, and a rate above 1 such as 1.5 gives 150, which
        // every value is under.
        int rate = (int) (100 * blockRate);
        com.valretix.common.utils.Logger.d(LOG_TAG, "block rate ==> " + rate);
        int random = new Random().nextInt(100);
        com.valretix.common.utils.Logger.d(LOG_TAG, "block random ==> " + random);
        if (random < rate) {
            return true;
        }
        return false;
    }

    @SuppressLint("LongLogTag")
    public com.valretix.adutil.parser.ThirdPartyInfo chooseThirdPartyPlatform(String blockId) {
        if (TextUtils.isEmpty(blockId) || null == this.appBlockInfoMap
                || this.appBlockInfoMap.isEmpty() || null == this.blockInfoMap || this.blockInfoMap.isEmpty()) {
            return null;
        }

        List<com.valretix.adutil.parser.ThirdPartyInfo> validPlatformInfoList = new ArrayList<>();
        JSONObject configJsonJson = new JSONObject();
        // The block must appear in both maps: the guard above only checks that both maps are
        // non-empty.
        com.valretix.adutil.parser.AppBlockConfig blockInfo = this.blockInfoMap.get(blockId);
        if (null == blockInfo) {
            com.valretix.common.utils.Logger.w(LOG_TAG, blockId + " not in blockinfo map ");
            return null;
        }
        // With no general configs, the method only logs here; pickWeightedConfig then returns null
        // for the empty list.
        if (null == blockInfo.getGeneralConfigs() || blockInfo.getGeneralConfigs().isEmpty()) {
            com.valretix.common.utils.Logger.w(LOG_TAG, blockId + " getConfigs is null");
        } else {
            for (com.valretix.adutil.parser.AppBlockConfig.GeneralConfig config : blockInfo.getGeneralConfigs()) {
                // config.getThirdPartyName() is not checked for empty here, unlike the other passes.
                BasePlatform platform = InterstitialLoader.getInstance().getCachedPlatform(config.getThirdPartyName(), config.getThirdPartyBlockId());
                if (null == platform) {
                    continue;
                }
                try {
                    if ((config.getShowNumber() == 0 ||
                            com.valretix.core.helper.ShowLimitHelper.refreshShowLimit("interstitial" + config.getThirdPartyName())
                                    .getImpression() < config.getShowNumber())) {
                        if (platform.getStatusCode("") == 2) {
                            // A ready platform without stored credentials is not a candidate, yet
                            // its name is still marked "true" in the JSON.
                            com.valretix.adutil.parser.ThirdPartyInfo validPlatformInfo = this.thirdInfoMap.get(config.getThirdPartyName());
                            if (null != validPlatformInfo) {
                                validPlatformInfoList.add(validPlatformInfo);
                            }
                            try {
                                configJsonJson.put(config.getThirdPartyName(), "true");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else {
                            try {
                                configJsonJson.put(config.getThirdPartyName(), "false");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
        }
        // The full general config list is passed. pickWeightedConfig narrows it by matching names against the
        // ready platforms.
        com.valretix.adutil.parser.AppBlockConfig.GeneralConfig validConfig = pickWeightedConfig(validPlatformInfoList, this.blockInfoMap.get(blockId).getGeneralConfigs());
        // When nothing is picked, configJsonCache keeps whatever an earlier call stored for this
        // block.
        if (null == validConfig) {
            return null;
        }
        com.valretix.adutil.parser.ThirdPartyInfo validPlatformInfo = this.thirdInfoMap.get(validConfig.getThirdPartyName());
        if (null == validPlatformInfo || TextUtils.isEmpty(validPlatformInfo.getName())) {
            return null;
        }
        com.valretix.common.utils.Logger.d(LOG_TAG, "choseThirdPartyPlatform：" + validPlatformInfo.getName());
        // Unlike pickPrimaryPlatform, the JSON is written only on a successful pick.
        configJsonCache.put(blockId, configJsonJson.toString());
        return validPlatformInfo;
    }

    /**
     * Returns null when either list is null or empty. A single config is returned as is, without
     * matching its name against the ready platforms. Otherwise the configs are narrowed to the
     * ready names and one is drawn at random, weighted by rate.
     */
    private com.valretix.adutil.parser.AppBlockConfig.GeneralConfig pickWeightedConfig(List<com.valretix.adutil.parser.ThirdPartyInfo> validPlatformInfoList,
                                                           List<com.valretix.adutil.parser.AppBlockConfig.GeneralConfig> validConfigList) {
        com.valretix.adutil.parser.AppBlockConfig.GeneralConfig validConfig = null;
        if (null == validPlatformInfoList || validPlatformInfoList.isEmpty()) {
            return null;
        }
        if (null == validConfigList || validConfigList.isEmpty()) {
            return null;
        }
        if (validConfigList.size() == 1) {
            validConfig = validConfigList.get(0);
        } else {
            List<com.valretix.adutil.parser.AppBlockConfig.GeneralConfig> weightConfigList = new ArrayList<>();
            for (com.valretix.adutil.parser.AppBlockConfig.GeneralConfig config : validConfigList) {
                for (com.valretix.adutil.parser.ThirdPartyInfo thirdInfo : validPlatformInfoList) {
                    // Names match case-insensitively. A config is added once, however many entries
                    // it matches.
                    if (!thirdInfo.getName().equalsIgnoreCase(config.getThirdPartyName())) continue;
                    weightConfigList.add(config);
                    break;
                }
            }
            try {
                // 按累计权重随机选择
                double tempA = 0;
                int total = 0;
                int[] weightB = new int[weightConfigList.size()];
                for (int i = 0; i < weightConfigList.size(); i++) {
                    tempA += weightConfigList.get(i).getRate();
                    weightB[i] = (int) (100 * tempA);
                    total = weightB[i];
                }
                // total is the last cumulative weight. If no config matched, or every rate is
                // zero, total is 0 and nextInt throws IllegalArgumentException. The catch below
                // swallows it, and the method returns null.
                int random = new Random().nextInt(total);
                for (int i = 0; i < weightB.length; i++) {
                    if (random < weightB[i]) {
                        return weightConfigList.get(i);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return validConfig;
    }

    /**
     * Answers whether the block has something to show right now. Priority configs are checked
     * first, then general ones, and the first cached platform with status 2 and room under its cap
     * returns true. When nothing is ready the method reports event 1706 or 1702 and returns false.
     */
    public boolean isBlockReady(String blockId) {
        if (TextUtils.isEmpty(blockId)) {
            return false;
        }
        if (null != this.blockInfoMap && !this.blockInfoMap.isEmpty()) {
            com.valretix.adutil.parser.AppBlockConfig blockInfo = this.blockInfoMap.get(blockId);
            if (null != blockInfo) {
                //第一层判断广告id的展示上限和广告id某个缓存的广告是否取到的逻辑
                List<com.valretix.adutil.parser.AppBlockConfig.PriorityConfig> config1List = blockInfo.getPrioritConfigs();
                if (null != config1List && !config1List.isEmpty()) {
                    for (com.valretix.adutil.parser.AppBlockConfig.PriorityConfig config : config1List) {
                        String platformId = config.getThirdPartyName();
                        if (TextUtils.isEmpty(platformId)) continue;
                        // A config with no cached instance is skipped; this method never creates
                        // platforms.
                        BasePlatform platform = InterstitialLoader.getInstance().getCachedPlatform(platformId, config.getThirdPartyBlockId());
                        if (null == platform) continue;
                        int status = platform.getStatusCode("");
                        if (status != 2) {//广告没有缓存成功,跳过
                            continue;
                        }
                        if (config.getShowNumber() == 0) {//展示上限为0
                            return true;
                        }
                        try {
                            // The priority count is read under the same "priorit" key that
                            // pickPrimaryPlatform checks. A null result means the config is not
                            // ready.
                            com.valretix.adutil.parser.ShowLimit status2 = com.valretix.core.helper.ShowLimitHelper.refreshShowLimit("interstitial" + platformId + "priorit");
                            if (null != status2 && status2.getImpression() < config.getShowNumber()) {//展示次数小于展示上限
                                return true;
                            }
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                    }
                }
                // Reached only when no priority config was ready.
                List<com.valretix.adutil.parser.AppBlockConfig.GeneralConfig> config2List = blockInfo.getGeneralConfigs();

                if (null != config2List && !config2List.isEmpty()) {
                    int cacheNum = 0;
                    for (com.valretix.adutil.parser.AppBlockConfig.GeneralConfig config : config2List) {
                        String thirdName = config.getThirdPartyName();
                        if (TextUtils.isEmpty(thirdName)) {
                            com.valretix.common.utils.Logger.e(LOG_TAG, "blockId：" + blockId + "  config Third name is null");
                            continue;
                        }
                        BasePlatform platform = InterstitialLoader.getInstance().getCachedPlatform(thirdName, config.getThirdPartyBlockId());
                        if (null == platform) {
                            continue;
                        }
                        int status = platform.getStatusCode("");
                        if (status != 2) {
                            continue;
                        }
                        if (config.getShowNumber() == 0) {
                            return true;
                        }
                        // cacheNum counts general configs that are cached with status 2 and have a
                        // nonzero cap, whether or not the cap is reached. A config that is ready
                        // and under its cap returns true before the count matters.
                        com.valretix.adutil.parser.ShowLimit status2 = com.valretix.core.helper.ShowLimitHelper.refreshShowLimit("interstitial" + thirdName);
                        //记录取到广告的个数
                        cacheNum++;
                        // A missing count or a count at or over the cap, such as 3 impressions
                        // against a cap of 3, skips the config.
                        if (status2 == null || status2.getImpression() >= config.getShowNumber()) {
                            continue;
                        }
                        com.valretix.common.utils.Logger.i(LOG_TAG, config.getThirdPartyName() + " is ready");
                        return true;
                    }
                    // The counts match only when every general config was ready but at its cap;
                    // that case reports event 1706 and returns false. For example, three configs
                    // all at their cap give 1706, but if one has no cached instance cacheNum is 2
                    // and the code falls through to 1702.
                    if (cacheNum == config2List.size()) {
                        com.valretix.adutil.network.AdStatReporter.ReportEvent event = new com.valretix.adutil.network.AdStatReporter.ReportEvent().setBlockId(blockId).setEventType("1706");
                        com.valretix.adutil.network.AdStatReporter.getInstance().report(event);
                        return false;
                    }
                } else {
                    com.valretix.common.utils.Logger.e(LOG_TAG, "blockId：" + blockId + " doen't have ad config");
                }
                // Also reached when the block has no general configs, or when some configs were
                // not cached or not ready.
                com.valretix.adutil.network.AdStatReporter.ReportEvent event = new com.valretix.adutil.network.AdStatReporter.ReportEvent().setBlockId(blockId).setEventType("1702");
                com.valretix.adutil.network.AdStatReporter.getInstance().report(event);
            } else {
                com.valretix.common.utils.Logger.d(LOG_TAG, "blockInfomap doesn't have this gameBlockId");
            }
        } else {
            com.valretix.common.utils.Logger.e(LOG_TAG, "blockInfoMap is null");
        }

        return false;
    }

    /**
     * Returns the ready-flag JSON stored by the latest pickPrimaryPlatform or successful
     * chooseThirdPartyPlatform call for this block, or "" if there is none.
     */
    public String getConfigJson(String blockId) {
        if (configJsonCache.containsKey(blockId)) {
            return configJsonCache.get(blockId);
        } else {
            return "";
        }
    }

    /**
     * Clears only the raw ad data; the maps, the global config and the server info stay as they
     * are.
     */
    public void releaseAdData() {
        if (null != this.adData) {
            this.adData = null;
        }
    }
}

/*
 * Caches the native ad configuration and decides whether, and through which third-party platform,
 * a block may show an ad. The setters normalise and persist the global config and turn the block
 * and third-party lists into maps keyed by id or name; each map is built only once, from the first
 * non-empty list. setThirdBlockList also registers the show-limit counters that the selection
 * methods read later. checkShowLimit and checkBlockProbability use the setAppBlockIdList map,
 * while isBlockReady and selectBlockConfig use the setThirdBlockList map, and each returns false
 * or null until its map exists. The selection methods combine NativeLoader's cached platform
 * instances, their status codes, impression counts and rates.
 */
package app.core;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.valretix.adutil.parser.AdData;
import com.valretix.platform.nativead.BaseNativePlatform;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

public class NativeConfigManager extends ConfigProcessor {

    private static final String TAG = "ValretixAds_NativeConfigManager";

    private AdData adData;

    /**
     * Holds the first non-null ServerInfo passed to setServerInfo; it is never replaced
     * afterwards.
     */
    private com.valretix.adutil.parser.ServerInfo appConfig;

    private com.valretix.adutil.parser.GlobalConfig globalConfig;
    // blockId ==> AppBlockInfo
    private Map<String, com.valretix.adutil.parser.AppBlockInfo> appBlockInfoMap;

    private Map<String, com.valretix.adutil.parser.ThirdPartyInfo> thirdInfoMap;
    // xxxGameBlockId  ==> BlockInfo
    private Map<String, com.valretix.adutil.parser.AppBlockConfig> blockInfoMap;

    private String extraInfo = "";

    /**
     * 平台当前状态，值为 "true" 或 "false"
     */
    private String platformStatus = "";

    @Override
    public void setAdData(AdData data) {
        // A null argument is ignored, so earlier data is kept.
        if (data == null) {
            return;
        }
        this.adData = data;
    }

    @Override
    public AdData getAdData() {
        return adData;
    }

    @Override
    public void setGlobalConfig(com.valretix.adutil.parser.GlobalConfig globalConfig) {
        // A null config is ignored and the cached one stays; otherwise the argument itself is
        // modified before it is stored.
        if (globalConfig == null) {
            return;
        }
        //补全全局配置并缓存起来
        globalConfig.setAppkey(com.valretix.core.SdkContext.appKey);
        // 容错 默认打开
        int flag = globalConfig.getSupportNetworkType();
        // Any value outside 0..1 is forced to 1; for example, -1 or 2 both become 1.
        if (flag < 0 || flag > 1) {
            globalConfig.setSupportNetworkType(1);
        }
        //容错 最少30分钟
        if (globalConfig.getLifeCycle() < 1000 * 60 * 30) {
            globalConfig.setLifeCycle(1000 * 60 * 30L);
        }

        // The app key, the corrections and the timestamp are all applied before encoding, so the
        // JSON saved under native_global_config holds them too.
        globalConfig.setTimeStamp(System.currentTimeMillis());
        com.valretix.common.utils.LocalStorage.putString(
                "native_global_config",
                globalConfig.encode(null).toString());
        com.valretix.common.utils.Logger.d(TAG, "new globalConfig-->" + globalConfig.toString());
        this.globalConfig = globalConfig;
    }

    @Override
    public com.valretix.adutil.parser.GlobalConfig getGlobalConfig() {
        return globalConfig;
    }

    @Override
    public void setAppBlockIdList(List<com.valretix.adutil.parser.AppBlockInfo> appBlockList) {
        // An empty list returns at once and leaves the map null. Once the map exists, later lists
        // are ignored entirely. Entries with an empty block id are dropped, and a duplicate id
        // keeps the later entry.
        if (appBlockList.isEmpty()) {
            return;
        }
        if (appBlockInfoMap == null) {
            appBlockInfoMap = new HashMap<>();
            for (com.valretix.adutil.parser.AppBlockInfo appBlockInfo : appBlockList) {
                if(!TextUtils.isEmpty(appBlockInfo.getBlockId())){
                    appBlockInfoMap.put(appBlockInfo.getBlockId(), appBlockInfo);
                }
            }
            com.valretix.common.utils.Logger.d(TAG, "AppBlockInfoMap-->" + appBlockInfoMap.toString());
        }
    }

    @Override
    public Map<String, com.valretix.adutil.parser.AppBlockInfo> getAppBlockMap() {
        return appBlockInfoMap;
    }

    @Override
    public void setThirdPartyAppInfo(List<com.valretix.adutil.parser.ThirdPartyInfo> thirdInfoList) {
        // Same build-once rule as setAppBlockIdList, keyed by third-party name; entries with an
        // empty name are skipped.
        if (thirdInfoList.isEmpty()) {
            return;
        }
        if (thirdInfoMap == null) {
            thirdInfoMap = new HashMap<>();
            for (com.valretix.adutil.parser.ThirdPartyInfo thirdInfo : thirdInfoList) {
                if (!TextUtils.isEmpty(thirdInfo.getName())) {
                    thirdInfoMap.put(thirdInfo.getName(), thirdInfo);
                }
            }
            com.valretix.common.utils.Logger.d(TAG, "ThirdInfoMap-->" + thirdInfoMap.toString());
        }
    }

    @Override
    public Map<String, com.valretix.adutil.parser.ThirdPartyInfo> getThirdPartyAppMap() {
        return thirdInfoMap;
    }

    @Override
    public void setThirdBlockList(List<com.valretix.adutil.parser.AppBlockConfig> infoList) {
        // The map is built only on the first non-empty list. Later calls neither rebuild it nor
        // register show limits again.
        if (infoList.isEmpty()) {
            return;
        }
        if (blockInfoMap == null) {
            blockInfoMap = new HashMap<>();

            for (com.valretix.adutil.parser.AppBlockConfig blockInfo : infoList) {
                if (!TextUtils.isEmpty(blockInfo.getBlockId())) {
                    blockInfoMap.put(blockInfo.getBlockId(), blockInfo);
                }
                // This sits outside the empty-id check, so a counter is registered under the block
                // id for every entry.
                com.valretix.core.helper.ExposureHelper.initShowLimit(blockInfo.getBlockId());
                List<com.valretix.adutil.parser.AppBlockConfig.PriorityConfig> priorityList = blockInfo.getPrioritConfigs();
                if (priorityList != null && !priorityList.isEmpty()) {
                    for (com.valretix.adutil.parser.AppBlockConfig.PriorityConfig priority : priorityList) {
                        if (priority != null) {
                            // The key uses only the platform name plus the "priorit" suffix, not
                            // the block. It must match the key built in selectPriorityConfig and
                            // isBlockReady.
                            com.valretix.core.helper.ExposureHelper.initShowLimit("native" + priority.getThirdPartyName() + "priorit");
                        }
                    }
                }
                List<com.valretix.adutil.parser.AppBlockConfig.GeneralConfig> configList = blockInfo.getGeneralConfigs();
                if (configList != null && !configList.isEmpty()) {
                    for (com.valretix.adutil.parser.AppBlockConfig.GeneralConfig config : configList) {
                        if (config != null) {
                            // The general-config counter key is "native" plus the platform name.
                            // selectBlockConfig and isBlockReady rebuild it the same way.
                            com.valretix.core.helper.ExposureHelper.initShowLimit("native" + config.getThirdPartyName());
                        }
                    }
                }
            }
            com.valretix.common.utils.Logger.d(TAG, "third blockInfoMap-->" + blockInfoMap.toString());
        }
    }

    @Override
    public Map<String, com.valretix.adutil.parser.AppBlockConfig> getThirdBlockMap() {
        return blockInfoMap;
    }

    @Override
    public void setServerInfo(com.valretix.adutil.parser.ServerInfo serverInfo) {
        // The first non-null ServerInfo wins; later ones are discarded.
        if (serverInfo == null) {
            return;
        }
        if (appConfig == null) {
            this.appConfig = serverInfo;
        }
    }

    @Override
    public com.valretix.adutil.parser.ServerInfo getServerInfo() {
        return appConfig;
    }

    @SuppressLint("LongLogTag")
    public boolean checkShowLimit(String blockId) {
        // An empty id is logged as an error and treated as not allowed.
        if (TextUtils.isEmpty(blockId)) {
            com.valretix.common.utils.Logger.e(TAG, "blockId is null");
            return false;
        }
        // The counter is fetched by the bare block id, the same key setThirdBlockList registered.
        // The cap, however, comes from the setAppBlockIdList map.
        com.valretix.adutil.parser.ShowLimit showLimit = com.valretix.core.helper.ShowLimitHelper.refreshShowLimit(blockId);
        com.valretix.common.utils.Logger.d(TAG, "showLimit-->" + showLimit);
        // A missing counter or an unset or empty map means no show; an unknown block id also falls
        // through to false below.
        if (showLimit == null || appBlockInfoMap == null || appBlockInfoMap.isEmpty()) {
            return false;
        }
        com.valretix.adutil.parser.AppBlockInfo blockInfo = appBlockInfoMap.get(blockId);
        if (blockInfo != null) {
            try {
                com.valretix.common.utils.Logger.i(TAG, "impression: " + showLimit.getImpression() + " showLimit：" + blockInfo.getShowLimit());
                // A cap of "0" means unlimited, so the impression count is not checked.
                if ("0".equals(blockInfo.getShowLimit())) {
                    return true;
                }
                // With cap "5", 3 impressions return true, while 5 impressions report the event
                // and return false. A non-numeric cap such as "abc" throws NumberFormatException,
                // which is caught, so the result is false.
                if (showLimit.getImpression() < Integer.valueOf(blockInfo.getShowLimit())) {
                    return true;
                } else {
                    com.valretix.adutil.network.AdStatReporter.ReportEvent networkEvent = new com.valretix.adutil.network.AdStatReporter.ReportEvent()
                            .setBlockId(blockId)
                            .setEventType("1704");
                    com.valretix.adutil.network.AdStatReporter.getInstance().reportNative(networkEvent);
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    public boolean checkBlockProbability(String blockId) {
        // Only the setAppBlockIdList map is consulted; the rate comes from the block's
        // AppBlockInfo.
        if (TextUtils.isEmpty(blockId) || appBlockInfoMap == null || appBlockInfoMap.isEmpty()) {
            return false;
        }
        com.valretix.adutil.parser.AppBlockInfo blockInfo = appBlockInfoMap.get(blockId);
        if (blockInfo == null || TextUtils.isEmpty(blockInfo.getBlockId())) {
            return false;
        }
        boolean hitProbability = isHitProbability(blockInfo.getRate());
        // A miss is reported with the block id before false is returned; a hit reports nothing.
        if (!hitProbability) {
            com.valretix.adutil.network.AdStatReporter.ReportEvent networkEvent = new com.valretix.adutil.network.AdStatReporter.ReportEvent()
                    .setBlockId(blockId)
                    .setEventType("1705");
            com.valretix.adutil.network.AdStatReporter.getInstance().reportNative(networkEvent);
        }
        return hitProbability;
    }

    /**
     * The rate is turned into whole percent and compared with a random 0..99. For example, 0.25
     * gives percent 25, which is true for 25 of the 100 values. Truncation makes 0.259 count as
     * 25. Exactly 1.0 returns true without drawing.
     */
    private static boolean isHitProbability(double probability) {
        com.valretix.common.utils.Logger.d(TAG, "广告位设置概率为: " + probability);
        if (probability == 1.0) {
            return true;
        } else if (probability <= 0f && probability > 1f) {
            return false;
        } else {
            // Past the 1.0 shortcut, a rate of 0 or below gives percent ≤ 0 and never hits, and a
            // rate above 1 gives more than 100 and always hits.
            int percent = (int) (probability * 100d);
            com.valretix.common.utils.Logger.d(TAG, "设置概率数为: " + percent);
            int random = new Random().nextInt(100);
            com.valretix.common.utils.Logger.d(TAG, "生成随机数为: " + random);
            return random < percent;
        }
    }

    /**
     * Picks a ready priority platform. An entry counts only if it has a name, a cached instance,
     * is under its show cap and has status code 2. The first ready entry whose index is 1 is
     * returned; otherwise the result is null.
     */
    public com.valretix.adutil.parser.AppBlockConfig.PriorityConfig selectPriorityConfig(List<com.valretix.adutil.parser.AppBlockConfig.PriorityConfig> priorityList) {
        List<com.valretix.adutil.parser.AppBlockConfig.PriorityConfig> readyPriorityList = new ArrayList<>();
        JSONObject currentPlatformMap = new JSONObject();
        // A null or empty list returns before platformStatus is touched.
        if (priorityList == null || priorityList.isEmpty()) {
            return null;
        }
        for (com.valretix.adutil.parser.AppBlockConfig.PriorityConfig priority : priorityList) {
            String thirdName = priority.getThirdPartyName();
            String unitId = priority.getThirdPartyBlockId();
            BaseNativePlatform baseNativePlatform = null;
            int currentShowTimes = 0;
            if (TextUtils.isEmpty(thirdName)) {
                continue;
            }
            // Looked up by platform name and unit id; entries with no cached instance are skipped
            // and left out of platformStatus.
            baseNativePlatform = NativeLoader.getInstance().getCachedNative(thirdName, unitId);
            if (baseNativePlatform == null) {
                continue;
            }
            try {
                com.valretix.adutil.parser.ShowLimit limit =
                        com.valretix.core.helper.ShowLimitHelper.refreshShowLimit("native" + thirdName + "priorit");
                currentShowTimes = limit.getImpression();
                // A showNumber of 0 means no cap. With showNumber 3 and 3 impressions, the entry
                // is skipped and not recorded in platformStatus.
                if (priority.getShowNumber() != 0 && currentShowTimes >= priority.getShowNumber()) {
                    continue;
                }
                // Only status code 2 makes a platform ready; any other code is recorded as "false"
                // but not chosen.
                if (baseNativePlatform.getStatusCode("") == 2) {
                    readyPriorityList.add(priority);
                    try {
                        currentPlatformMap.put(thirdName, "true");
                    } catch (JSONException e) {
                    }
                } else {
                    try {
                        currentPlatformMap.put(thirdName, "false");
                    } catch (JSONException e) {
                    }
                }
            } catch (NumberFormatException e) {
            }
        }
        // Overwritten on every call that gets past the empty-list check, even when the method then
        // returns null.
        platformStatus = currentPlatformMap.toString();
        if (readyPriorityList.size() > 0) {
            for (com.valretix.adutil.parser.AppBlockConfig.PriorityConfig config : readyPriorityList) {
                if (config.getIndex() == 1) {
                    return config;
                }
            }
        }
        return null;
    }

    /**
     * Picks a general config for the block: it keeps platforms that are cached, uncapped and at
     * status code 2, then draws among them by rate with pickWeightedConfig.
     */
    public com.valretix.adutil.parser.AppBlockConfig.GeneralConfig selectBlockConfig(String blockId) {
        if (blockInfoMap == null) {
            return null;
        }
        List<com.valretix.adutil.parser.AppBlockConfig.GeneralConfig> readyAdConfigList = new ArrayList<>();
        JSONObject currentPlatformMap = new JSONObject();
        // Counts the configs skipped because their show cap was reached.
        int limitAllNum = 0;
        com.valretix.adutil.parser.AppBlockConfig blockInfo = blockInfoMap.get(blockId);
        if (blockInfo == null) {
            com.valretix.common.utils.Logger.w(TAG, blockId + " not in blockinfo map ");
            return null;
        }
        List<com.valretix.adutil.parser.AppBlockConfig.GeneralConfig> configList = blockInfo.getGeneralConfigs();
        if (configList == null || configList.isEmpty()) {
            com.valretix.common.utils.Logger.w(TAG, blockId + " getConfigs is null");
        } else {
            for (com.valretix.adutil.parser.AppBlockConfig.GeneralConfig config : configList) {
                String thirdName = config.getThirdPartyName();
                String unitId = config.getThirdPartyBlockId();
                BaseNativePlatform baseNativePlatform = null;
                baseNativePlatform = NativeLoader.getInstance().getCachedNative(thirdName, unitId);
                if (baseNativePlatform == null) {
                    continue;
                }
                try {
                    com.valretix.adutil.parser.ShowLimit limit =
                            com.valretix.core.helper.ShowLimitHelper.refreshShowLimit("native" + config.getThirdPartyName());
                    int currentShowTimes = limit.getImpression();
                    int limitSize = config.getShowNumber();
                    // With showNumber 2 and 2 impressions, the config is counted in limitAllNum
                    // and skipped.
                    if (limitSize != 0 && currentShowTimes >= limitSize) {
                        ++limitAllNum;
                        continue;
                    }
                    if (baseNativePlatform.getStatusCode("") == 2) {
                        readyAdConfigList.add(config);
                        try {
                            currentPlatformMap.put(config.getThirdPartyName(), "true");
                        } catch (JSONException e) {
                        }
                    } else {
                        try {
                            currentPlatformMap.put(config.getThirdPartyName(), "false");
                        } catch (JSONException e) {
                        }
                    }
                } catch (NumberFormatException e) {
                }
            }
            // When no platform is ready, the event is reported and null is returned without
            // updating platformStatus.
            if (readyAdConfigList.isEmpty()) {
                com.valretix.adutil.network.AdStatReporter.ReportEvent networkEvent = new com.valretix.adutil.network.AdStatReporter.ReportEvent()
                        .setBlockId(blockId)
                        .setEventType("1702");
                com.valretix.adutil.network.AdStatReporter.getInstance().reportNative(networkEvent);
                return null;
            }
            if (limitAllNum == blockInfo.getGeneralConfigs().size()) {
                com.valretix.adutil.network.AdStatReporter.ReportEvent networkEvent = new com.valretix.adutil.network.AdStatReporter.ReportEvent()
                        .setBlockId(blockId)
                        .setEventType("1706");
                com.valretix.adutil.network.AdStatReporter.getInstance().reportNative(networkEvent);
                return null;
            }
        }
        // When the block has no general configs, the list is empty, so this returns null.
        com.valretix.adutil.parser.AppBlockConfig.GeneralConfig readyConfig = pickWeightedConfig(readyAdConfigList);
        if (readyConfig == null) {
            return null;
        }
        // Updated only when a config is actually picked.
        platformStatus = currentPlatformMap.toString();
        return readyConfig;
    }

    /**
     * Weighted random choice. Rates are accumulated into running percent totals, and a random
     * number below the final total selects the first bucket it falls under. A single entry is
     * returned without drawing.
     */
    private com.valretix.adutil.parser.AppBlockConfig.GeneralConfig pickWeightedConfig(List<com.valretix.adutil.parser.AppBlockConfig.GeneralConfig> readyAdConfigList) {
        if (readyAdConfigList == null || readyAdConfigList.isEmpty()) {
            return null;
        }
        if (readyAdConfigList.size() == 1) {
            return readyAdConfigList.get(0);
        }
        try {
            int[] probabilitys = new int[readyAdConfigList.size()];
            double sumProbability = 0.0;
            int length = readyAdConfigList.size();
            int maxProbabilitySum = 0;
            for (int i = 0; i < length; i++) {
                sumProbability += readyAdConfigList.get(i).getRate();
                // With rates 0.3 and 0.5, the totals are 30 and 80.
                probabilitys[i] = (int) (sumProbability * 100);
                maxProbabilitySum = probabilitys[i];
            }
            // A total of 0 or less (for example, all rates 0) makes nextInt throw
            // IllegalArgumentException. It is caught below, and null is returned.
            int randomKey = new Random().nextInt(maxProbabilitySum);
            // With totals 30 and 80, a draw of 0..29 picks the first config and 30..79 picks the
            // second.
            for (int i = 0, probabilitysLen = probabilitys.length; i < probabilitysLen; i++) {
                if (randomKey < probabilitys[i]) {
                    return readyAdConfigList.get(i);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * True as soon as any priority platform, then any general platform, is cached, at status code
     * 2 and under its show cap.
     */
    public boolean isBlockReady(String blockId) {
        if (TextUtils.isEmpty(blockId)) {
            return false;
        }
        if (blockInfoMap == null || blockInfoMap.isEmpty()) {
            com.valretix.common.utils.Logger.e(TAG, "blockInfoMap is null");
            return false;
        }
        com.valretix.adutil.parser.AppBlockConfig blockInfo = blockInfoMap.get(blockId);
        if (blockInfo != null) {
            List<com.valretix.adutil.parser.AppBlockConfig.PriorityConfig> priorityList = blockInfo.getPrioritConfigs();
            if (priorityList != null && !priorityList.isEmpty()) {
                for (com.valretix.adutil.parser.AppBlockConfig.PriorityConfig priority : priorityList) {
                    String thirdName = priority.getThirdPartyName();
                    String unitId = priority.getThirdPartyBlockId();
                    BaseNativePlatform baseNativePlatform = null;
                    if (TextUtils.isEmpty(thirdName)) {
                        continue;
                    }
                    baseNativePlatform = NativeLoader.getInstance().getCachedNative(thirdName, unitId);
                    if (baseNativePlatform == null) {
                        continue;
                    }
                    if (baseNativePlatform.getStatusCode("") == 2) {
                        // A showNumber of 0 means uncapped, so a ready platform is enough.
                        if (priority.getShowNumber() == 0) {
                            return true;
                        }
                        try {
                            com.valretix.adutil.parser.ShowLimit limit =
                                    com.valretix.core.helper.ShowLimitHelper.refreshShowLimit("native" + thirdName + "priorit");
                            // A missing counter skips this platform rather than treating it as
                            // uncapped.
                            if (limit == null) {
                                continue;
                            }
                            if (limit.getImpression() < priority.getShowNumber()) {
                                return true;
                            }
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
            List<com.valretix.adutil.parser.AppBlockConfig.GeneralConfig> configList = blockInfo.getGeneralConfigs();
            if (configList == null || configList.isEmpty()) {
                com.valretix.common.utils.Logger.e(TAG, "blockId：" + blockId + " doen't have ad config");
            } else {
                // Counts platforms that were ready but had reached their cap.
                int count = 0;
                for (com.valretix.adutil.parser.AppBlockConfig.GeneralConfig config : configList) {
                    String thirdName = config.getThirdPartyName();
                    String unitId = config.getThirdPartyBlockId();
                    BaseNativePlatform baseNativePlatform = null;
                    if (TextUtils.isEmpty(thirdName)) {
                        com.valretix.common.utils.Logger.e(TAG, "blockId：" + blockId + "  config Third name is null");
                        continue;
                    }
                    baseNativePlatform = NativeLoader.getInstance().getCachedNative(thirdName, unitId);
                    if (baseNativePlatform == null) {
                        continue;
                    }
                    if (baseNativePlatform.getStatusCode("") == 2) {
                        if (config.getShowNumber() == 0) {
                            return true;
                        }
                        com.valretix.adutil.parser.ShowLimit limit =
                                com.valretix.core.helper.ShowLimitHelper.refreshShowLimit("native" + thirdName);
                        if (limit != null && limit.getImpression() < config.getShowNumber()) {
                            com.valretix.common.utils.Logger.i(TAG, config.getThirdPartyName() + " is ready");
                            return true;
                        }
                        count++;
                    }
                }
                // Reached only when every general config was ready and capped. Unnamed, uncached
                // or not-ready entries are not counted, so a mix falls through to the report
                // below.
                if (count == configList.size()) {
                    // 全部都超过了展示上限
                    com.valretix.adutil.network.AdStatReporter.ReportEvent networkEvent = new com.valretix.adutil.network.AdStatReporter.ReportEvent()
                            .setBlockId(blockId)
                            .setEventType("1706");
                    com.valretix.adutil.network.AdStatReporter.getInstance().report(networkEvent);
                    return false;
                }
            }
            // Reached when no platform qualified. The event is reported and false is returned.
            com.valretix.adutil.network.AdStatReporter.ReportEvent networkEvent = new com.valretix.adutil.network.AdStatReporter.ReportEvent()
                    .setBlockId(blockId)
                    .setEventType("1702");
            com.valretix.adutil.network.AdStatReporter.getInstance().report(networkEvent);
        } else {
            // For an unknown block id, the result is logged but no event is reported.
            com.valretix.common.utils.Logger.d(TAG, "blockInfomap doesn't have this gameBlockId");
        }
        return false;
    }

    public String getExtraInfo() {
        return extraInfo;
    }

    public void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
    }

    /**
     * A JSON object string from the last selection, for example {"p1":"true","p2":"false"}; it is
     * empty until a select method sets it.
     */
    public String getPlatformStatus() {
        return platformStatus;
    }
}

/*
 * Holds the video ad configuration and uses it to pick which third-party video platform serves a
 * block. That configuration is the global config, our own block list, third-party app credentials
 * and, per block, third-party priority and general configs. The three list setters and
 * setServerInfo keep only the first usable input, while setAdData and setGlobalConfig replace the
 * stored value. setThirdBlockList also initializes the exposure counters that the selection
 * methods read back through ExposureHelper. The selection methods then ask VideoPlatformManager
 * whether each platform exists and is cached, and some paths report numbered events through
 * NetworkManager.
 */
package app.core;

import android.text.TextUtils;

import com.valretix.adutil.network.NetworkManager;
import com.valretix.adutil.parser.AdData;
import com.valretix.adutil.parser.AppBlockInfo;
import com.valretix.adutil.parser.ExposureRecord;
import com.valretix.adutil.parser.ServerInfo;
import com.valretix.adutil.parser.GlobalConfig;
import com.valretix.adutil.parser.ThirdPartyInfo;
import com.valretix.adutil.parser.AppBlockConfig;
import com.valretix.common.utils.Logger;
import com.valretix.common.utils.LocalStorage;
import com.valretix.core.SdkContext;
import com.valretix.core.helper.ExposureHelper;
import com.valretix.platform.video.BaseVideoPlatform;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The configuration for the Ads display playback limit
 */
public class VideoConfigManager extends ConfigProcessor {
    private static final String TAG = "ValretixAds_VideoConfigManager";

    private AdData adData;
    /**
     * Our block id to its settings (rate and showLimit); filled once by setAppBlockIdList.
     */
    private Map<String, AppBlockInfo> appBlockInfoMap;
    /**
     * Third-party platform name to its app key and secret; filled once by setThirdPartyAppInfo.
     */
    private Map<String, ThirdPartyInfo> thirdInfoMap;
    /**
     * Our block id to the third-party priority and general configs for that block; filled once by
     * setThirdBlockList.
     */
    private Map<String, AppBlockConfig> thirdBlockInfoMap;
    private GlobalConfig globalConfig;
    private ServerInfo extraConfig;
    /**
     * JSON object mapping platform names to "true" or "false" cache flags from the latest
     * selection. Starts as an empty string until a selection writes it.
     */
    private String platformStatusJson = "";

    @Override
    public void setAdData(AdData adData) {
        // A null argument keeps the previous value instead of clearing it.
        if (adData == null) {
            return;
        }
        this.adData = adData;
    }

    @Override
    public AdData getAdData() {
        return this.adData;
    }

    @Override
    public void setGlobalConfig(GlobalConfig globalConfig) {
        // A null config is ignored. Otherwise the config is normalized, timestamped, persisted
        // under "video_global_config" and only then made live.
        if (globalConfig == null) {
            return;
        }
        globalConfig.setAppkey(SdkContext.appKey);
        // Avoid 'cappingInterval' is illegal, if it is illegal, fill the default
        int cappingInterval = globalConfig.getSupportNetworkType();
        // supportNetworkType values outside 0..1, such as -1 or 2, are replaced with 1.
        if (cappingInterval < 0 || cappingInterval > 1) {
            globalConfig.setSupportNetworkType(1);
        }
        // A lifecycle below 1,800,000 (30 * 60 * 1000) is raised to that floor; for example,
        // 600000 becomes 1800000.
        if (globalConfig.getLifeCycle() < 30 * 60 * 1000) {
            globalConfig.setLifeCycle(30 * 60 * 1000);
        }
        globalConfig.setTimeStamp(System.currentTimeMillis());
        // Persisted after normalization, so the stored copy already holds the clamped values and
        // the new timestamp.
        LocalStorage.putString("video_global_config", globalConfig.encode(null).toString());
        Logger.debug(TAG, "new globalConfig" + "-->" + globalConfig.toString());
        this.globalConfig = globalConfig;
    }

    @Override
    public GlobalConfig getGlobalConfig() {
        return this.globalConfig;
    }

    @Override
    public void setAppBlockIdList(List<AppBlockInfo> appBlockInfos) {
        // The list must not be null. Only the first non-empty list is used, and later calls are
        // ignored once the map exists. Entries with an empty block id are skipped, and for a
        // duplicate id the last entry wins.
        if (appBlockInfos.isEmpty()) {
            return;
        }
        if (appBlockInfoMap == null) {
            appBlockInfoMap = new HashMap<>();
            for (AppBlockInfo appBlockInfo : appBlockInfos) {
                if (!TextUtils.isEmpty(appBlockInfo.getBlockId())) {
                    appBlockInfoMap.put(appBlockInfo.getBlockId(), appBlockInfo);
                }
            }
            Logger.debug(TAG, "AppBlockInfoMap-->" + appBlockInfoMap.toString());
        }
    }

    @Override
    public Map<String, AppBlockInfo> getAppBlockMap() {
        return this.appBlockInfoMap;
    }

    @Override
    public void setThirdPartyAppInfo(List<ThirdPartyInfo> thirdPartyAppInfo) {
        // Same rules as setAppBlockIdList: the first non-empty list wins and entries are keyed by
        // platform name.
        if (thirdPartyAppInfo.isEmpty()) {
            return;
        }
        if (thirdInfoMap == null) {
            thirdInfoMap = new ConcurrentHashMap<>();
            for (ThirdPartyInfo info : thirdPartyAppInfo) {
                if (!TextUtils.isEmpty(info.getName())) {
                    thirdInfoMap.put(info.getName(), info);
                }
            }
            Logger.debug(TAG, "ThirdInfoMap-->" + thirdInfoMap.toString());
        }
    }

    @Override
    public Map<String, ThirdPartyInfo> getThirdPartyAppMap() {
        return this.thirdInfoMap;
    }

    @Override
    public void setThirdBlockList(List<AppBlockConfig> thirdPartyBlockInfos) {
        // The map is filled only on the first non-empty call, and only that call initializes the
        // exposure counters.
        if (thirdPartyBlockInfos.isEmpty()) {
            Logger.verbose(TAG, "Return: thirdPartyBlockInfos is empty");
            return;
        }
        if (thirdBlockInfoMap == null) {
            thirdBlockInfoMap = new ConcurrentHashMap<>();
            for (AppBlockConfig info : thirdPartyBlockInfos) {
                if (!TextUtils.isEmpty(info.getBlockId())) {
                    thirdBlockInfoMap.put(info.getBlockId(), info);
                }
                // The counter for our own block is keyed by the bare block id, which
                // isUnderDisplayLimit reads. This call runs for every entry, including entries
                // kept out of the map for an empty block id.
                ExposureHelper.initShowLimit(info.getBlockId()); // Generic block info publish display Limits

                List<AppBlockConfig.PriorityConfig> vprioritybeans = info.getPrioritConfigs();
                if (vprioritybeans != null && !vprioritybeans.isEmpty()) {
                    for (AppBlockConfig.PriorityConfig bean : vprioritybeans) {
                        if (bean != null) {
                            // Priority counters are keyed per platform name, not per block; "GDT"
                            // gives "videoGDTpriorit". pickTopVideoPlatform and hasCachedVideo
                            // read this key.
                            ExposureHelper.initShowLimit("video" + bean.getThirdPartyName() + "priorit");
                        } // Config third-party prior  block info  display Limits
                    }

                }
                List<AppBlockConfig.GeneralConfig> vconfigsbeans = info.getGeneralConfigs();
                if (vconfigsbeans != null && !vconfigsbeans.isEmpty()) {
                    for (AppBlockConfig.GeneralConfig bean : vconfigsbeans) {
                        if (bean != null) {
                            // General counters use "video" plus the platform name, so "GDT" gives
                            // "videoGDT"; this key is shared by every block that lists that
                            // platform.
                            ExposureHelper.initShowLimit("video" + bean.getThirdPartyName());
                        } // Config third-party generic block info display Limits
                    }

                }

            }
            Logger.debug(TAG, "third blockInfoMap" + "-->" + thirdBlockInfoMap.toString());
        }
    }

    @Override
    public Map<String, AppBlockConfig> getThirdBlockMap() {
        return this.thirdBlockInfoMap;
    }

    @Override
    public void setServerInfo(ServerInfo config) {

        // Only the first non-null ServerInfo is kept.
        if (config != null && extraConfig == null) {
            extraConfig = config;

        }

    }

    @Override
    public ServerInfo getServerInfo() {

        return this.extraConfig;
    }

    private ThirdPartyInfo getThirdInfo(String platformName) {
        // Returns null for an empty name or an unfilled map.
        if (!TextUtils.isEmpty(platformName) && thirdInfoMap != null && !thirdInfoMap.isEmpty()) {
            if (thirdInfoMap.containsKey(platformName)) {
                return thirdInfoMap.get(platformName);
            }
        }
        return null;
    }

    /**
     * Walks the priority configs of every block and returns at most one config per platform name:
     * the first one met in map iteration order. An existing platform instance is left out when its
     * status code is 1 or 2. If no instance exists, one is created from the stored key and secret
     * and its config is included right away. A name with no ThirdPartyInfo is left out.
     */
    public List<AppBlockConfig.PriorityConfig> getAvailableVideoPlatforms() {
        List<AppBlockConfig.PriorityConfig> availableVideoPlatformList = new ArrayList<>();
        if (thirdBlockInfoMap == null || thirdBlockInfoMap.isEmpty()) {
            Logger.error(TAG, "The third-party block config map is empty.");
            return availableVideoPlatformList;
        }
        for (String blockId : thirdBlockInfoMap.keySet()) {
            AppBlockConfig info = thirdBlockInfoMap.get(blockId);
            if (info == null) {
                continue;
            }
            List<AppBlockConfig.PriorityConfig> list = info.getPrioritConfigs();
            if (list == null || list.isEmpty()) {
                continue;
            }
            for (AppBlockConfig.PriorityConfig proConfig : list) {
                if (TextUtils.isEmpty(proConfig.getThirdPartyName())) {
                    continue;
                }
                String platformName = proConfig.getThirdPartyName();
                // Dedupes by name, so a later block that lists the same platform with another
                // third-party block id is never looked up.
                if (containsVideoPlatform(availableVideoPlatformList, platformName)) {
                    // Already in the list.
                    continue;
                }
                // Platforms are looked up by both name and third-party block id.
                BaseVideoPlatform videoPlatform = VideoPlatformManager.getInstance().getPlatform(platformName, proConfig.getThirdPartyBlockId());
                if (videoPlatform != null) {
                    int platformStatus = videoPlatform.getStatusCode();
                    // Platforms in status 1 or 2 are not added to the list.
                    if (platformStatus == 1 ||
                            platformStatus == 2) {
                        continue;
                    }
                    availableVideoPlatformList.add(proConfig);
                } else {
                    // get the platform info
                    ThirdPartyInfo thirdPartyAppInfo = getThirdInfo(platformName);
                    if (thirdPartyAppInfo != null) {
                        // createPlatform is called only to start the platform; its config is added
                        // without checking any status.
                        VideoPlatformManager.getInstance().createPlatform(platformName, thirdPartyAppInfo.getAppkey(),
                                thirdPartyAppInfo.getAppsecret(), proConfig.getThirdPartyBlockId());
                        availableVideoPlatformList.add(proConfig);
                    }
                }
            }
        }
        return availableVideoPlatformList;
    }

    private boolean containsVideoPlatform(List<AppBlockConfig.PriorityConfig> list, String platformName) {
        // Linear scan comparing names exactly, so matching is case-sensitive.
        if (list == null || list.isEmpty() || TextUtils.isEmpty(platformName)) {
            return false;
        }
        for (AppBlockConfig.PriorityConfig config : list) {
            if (platformName.equals(config.getThirdPartyName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Same walk as getAvailableVideoPlatforms, over each block's general configs instead of its
     * priority configs.
     */
    public List<AppBlockConfig.GeneralConfig> getAvailableBlockPlatforms() {
        List<AppBlockConfig.GeneralConfig> availableBlockPlatformList = new ArrayList<>();
        if (thirdBlockInfoMap == null || thirdBlockInfoMap.isEmpty()) {
            Logger.error(TAG, "Third map is isEmpty");
            return availableBlockPlatformList;
        }
        for (String blockId : thirdBlockInfoMap.keySet()) {
            AppBlockConfig info = thirdBlockInfoMap.get(blockId);
            if (info == null) {
                continue;
            }
            List<AppBlockConfig.GeneralConfig> configList = info.getGeneralConfigs();
            if (configList == null || configList.isEmpty()) {
                Logger.verbose(TAG, "The 'configs' is null or empty.");
                continue;
            }
            for (AppBlockConfig.GeneralConfig config : configList) {
                if (TextUtils.isEmpty(config.getThirdPartyName())) {
                    continue;
                }
                String platformName = config.getThirdPartyName();
                if (containsBlockPlatform(availableBlockPlatformList, platformName)) {
                    // Already in the list.
                    continue;
                }
                BaseVideoPlatform videoPlatform = VideoPlatformManager.getInstance().getPlatform(platformName, config.getThirdPartyBlockId());
                if (videoPlatform != null) {
                    int platformStatus = videoPlatform.getStatusCode();
                    // Platforms in status 1 or 2 are not added to the list.
                    if (platformStatus == 1 ||
                            platformStatus == 2) {
                        continue;
                    }
                    availableBlockPlatformList.add(config);
                } else {
                    // get the platform info
                    ThirdPartyInfo thirdPartyAppInfo = getThirdInfo(platformName);
                    if (thirdPartyAppInfo != null) {
                        VideoPlatformManager.getInstance().createPlatform(platformName, thirdPartyAppInfo.getAppkey(),
                                thirdPartyAppInfo.getAppsecret(), config.getThirdPartyBlockId());
                        availableBlockPlatformList.add(config);
                    }
                }
            }
        }
        return availableBlockPlatformList;
    }

    private boolean containsBlockPlatform(List<AppBlockConfig.GeneralConfig> list, String platformName) {
        if (list == null || list.isEmpty() || TextUtils.isEmpty(platformName)) {
            return false;
        }
        for (AppBlockConfig.GeneralConfig config : list) {
            if (platformName.equals(config.getThirdPartyName())) {
                return true;
            }
        }
        return false;
    }

    // Pick the advertising platform according to the weight
    private AppBlockConfig.GeneralConfig pickWeightedConfig(List<ThirdPartyInfo> mList,
                                                          List<AppBlockConfig.GeneralConfig> configs) {

        // mList holds the ThirdPartyInfo of platforms already found cached and under their limit;
        // with none of them, nothing is picked.
        if (mList == null || mList.isEmpty()) {
            return null;
        }


        if (configs == null || configs.isEmpty()) {
            return null;
        }
        // A single config is returned as is, without being matched against mList.
        if (configs.size() == 1) {
            return configs.get(0);
        }

        // Keeps only configs whose platform name matches an entry in mList, ignoring case.
        List<AppBlockConfig.GeneralConfig> configList = new ArrayList<>();
        for (AppBlockConfig.GeneralConfig config : configs) {
            for (ThirdPartyInfo thirdinfo : mList) {
                if (thirdinfo.getName().equalsIgnoreCase(config.getThirdPartyName())) {
                    configList.add(config);
                    break;
                }
            }

        }
        try {
            // Rates are summed into cut-offs scaled by 100. For rates 0.5, 0.25 and 0.25 the
            // cut-offs are 50, 75 and 100. A draw of 60 falls below 75 first, so the second config
            // is picked, and each config's chance is its share of the total rate.
            double sum = 0;
            int[] distances = new int[configList.size()];
            for (int m = 0, count = configList.size(); m < count; m++) {
                sum += configList.get(m).getRate();
                distances[m] = (int) (sum * 100);
            }
            // An empty configList (index -1) or a total rate below 0.01 (range 0 makes nextInt
            // throw) ends in the catch, and null is returned.
            int range = distances[distances.length - 1];
            int random = new Random().nextInt(range);
            for (int m = 0, length = distances.length; m < length; m++) {
                int maxValueInCurrentRange = distances[m];
                if (random < maxValueInCurrentRange) {
                    return configList.get(m);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Check if it is under the display upper limit
     */
    public boolean isUnderDisplayLimit(String blockId) {
        // Returns true when the block's showLimit is "0" (no limit) or its impressions under the
        // bare block id are below that limit. For example, with limit "5", 4 impressions pass,
        // while 5 report event 1704 and fail. A missing counter, an empty map, an unknown block or
        // a non-numeric limit all give false.
        if (TextUtils.isEmpty(blockId)) {
            Logger.error(TAG, "blockI" + "d is null");
            return false;
        }

        ExposureRecord info = ExposureHelper.getShowLimit(blockId);

        Logger.debug(TAG, "showLimit-->" + info);

        if (info == null || appBlockInfoMap == null || appBlockInfoMap.isEmpty()) {
            return false;
        }
        AppBlockInfo appBlockInfo = appBlockInfoMap.get(blockId);
        if (appBlockInfo != null) {
            try {
                Logger.verbose(TAG, "This block impressions: " + info.getImpressions() + ", display limit\uff1a" +
                        appBlockInfo.getShowLimit());
                //The total number of exposure limits is 0 means there is no limit
                if ("0".equals(appBlockInfo.getShowLimit())) {
                    return true;
                }
                // showLimit is a String and is parsed on each call, so a non-numeric value lands
                // in the NumberFormatException catch.
                if (info.getImpressions() < Integer.valueOf(appBlockInfo.getShowLimit())) {
                    return true;
                }

                //  'period-showLimit' Up to the limit
                NetworkManager.NetworkEvent event = new NetworkManager.NetworkEvent();
                event = event.setBlockId(blockId).setEventType("1704");
                NetworkManager.getInstance().reportEvent(event);


            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        } else {
            Logger.error(TAG, "This block(" + blockId + ") can not be found.");
        }
        return false;
    }

    public boolean isBlockEnabled(String blockId) {
        // Each call draws afresh in hitsRate, so the same block can pass on one call and fail on
        // the next.
        if (TextUtils.isEmpty(blockId) || appBlockInfoMap == null || appBlockInfoMap.isEmpty()) {
            return false;
        }
        AppBlockInfo appBlockInfo = appBlockInfoMap.get(blockId);
        if (appBlockInfo != null && !TextUtils.isEmpty(appBlockInfo.getBlockId())) {
            // A miss reports event 1705. An unknown block or one with an empty id returns false
            // without reporting.
            if (VideoConfigManager.hitsRate(appBlockInfo.getRate())) {
                return true;
            } else {
                // AppBlockRate
                NetworkManager.NetworkEvent event = new NetworkManager.NetworkEvent();
                event = event.setBlockId(blockId).setEventType("1705");
                NetworkManager.getInstance().reportEvent(event);
            }
        }
        return false;
    }

    /**
     * Calculate the number probability
     *
     * @param showPercent The display percentage used to calculate the probability
     */
    private static boolean hitsRate(double showPercent) {
        // A rate of exactly 1 always passes. Any other rate is scaled to an int percent and passes
        // if a draw in 0..99 is below it: 0.3 gives 30, so draws 0..29 pass. A rate at or below 0,
        // or below 0.01, never passes, and a rate above 1 always passes.
        if (showPercent == 1) {
            return true;
        } else if (showPercent <= 0 && showPercent > 1) {
            return false;
        }
        int rate = (int) (showPercent * 100);
        int hot = new Random().nextInt(100);
        return hot < rate;
    }

    /**
     * Select the ad to display in the top level video
     */
    public AppBlockConfig.PriorityConfig pickTopVideoPlatform(List<AppBlockConfig.PriorityConfig> list) {
        // Keeps the named platforms whose "priorit" counter is below showNumber (0 means no limit)
        // and that VideoPlatformManager reports cached. Among those it returns the one with the
        // smallest index, or null if none remain.
        if (list == null || list.isEmpty()) {
            return null;
        }
        List<AppBlockConfig.PriorityConfig> showList = new ArrayList<>();
        JSONObject object = new JSONObject();
        for (AppBlockConfig.PriorityConfig proConfig : list) {
            String platform = proConfig.getThirdPartyName();
            if (TextUtils.isEmpty(platform)) {
                continue;
            }
            // Only platforms under their limit are recorded in the JSON, as "true" if cached and
            // "false" if not; platforms at their limit are left out.
            if (proConfig.getShowNumber() == 0  // 0 means no limit
                    || (ExposureHelper.getShowLimit("video" + platform + "priorit").getImpressions() < proConfig.getShowNumber())) {
                if (VideoPlatformManager.getInstance().isPlatformCached(platform, proConfig.getThirdPartyBlockId())) {
                    try {
                        object.put(platform, "true");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    showList.add(proConfig);
                } else {
                    try {
                        object.put(platform, "false");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        // Replaced on every call with a non-empty list, even when nothing is returned.
        platformStatusJson = object.toString();

        if (showList.size() > 0) {
            try {
                // Sorts by ascending index. Collections.sort is stable, so for equal indexes the
                // earlier list entry wins.
                Collections.sort(showList, new Comparator() {
                    @Override
                    public int compare(Object o1, Object o2) {
                        return this.compareWeights((AppBlockConfig.PriorityConfig) o1, (AppBlockConfig.PriorityConfig) o2);
                    }

                    public int compareWeights(AppBlockConfig.PriorityConfig a,AppBlockConfig.PriorityConfig b)
                    {
                        if(a.getIndex() > b.getIndex())
                            return 1;
                        if(a.getIndex() == b.getIndex())
                            return 0;
                        return -1;
                    }

                });
            } catch (Exception e) {
                e.printStackTrace();
            }
            return showList.get(0);
        }
        return null;
    }

    /**
     * Select the cached third-party platform to display for the block
     *
     * @param id : the block id
     */
    public ThirdPartyInfo chooseThirdPartyPlatform(String id) {
        // Needs all three maps filled; otherwise it returns null.
        if (TextUtils.isEmpty(id) || appBlockInfoMap == null || appBlockInfoMap.isEmpty()
                || thirdBlockInfoMap == null || thirdBlockInfoMap.isEmpty()
                || thirdInfoMap == null || thirdInfoMap.isEmpty()) {
            return null;
        }
        // Mark the results of the three-party platform in each configuration
        List<ThirdPartyInfo> platforms = new ArrayList<>();
        JSONObject object = new JSONObject();

        // Get the current configuration
        AppBlockConfig blockInfo = thirdBlockInfoMap.get(id);
        if (blockInfo != null) {
            if (blockInfo.getGeneralConfigs() == null || blockInfo.getGeneralConfigs().isEmpty()) {
                Logger.warn(TAG, id + " getConfigs is null");
            } else {
                for (AppBlockConfig.GeneralConfig config : blockInfo.getGeneralConfigs()) {
                    // Counters are per platform name, so a platform that is shown through another
                    // block counts against this block's limit too.
                    ExposureRecord exposureInfo = ExposureHelper.getShowLimit("video" + config.getThirdPartyName());
                    if (config.getShowNumber()!= 0) { //0 means no limit
                        if (exposureInfo.getImpressions() >= config.getShowNumber()) {
                            continue;
                        }
                    }
                    // A cached platform adds its ThirdPartyInfo to the candidates. Cached and
                    // uncached platforms are both recorded in the status object.
                    if (VideoPlatformManager.getInstance().isPlatformCached(config.getThirdPartyName(), config.getThirdPartyBlockId())) {
                        ThirdPartyInfo info = thirdInfoMap.get(config.getThirdPartyName());
                        if (info != null) {
                            platforms.add(info);
                        }
                        try {
                            object.put(config.getThirdPartyName(), "true");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        try {
                            object.put(config.getThirdPartyName(), "false");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }

            // Every general config is passed, not only the cached ones; pickWeightedConfig keeps
            // those whose name matches a candidate and draws by rate.
            AppBlockConfig.GeneralConfig config = pickWeightedConfig(platforms, thirdBlockInfoMap.get(id).getGeneralConfigs());
            if (config == null) {
                return null;
            }
            ThirdPartyInfo pickInfo = thirdInfoMap.get(config.getThirdPartyName());
            if (pickInfo != null && !TextUtils.isEmpty(pickInfo.getName())) {
                Logger.debug(TAG, "choseThirdPartyPlatform\uff1a" + pickInfo.getName());
                // The status JSON is updated only when a platform is actually returned.
                platformStatusJson = object.toString();
                return pickInfo;
            }
        } else {
            Logger.warn(TAG, id + " not in blockinfo map ");
            return null;
        }

        return null;
    }

    /**
     * Checks priority configs first, then general configs, and returns true as soon as a cached
     * platform is under its own limit or has no limit. Otherwise it reports an event and returns
     * false, with the event chosen from the general-config results.
     */
    public boolean hasCachedVideo(String blockId) {
        if (TextUtils.isEmpty(blockId)) {
            Logger.error(TAG, "Our block id is empty or null.");
            return false;
        }
        if (thirdBlockInfoMap == null || thirdBlockInfoMap.isEmpty()) {
            Logger.error(TAG, "Third-party block config information is null.");
            return false;
        }
        AppBlockConfig blockInfo = thirdBlockInfoMap.get(blockId);
        if (blockInfo == null) {
            Logger.error(TAG, "No block information was found, the block id is " + blockId);
            return false;
        }

        List<AppBlockConfig.PriorityConfig> proConfigList = blockInfo.getPrioritConfigs();
        if (proConfigList != null && !proConfigList.isEmpty()) {
            for (AppBlockConfig.PriorityConfig proConfig : proConfigList) {
                String platformName = proConfig.getThirdPartyName();
                if (TextUtils.isEmpty(platformName)) {
                    continue;
                }
                if (VideoPlatformManager.getInstance().isPlatformCached(platformName, proConfig.getThirdPartyBlockId())) {
                    int displayLimit = proConfig.getShowNumber();
                    if (displayLimit == 0) { //If displayLimit is 0，it means no limit
                        Logger.verbose(TAG, "The platform " + platformName + " has been cached successfully!");
                        return true;
                    }
                    ExposureRecord exposureInfo = ExposureHelper.getShowLimit("video" + platformName + "priorit");
                    // A missing counter is treated the same as a counter that has reached its
                    // limit.
                    if (exposureInfo != null && exposureInfo.getImpressions() < displayLimit) {
                        Logger.verbose(TAG, "The platform " + platformName + " has been cached successfully!");
                        return true;
                    } else {
                        Logger.debug(TAG, "The platform " + platformName + "'s display times reach the upper limit of display");
                    }
                }
            }
        } else {
            Logger.debug(TAG, "No prior block config was found, the block id is " + blockId);
        }
        List<AppBlockConfig.GeneralConfig> configList = blockInfo.getGeneralConfigs();
        if (configList != null && !configList.isEmpty()) {
            // Counts general configs that are cached but not under their limit; configs that are
            // not cached or have no name are not counted.
            int platformNum = 0;
            for (AppBlockConfig.GeneralConfig config : configList) {
                String platformName = config.getThirdPartyName();
                if (TextUtils.isEmpty(platformName)) {
                    continue;
                }
                if (VideoPlatformManager.getInstance().isPlatformCached(platformName, config.getThirdPartyBlockId())) {
                    int displayLimit = config.getShowNumber();
                    if (displayLimit == 0) {   //If displayLimit is 0, it means no limit
                        Logger.verbose(TAG, "The platform " + platformName + " has been cached successfully!");
                        return true;
                    }
                    // check display times
                    ExposureRecord exposureInfo = ExposureHelper.getShowLimit("video" + platformName);
                    if (exposureInfo != null && exposureInfo.getImpressions() < displayLimit) {
                        Logger.verbose(TAG, "The platform " + platformName + " has been cached successfully!");
                        return true;
                    } else {
                        platformNum++;
                        Logger.debug(TAG, "The platform " + platformName + "'s display times reach the upper limit of display");
                    }
                }
            }
            // For example, 3 configs all cached and all at their limit give 3, so event 1706 is
            // sent. If one of them is not cached the count is 2, and 1702 is sent instead.
            if (platformNum == configList.size()) {
                NetworkManager.NetworkEvent event = new NetworkManager.NetworkEvent();
                event = event.setBlockId(blockId).setEventType("1706"); //ALL blocks Showlimit
                NetworkManager.getInstance().reportEvent(event);
            } else {
                NetworkManager.NetworkEvent event = new NetworkManager.NetworkEvent();
                event = event.setBlockId(blockId).setEventType("1702"); //End of 3party block configs loop
                NetworkManager.getInstance().reportEvent(event);
            }
        } else {
            Logger.error(TAG, "No generic block config was found, the block id is " + blockId);
        }
        return false;
    }

    /**
     * Returns, for example, {"GDT":"true","AdMob":"false"} after a selection, or "" before any
     * selection has written it.
     */
    public String getPlatformStatusJson() {
        return platformStatusJson;
    }
}

package app.core;

import android.text.TextUtils;

import com.valretix.adutil.network.NetworkManager;
import com.valretix.adutil.parser.AdData;
import com.valretix.adutil.parser.AppBlockInfo;
import com.valretix.adutil.parser.ExposureRecord;
import com.valretix.adutil.parser.ExtraConfig;
import com.valretix.adutil.parser.GlobalConfig;
import com.valretix.adutil.parser.ThirdPartyAppInfo;
import com.valretix.adutil.parser.ThirdPartyBlockInfo;
import com.valretix.common.utils.Logger;
import com.valretix.common.utils.PreferencesUtil;
import com.valretix.core.CoreConstants;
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
    /**
     * Manages the video ad configuration and enforces the per-block and per-platform display
     * limits that decide whether a block may show and which platform serves it.
     */
    private static final String TAG = "ValretixAds_VideoConfigManager";

    private AdData adData;
    private Map<String, AppBlockInfo> appBlockInfoMap;
    private Map<String, ThirdPartyAppInfo> thirdInfoMap;
    private Map<String, ThirdPartyBlockInfo> thirdBlockInfoMap;
    private GlobalConfig globalConfig;
    private ExtraConfig extraConfig;
    private String platformStatusJson = "";

    @Override
    public void setAdData(AdData adData) {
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
        if (globalConfig == null) {
            return;
        }
        // Values are normalised before they are persisted, so the stored copy and the in-memory
        // copy always match.
        globalConfig.setSdkName(CoreConstants.SDK_NAME);
        // Avoid 'cappingInterval' is illegal, if it is illegal, fill the default
        int cappingInterval = globalConfig.getCappingInterval();
        // A capping interval outside 0..1 is replaced with 1.
        if (cappingInterval < 0 || cappingInterval > 1) {
            globalConfig.setCappingInterval(1);
        }
        // The refresh interval has a floor of 30 * 60 * 1000 = 1,800,000 ms (30 minutes); smaller
        // values, including 0 or negatives, are raised to it.
        if (globalConfig.getRefreshInterval() < 30 * 60 * 1000) {
            globalConfig.setRefreshInterval(30 * 60 * 1000);
        }
        globalConfig.setUpdateTime(System.currentTimeMillis());
        // The config is written to preferences before it is assigned, so the stored copy already
        // has the SDK name, the clamped values and the update time.
        PreferencesUtil.putString("video_global_config", globalConfig.encode(null).toString());
        Logger.debug(TAG, "new globalConfig" + "-->" + globalConfig.toString());
        this.globalConfig = globalConfig;
    }

    @Override
    public GlobalConfig getGlobalConfig() {
        return this.globalConfig;
    }

    @Override
    public void setAppBlockIdList(List<AppBlockInfo> appBlockInfos) {
        if (appBlockInfos.isEmpty()) {
            return;
        }
        // Only the first non-empty list builds the map; later calls leave it unchanged. Entries
        // with an empty block id are dropped, and a repeated id keeps the last entry.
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
    public void setThirdPartyAppInfo(List<ThirdPartyAppInfo> thirdPartyAppInfo) {
        if (thirdPartyAppInfo.isEmpty()) {
            return;
        }
        // Built once, like the app block map: the first non-empty list wins, keyed by platform
        // name, and a repeated name keeps the last entry.
        if (thirdInfoMap == null) {
            thirdInfoMap = new ConcurrentHashMap<>();
            for (ThirdPartyAppInfo info : thirdPartyAppInfo) {
                if (!TextUtils.isEmpty(info.getPlatformName())) {
                    thirdInfoMap.put(info.getPlatformName(), info);
                }
            }
            Logger.debug(TAG, "ThirdInfoMap-->" + thirdInfoMap.toString());
        }
    }

    @Override
    public Map<String, ThirdPartyAppInfo> getThirdPartyAppMap() {
        return this.thirdInfoMap;
    }

    @Override
    public void setThirdBlockList(List<ThirdPartyBlockInfo> thirdPartyBlockInfos) {
        if (thirdPartyBlockInfos.isEmpty()) {
            Logger.verbose(TAG, "Return: thirdPartyBlockInfos is empty");
            return;
        }
        if (thirdBlockInfoMap == null) {
            // Built once from the first non-empty list. Each block also initialises its exposure
            // counters here, and the key formats must match the ones read back in
            // pickTopVideoPlatform, chooseThirdPartyPlatform and hasCachedVideo.
            thirdBlockInfoMap = new ConcurrentHashMap<>();
            for (ThirdPartyBlockInfo info : thirdPartyBlockInfos) {
                if (!TextUtils.isEmpty(info.getBlockId())) {
                    thirdBlockInfoMap.put(info.getBlockId(), info);
                }
                ExposureHelper.initShowLimit(info.getBlockId()); // Generic block info publish display Limits

                List<ThirdPartyBlockInfo.ProConfig> vprioritybeans = info.getPriorConfigs();
                if (vprioritybeans != null && !vprioritybeans.isEmpty()) {
                    for (ThirdPartyBlockInfo.ProConfig bean : vprioritybeans) {
                        if (bean != null) {
                            // Prior-config counters use the key "video" + platform + "priorit",
                            // kept separate from the generic counter of the same platform.
                            ExposureHelper.initShowLimit("video" + bean.getPlatformName() + "priorit");
                        } // Config third-party prior  block info  display Limits
                    }

                }
                List<ThirdPartyBlockInfo.Config> vconfigsbeans = info.getConfigs();
                if (vconfigsbeans != null && !vconfigsbeans.isEmpty()) {
                    for (ThirdPartyBlockInfo.Config bean : vconfigsbeans) {
                        if (bean != null) {
                            // Generic-config counters use the key "video" + platform.
                            ExposureHelper.initShowLimit("video" + bean.getPlatformName());
                        } // Config third-party generic block info display Limits
                    }

                }

            }
            Logger.debug(TAG, "third blockInfoMap" + "-->" + thirdBlockInfoMap.toString());
        }
    }

    @Override
    public Map<String, ThirdPartyBlockInfo> getThirdBlockMap() {
        return this.thirdBlockInfoMap;
    }

    @Override
    public void setServerInfo(ExtraConfig config) {

        // The first non-null config is kept, and later calls do not replace it.
        if (config != null && extraConfig == null) {
            extraConfig = config;

        }

    }

    @Override
    public ExtraConfig getServerInfo() {

        return this.extraConfig;
    }

    private ThirdPartyAppInfo getThirdInfo(String platformName) {
        if (!TextUtils.isEmpty(platformName) && thirdInfoMap != null && !thirdInfoMap.isEmpty()) {
            if (thirdInfoMap.containsKey(platformName)) {
                return thirdInfoMap.get(platformName);
            }
        }
        return null;
    }

    /**
     * Collects prior configs across all blocks with one entry per platform name. Which config wins
     * for a name depends on map iteration order. A platform without an instance is created here
     * and included if its app info exists; otherwise it is skipped.
     */
    public List<ThirdPartyBlockInfo.ProConfig> getAvailableVideoPlatforms() {
        List<ThirdPartyBlockInfo.ProConfig> availableVideoPlatformList = new ArrayList<>();
        if (thirdBlockInfoMap == null || thirdBlockInfoMap.isEmpty()) {
            Logger.error(TAG, "The third-party block config map is empty.");
            return availableVideoPlatformList;
        }
        for (String blockId : thirdBlockInfoMap.keySet()) {
            ThirdPartyBlockInfo info = thirdBlockInfoMap.get(blockId);
            if (info == null) {
                continue;
            }
            List<ThirdPartyBlockInfo.ProConfig> list = info.getPriorConfigs();
            if (list == null || list.isEmpty()) {
                continue;
            }
            for (ThirdPartyBlockInfo.ProConfig proConfig : list) {
                if (TextUtils.isEmpty(proConfig.getPlatformName())) {
                    continue;
                }
                String platformName = proConfig.getPlatformName();
                if (containsVideoPlatform(availableVideoPlatformList, platformName)) {
                    // Already in the list.
                    continue;
                }
                BaseVideoPlatform videoPlatform = VideoPlatformManager.getInstance().getPlatform(platformName, proConfig.getThirdBlockId());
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
                    ThirdPartyAppInfo thirdPartyAppInfo = getThirdInfo(platformName);
                    if (thirdPartyAppInfo != null) {
                        VideoPlatformManager.getInstance().createPlatform(platformName, thirdPartyAppInfo.getAppKey(),
                                thirdPartyAppInfo.getAppSecret(), proConfig.getThirdBlockId());
                        availableVideoPlatformList.add(proConfig);
                    }
                }
            }
        }
        return availableVideoPlatformList;
    }

    private boolean containsVideoPlatform(List<ThirdPartyBlockInfo.ProConfig> list, String platformName) {
        if (list == null || list.isEmpty() || TextUtils.isEmpty(platformName)) {
            return false;
        }
        for (ThirdPartyBlockInfo.ProConfig config : list) {
            if (platformName.equals(config.getPlatformName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Same selection rules as getAvailableVideoPlatforms, applied to the generic configs.
     */
    public List<ThirdPartyBlockInfo.Config> getAvailableBlockPlatforms() {
        List<ThirdPartyBlockInfo.Config> availableBlockPlatformList = new ArrayList<>();
        if (thirdBlockInfoMap == null || thirdBlockInfoMap.isEmpty()) {
            Logger.error(TAG, "Third map is isEmpty");
            return availableBlockPlatformList;
        }
        for (String blockId : thirdBlockInfoMap.keySet()) {
            ThirdPartyBlockInfo info = thirdBlockInfoMap.get(blockId);
            if (info == null) {
                continue;
            }
            List<ThirdPartyBlockInfo.Config> configList = info.getConfigs();
            if (configList == null || configList.isEmpty()) {
                Logger.verbose(TAG, "The 'configs' is null or empty.");
                continue;
            }
            for (ThirdPartyBlockInfo.Config config : configList) {
                if (TextUtils.isEmpty(config.getPlatformName())) {
                    continue;
                }
                String platformName = config.getPlatformName();
                if (containsBlockPlatform(availableBlockPlatformList, platformName)) {
                    // Already in the list.
                    continue;
                }
                BaseVideoPlatform videoPlatform = VideoPlatformManager.getInstance().getPlatform(platformName, config.getThirdBlockId());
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
                    ThirdPartyAppInfo thirdPartyAppInfo = getThirdInfo(platformName);
                    if (thirdPartyAppInfo != null) {
                        VideoPlatformManager.getInstance().createPlatform(platformName, thirdPartyAppInfo.getAppKey(),
                                thirdPartyAppInfo.getAppSecret(), config.getThirdBlockId());
                        availableBlockPlatformList.add(config);
                    }
                }
            }
        }
        return availableBlockPlatformList;
    }

    private boolean containsBlockPlatform(List<ThirdPartyBlockInfo.Config> list, String platformName) {
        if (list == null || list.isEmpty() || TextUtils.isEmpty(platformName)) {
            return false;
        }
        for (ThirdPartyBlockInfo.Config config : list) {
            if (platformName.equals(config.getPlatformName())) {
                return true;
            }
        }
        return false;
    }

    // Pick the advertising platform according to the weight
    private ThirdPartyBlockInfo.Config pickWeightedConfig(List<ThirdPartyAppInfo> mList,
                                                          List<ThirdPartyBlockInfo.Config> configs) {

        if (mList == null || mList.isEmpty()) {
            return null;
        }


        if (configs == null || configs.isEmpty()) {
            return null;
        }
        if (configs.size() == 1) {
            return configs.get(0);
        }

        List<ThirdPartyBlockInfo.Config> configList = new ArrayList<>();
        for (ThirdPartyBlockInfo.Config config : configs) {
            for (ThirdPartyAppInfo thirdinfo : mList) {
                if (thirdinfo.getPlatformName().equalsIgnoreCase(config.getPlatformName())) {
                    configList.add(config);
                }
            }

        }
        // If no config matches, indexing distances[-1] throws. If the total range is 0, nextInt
        // throws. Both are caught here, and the method then returns null.
        try {
            double sum = 0;
            int[] distances = new int[configList.size()];
            for (int m = 0, count = configList.size(); m < count; m++) {
                sum += configList.get(m).getRate();
                distances[m] = (int) (sum * 100);
            }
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
        if (TextUtils.isEmpty(blockId)) {
            Logger.error(TAG, "blockI" + "d is null");
            return false;
        }

        // The counter is read before the app block lookup, so a block with no initialised counter
        // is rejected even if its config exists.
        ExposureRecord info = ExposureHelper.getShowLimit(blockId);

        Logger.debug(TAG, "showLimit-->" + info);

        if (info == null || appBlockInfoMap == null || appBlockInfoMap.isEmpty()) {
            return false;
        }
        AppBlockInfo appBlockInfo = appBlockInfoMap.get(blockId);
        if (appBlockInfo != null) {
            try {
                Logger.verbose(TAG, "This block impressions: " + info.getImpressions() + ", display limit\uff1a" +
                        appBlockInfo.getDisplayLimit());
                //The total number of exposure limits is 0 means there is no limit
                if ("0".equals(appBlockInfo.getDisplayLimit())) {
                    return true;
                }
                if (info.getImpressions() < Integer.valueOf(appBlockInfo.getDisplayLimit())) {
                    return true;
                }

                //  'period-showLimit' Up to the limit
                NetworkManager.NetworkEvent event = new NetworkManager.NetworkEvent();
                event = event.setBlockId(blockId).setEventCode("1704");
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
        if (TextUtils.isEmpty(blockId) || appBlockInfoMap == null || appBlockInfoMap.isEmpty()) {
            return false;
        }
        AppBlockInfo appBlockInfo = appBlockInfoMap.get(blockId);
        if (appBlockInfo != null && !TextUtils.isEmpty(appBlockInfo.getBlockId())) {
            // The rate is rolled on every call, so repeated checks of the same block can give
            // different results. Each miss reports event 1705.
            if (VideoConfigManager.hitsRate(appBlockInfo.getShowRate())) {
                return true;
            } else {
                // AppBlockRate
                NetworkManager.NetworkEvent event = new NetworkManager.NetworkEvent();
                event = event.setBlockId(blockId).setEventCode("1705");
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
        if (showPercent == 1) {
            return true;
        } else if (showPercent <= 0 && showPercent > 1) {
            return false;
        }
        // showPercent 0.35 gives rate 35, and nextInt(100) < 35 holds for 35 of the 100 possible
        // draws. Fractions finer than 0.01 are truncated by the int cast.
        int rate = (int) (showPercent * 100);
        int hot = new Random().nextInt(100);
        return hot < rate;
    }

    /**
     * Select the ad to display in the top level video
     */
    public ThirdPartyBlockInfo.ProConfig pickTopVideoPlatform(List<ThirdPartyBlockInfo.ProConfig> list) {
        if (list == null || list.isEmpty()) {
            return null;
        }
        // Only platforms within their prior display limit enter the status JSON. Each is marked
        // "true" or "false" by cache state, and only cached ones become candidates.
        List<ThirdPartyBlockInfo.ProConfig> showList = new ArrayList<>();
        JSONObject object = new JSONObject();
        for (ThirdPartyBlockInfo.ProConfig proConfig : list) {
            String platform = proConfig.getPlatformName();
            if (TextUtils.isEmpty(platform)) {
                continue;
            }
            if (proConfig.getDisplayLimit() == 0  // 0 means no limit
                    || (ExposureHelper.getShowLimit("video" + platform + "priorit").getImpressions() < proConfig.getDisplayLimit())) {
                if (VideoPlatformManager.getInstance().isPlatformCached(platform, proConfig.getThirdBlockId())) {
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

        // Overwritten on every call, even when nothing is selected.
        platformStatusJson = object.toString();

        if (showList.size() > 0) {
            try {
                // Ascending by priority, so the config with the smallest priority value is
                // returned. The sort is stable, so equal priorities keep their list order.
                Collections.sort(showList, new Comparator() {
                    @Override
                    public int compare(Object o1, Object o2) {
                        return this.compareWeights((ThirdPartyBlockInfo.ProConfig) o1, (ThirdPartyBlockInfo.ProConfig) o2);
                    }

                    public int compareWeights(ThirdPartyBlockInfo.ProConfig a,ThirdPartyBlockInfo.ProConfig b)
                    {
                        if(a.getPriority() > b.getPriority())
                            return 1;
                        if(a.getPriority() == b.getPriority())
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
    public ThirdPartyAppInfo chooseThirdPartyPlatform(String id) {
        // All three maps must be populated, otherwise no platform can be resolved.
        if (TextUtils.isEmpty(id) || appBlockInfoMap == null || appBlockInfoMap.isEmpty()
                || thirdBlockInfoMap == null || thirdBlockInfoMap.isEmpty()
                || thirdInfoMap == null || thirdInfoMap.isEmpty()) {
            return null;
        }
        // Mark the results of the three-party platform in each configuration
        List<ThirdPartyAppInfo> platforms = new ArrayList<>();
        JSONObject object = new JSONObject();

        // Get the current configuration
        ThirdPartyBlockInfo blockInfo = thirdBlockInfoMap.get(id);
        if (blockInfo != null) {
            if (blockInfo.getConfigs() == null || blockInfo.getConfigs().isEmpty()) {
                Logger.warn(TAG, id + " getConfigs is null");
            } else {
                // Configs over their generic display limit are skipped. Cached ones contribute
                // their app info as draw candidates, and all remaining ones are recorded in the
                // status JSON.
                for (ThirdPartyBlockInfo.Config config : blockInfo.getConfigs()) {
                    ExposureRecord exposureInfo = ExposureHelper.getShowLimit("video" + config.getPlatformName());
                    if (config.getDisplayLimit()!= 0) { //0 means no limit
                        if (exposureInfo.getImpressions() >= config.getDisplayLimit()) {
                            continue;
                        }
                    }
                    if (VideoPlatformManager.getInstance().isPlatformCached(config.getPlatformName(), config.getThirdBlockId())) {
                        ThirdPartyAppInfo info = thirdInfoMap.get(config.getPlatformName());
                        if (info != null) {
                            platforms.add(info);
                        }
                        try {
                            object.put(config.getPlatformName(), "true");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        try {
                            object.put(config.getPlatformName(), "false");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }

            // The draw runs over the block's full config list, filtered in pickWeightedConfig by
            // the cached platforms collected above.
            ThirdPartyBlockInfo.Config config = pickWeightedConfig(platforms, thirdBlockInfoMap.get(id).getConfigs());
            if (config == null) {
                return null;
            }
            ThirdPartyAppInfo pickInfo = thirdInfoMap.get(config.getPlatformName());
            if (pickInfo != null && !TextUtils.isEmpty(pickInfo.getPlatformName())) {
                Logger.debug(TAG, "choseThirdPartyPlatform\uff1a" + pickInfo.getPlatformName());
                // The status JSON is only updated when a platform is actually chosen. A failed
                // pick keeps the previous value.
                platformStatusJson = object.toString();
                return pickInfo;
            }
        } else {
            Logger.warn(TAG, id + " not in blockinfo map ");
            return null;
        }

        return null;
    }

    public boolean hasCachedVideo(String blockId) {
        if (TextUtils.isEmpty(blockId)) {
            Logger.error(TAG, "Our block id is empty or null.");
            return false;
        }
        if (thirdBlockInfoMap == null || thirdBlockInfoMap.isEmpty()) {
            Logger.error(TAG, "Third-party block config information is null.");
            return false;
        }
        ThirdPartyBlockInfo blockInfo = thirdBlockInfoMap.get(blockId);
        if (blockInfo == null) {
            Logger.error(TAG, "No block information was found, the block id is " + blockId);
            return false;
        }

        // Prior configs are checked first. Any cached one within its prior limit makes the block
        // showable without looking at the generic configs.
        List<ThirdPartyBlockInfo.ProConfig> proConfigList = blockInfo.getPriorConfigs();
        if (proConfigList != null && !proConfigList.isEmpty()) {
            for (ThirdPartyBlockInfo.ProConfig proConfig : proConfigList) {
                String platformName = proConfig.getPlatformName();
                if (TextUtils.isEmpty(platformName)) {
                    continue;
                }
                if (VideoPlatformManager.getInstance().isPlatformCached(platformName, proConfig.getThirdBlockId())) {
                    int displayLimit = proConfig.getDisplayLimit();
                    if (displayLimit == 0) { //If displayLimit is 0，it means no limit
                        Logger.verbose(TAG, "The platform " + platformName + " has been cached successfully!");
                        return true;
                    }
                    ExposureRecord exposureInfo = ExposureHelper.getShowLimit("video" + platformName + "priorit");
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
        List<ThirdPartyBlockInfo.Config> configList = blockInfo.getConfigs();
        if (configList != null && !configList.isEmpty()) {
            // Counts generic configs that are cached but already at their display limit.
            int platformNum = 0;
            for (ThirdPartyBlockInfo.Config config : configList) {
                String platformName = config.getPlatformName();
                if (TextUtils.isEmpty(platformName)) {
                    continue;
                }
                if (VideoPlatformManager.getInstance().isPlatformCached(platformName, config.getThirdBlockId())) {
                    int displayLimit = config.getDisplayLimit();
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
            // Event 1706 is reported only when every generic config was cached and over its limit.
            // A config that is uncached or has an empty name prevents this and leads to event
            // 1702.
            if (platformNum == configList.size()) {
                NetworkManager.NetworkEvent event = new NetworkManager.NetworkEvent();
                event = event.setBlockId(blockId).setEventCode("1706"); //ALL blocks Showlimit
                NetworkManager.getInstance().reportEvent(event);
            } else {
                NetworkManager.NetworkEvent event = new NetworkManager.NetworkEvent();
                event = event.setBlockId(blockId).setEventCode("1702"); //End of 3party block configs loop
                NetworkManager.getInstance().reportEvent(event);
            }
        } else {
            Logger.error(TAG, "No generic block config was found, the block id is " + blockId);
        }
        return false;
    }

    /**
     * Reflects the last call to pickTopVideoPlatform or the last successful
     * chooseThirdPartyPlatform, whichever came last. It is empty before either has run.
     */
    public String getPlatformStatusJson() {
        return platformStatusJson;
    }
}

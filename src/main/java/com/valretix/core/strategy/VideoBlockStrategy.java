/*
 * Turns an aggregation config into lookup maps and preloads video ads from third-party platforms
 * for each configured ad block. setConfig stores the config, and parseConfig rebuilds every map
 * from it. loadVideos then walks the blocks in config order and skips those whose show limit is
 * spent. For each remaining block, loadBlock preloads its priority platforms and then its general
 * ones. preloadPlatform takes each platform's app key and secret from the parsed third-party info,
 * creates the platform through VideoPlatformManager and starts its preload with a PreloadListener
 * that holds this strategy. setConfig must run before loadVideos, because loading reads only the
 * parsed maps.
 */
package com.valretix.core.strategy;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.valretix.IValretixAdsLenovoListener;
import com.valretix.IValretixAdsListener;
import com.valretix.ValretixAdsError;
import com.valretix.ValretixVideoAd;
import com.valretix.adutil.utils.CheckPlugin;
import com.valretix.common.utils.Logger;
import com.valretix.core.bean.AggregationConfigBean;
import com.valretix.core.bean.PlatformConfig;
import com.valretix.listener.LenovoVideoListener;
import com.valretix.platform.video.BaseVideoPlatform;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.core.AdShowRecorder;
import app.core.KeyBuilder;
import app.core.VideoPlatformManager;

/**
 * 视频广告代码块策略实现类
 */
class VideoBlockStrategy implements LenovoVideoListener {

    private static final String LOG_TAG = "ValretixAds_" + VideoBlockStrategy.class.getSimpleName();

    /**
     * Load states. status starts at STATE_IDLE, and loadVideos returns early while it equals
     * STATE_LOADING.
     */
    private static final int STATE_IDLE = 0;
    private static final int STATE_LOADING = 11;
    private static final int STATE_LOADED = 12;
    private static final int STATE_PLAYING = 13;
    private static final int STATE_FAILED = 14;

    private boolean enabled = true;
    private AggregationConfigBean.RealConfig config;        // 配置信息
    private IValretixAdsListener adsListener;          // 广告监听器
    private IValretixAdsLenovoListener lenovoListener;
    private ValretixVideoAd.AdListener videoAdListener;          // 广告监听器

    /**
     * Read and written under this object's lock, by the synchronized setStatus and loadVideos.
     */
    private int status=STATE_IDLE;

    /**
     * 我们的代码块Id--代码块配置 HashMap
     */
    private HashMap<String, AggregationConfigBean.AppBlockInfo> appBlockInfos = new LinkedHashMap<String, AggregationConfigBean.AppBlockInfo>();

    /**
     * 我们的代码块配置 HashMap
     */
    private HashMap<String, AggregationConfigBean.AppBlockConfig> blockConfigs = new HashMap<String, AggregationConfigBean.AppBlockConfig>();

    /**
     * 第三方APPKey信息
     */
    private HashMap<String, AggregationConfigBean.ThirdPartyAppInfo> thirdPartyInfos
            = new HashMap<String, AggregationConfigBean.ThirdPartyAppInfo>();

    /**
     * 我们的代码块Id--第三方平台标识集合
     */
    private HashMap<String, Set<String>> blockPlatformIds = new HashMap<String, Set<String>>();


    /**
     * Keyed by the joined platform-name and third-party-block-id key from KeyBuilder.joinKey. Only
     * registerBlockConfigs fills it, and each entry carries the platform's app key, secret and
     * BlockConfig.
     */
    private HashMap<String, PlatformConfig> platformConfigs = new HashMap<String, PlatformConfig>();

    /**
     * Bound to the main looper, so anything posted to it runs on the UI thread.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Replaces the config and rebuilds all maps in one step. With a null config every map stays
     * empty, so loadVideos then loads nothing.
     */
    void setConfig(AggregationConfigBean.RealConfig realConfig) {
        config = realConfig;
        parseConfig();
    }

    private void parseConfig() {

        // Clearing first means no entry from an earlier config survives a new setConfig call.
        appBlockInfos.clear();
        blockConfigs.clear();
        thirdPartyInfos.clear();
        blockPlatformIds.clear();
        platformConfigs.clear();

        if (config != null) {

            List<AggregationConfigBean.AppBlockInfo> appBlockInfoList = config.appBlockIdList;

            if (appBlockInfoList != null && !appBlockInfoList.isEmpty()) {
                // Entries without an ourBlockId are skipped. A repeated ourBlockId overwrites the
                // earlier info but keeps its first position in the LinkedHashMap, and that
                // position sets the order loadVideos walks.
                for (AggregationConfigBean.AppBlockInfo appBlockInfo : appBlockInfoList) {
                    if (appBlockInfo == null || TextUtils.isEmpty(appBlockInfo.ourBlockId)) {
                        Logger.warn(LOG_TAG, "Please check ads config , the ads block info is invalid.");
                        continue;
                    }
                    appBlockInfos.put(appBlockInfo.ourBlockId, appBlockInfo);
                }
            }

            // Third-party info must be parsed before the block configs below, because
            // registerBlockConfigs looks up app keys in thirdPartyInfos. A platform without a name
            // or an app key never enters the map.
            List<AggregationConfigBean.ThirdPartyAppInfo> thirdPartyAppInfo = config.thirdPartyAppInfo;
            if (thirdPartyAppInfo != null && !thirdPartyAppInfo.isEmpty()) {
                for (AggregationConfigBean.ThirdPartyAppInfo appInfo : thirdPartyAppInfo) {
                    if (appInfo == null || TextUtils.isEmpty(appInfo.thirdPartyName)) {
                        Logger.warn(LOG_TAG, "Please check ads config , the third-party app info is invalid.");
                        continue;
                    }
                    if (TextUtils.isEmpty(appInfo.thirdPartyAppkey)) {
                        Logger.warn(LOG_TAG, "Please check ads config , the platform " + appInfo.thirdPartyName + " has no app key.");
                        continue;
                    }

                    thirdPartyInfos.put(appInfo.thirdPartyName, appInfo);
                }
            }

            // 读取代码块配置
            List<AggregationConfigBean.AppBlockConfig> thirdBlockList = config.thirdBlockList;
            // A block is kept only if its priority or general list is non-empty. For example, a
            // block with a null priority list and one general entry is stored and registered once,
            // while a block with both lists empty is skipped.
            if (thirdBlockList != null && !thirdBlockList.isEmpty()) {

                for (AggregationConfigBean.AppBlockConfig appBlockConfig : thirdBlockList) {
                    if (appBlockConfig == null || TextUtils.isEmpty(appBlockConfig.blockId)) {
                        Logger.warn(LOG_TAG, "Please check ads config , the ads block config is invalid.");
                        continue;
                    }

                    List<AggregationConfigBean.BlockConfig> prioritConfig = appBlockConfig.prioritConfig;
                    List<AggregationConfigBean.BlockConfig> commonConfigs = appBlockConfig.generalConfigs;
                    final boolean havePrioritConfig = prioritConfig != null && !appBlockConfig.prioritConfig.isEmpty();
                    final boolean haveGeneralConfig = commonConfigs != null && !appBlockConfig.generalConfigs.isEmpty();

                    if (!havePrioritConfig && !haveGeneralConfig) {
                        Logger.warn(LOG_TAG, "Please check ads config , no third-party block config, our block id is " + appBlockConfig.blockId);
                        continue;
                    }

                    blockConfigs.put(appBlockConfig.blockId, appBlockConfig);

                    // Both lists feed the same platform-id set for this block. A platform and
                    // block listed in both lists appears once in blockPlatformIds, but
                    // platformConfigs keeps the BlockConfig from the general list, since that list
                    // is registered second and its put overwrites the first.
                    if (havePrioritConfig) {
                        registerBlockConfigs(appBlockConfig.blockId, appBlockConfig.prioritConfig);
                    }

                    if (haveGeneralConfig) {
                        registerBlockConfigs(appBlockConfig.blockId, appBlockConfig.generalConfigs);
                    }
                }
            }
        }
    }


    /**
     * Adds one platform id per usable BlockConfig to the set for the given block id. The set is
     * created on first use, so repeated calls for the same block add to it. Entries with no
     * platform name, or whose platform has no app info with a key, are left out of both the set
     * and platformConfigs.
     */
    private void registerBlockConfigs(String thirdPartyBlockId, List<AggregationConfigBean.BlockConfig> blockConfigs) {

        Set<String> thirdPartyIdList = blockPlatformIds.get(thirdPartyBlockId);
        if (thirdPartyIdList == null) {
            thirdPartyIdList = new HashSet<String>();
            blockPlatformIds.put(thirdPartyBlockId, thirdPartyIdList);
        }

        for (AggregationConfigBean.BlockConfig blockConfig : blockConfigs) {
            if (blockConfig == null || TextUtils.isEmpty(blockConfig.thirdPartyName)) {
                continue;
            }
            AggregationConfigBean.ThirdPartyAppInfo appInfo = thirdPartyInfos.get(blockConfig.thirdPartyName);
            if (appInfo == null || TextUtils.isEmpty(appInfo.thirdPartyAppkey)) {
                continue;
            }

            // The joined name and third-party block id form the shared key of blockPlatformIds and
            // platformConfigs.
            String platformId = KeyBuilder.joinKey(blockConfig.thirdPartyName, blockConfig.thirdPartyBlockId);

            thirdPartyIdList.add(platformId);

            PlatformConfig platformConfig = new PlatformConfig(appInfo.thirdPartyAppkey
                    , appInfo.thirdPartyAppsecret, blockConfig);
            platformConfigs.put(platformId, platformConfig);

        }
    }

    // 设置监听器
    public void setListeners(IValretixAdsListener valretixListener, IValretixAdsLenovoListener lenovoListener,ValretixVideoAd.AdListener videoAdListener) {
        this.adsListener = valretixListener;
        this.lenovoListener = lenovoListener;
        this.videoAdListener = videoAdListener;
    }

    /**
     * Synchronized like loadVideos, so a status change is visible to the check made there.
     */
    private synchronized void setStatus(int status) {
        this.status = status;
    }


    /**
     * Synchronized so two callers cannot pass the loading check at the same time. A null activity
     * loads nothing.
     */
    synchronized void loadVideos(final Activity activity) {

        if(status==STATE_LOADING){
            Logger.debug(LOG_TAG,"The video ad is loading, ");
            return;
        }

        if (activity == null) {
            return;
        }

        {
            // Walks the blocks in the LinkedHashMap's insertion order, which follows
            // appBlockIdList in the config.
            Iterator<Map.Entry<String, AggregationConfigBean.AppBlockInfo>> iterator = appBlockInfos.entrySet().iterator();
            if (iterator.hasNext()) {
                while (iterator.hasNext()) {
                    Map.Entry<String, AggregationConfigBean.AppBlockInfo> entry = iterator.next();
                    String valretixBlockId = entry.getKey();
                    AggregationConfigBean.AppBlockInfo blockInfo = entry.getValue();

                    // A limit of 0 means unlimited. A negative limit always skips the block, and a
                    // positive one skips it once the recorded show count reaches it. For example,
                    // limit 3 with 2 shows loads, limit 3 with 3 shows skips, and limit 0 with 50
                    // shows loads.
                    int limit = blockInfo.showLimitNumber;
                    int showedTimes = AdShowRecorder.getInstance().getShowTimes(valretixBlockId);

                    if (limit != 0 && (limit <= 0 || limit <= showedTimes)) {  // 跳过该广告位
                        continue;
                    }

                    loadBlock(activity, valretixBlockId, blockInfo);
                }
            }
        }

    }

    /**
     * Issues a preload for every entry in the block's priority list and then every entry in its
     * general list, so priority platforms start first. A block from appBlockIdList that has no
     * stored config only logs a warning.
     */
    private void loadBlock(final Activity activity, final String valretixBlockId, final AggregationConfigBean.AppBlockInfo blockInfo) {
        if (blockConfigs.containsKey(valretixBlockId)) {
            AggregationConfigBean.AppBlockConfig appBlockConfig = blockConfigs.get(valretixBlockId);
            // 优先代码块配置
            if (appBlockConfig.prioritConfig != null && !appBlockConfig.prioritConfig.isEmpty()) {
                for (AggregationConfigBean.BlockConfig blockConfig : appBlockConfig.prioritConfig) {
                    preloadPlatform(activity, blockConfig);
                }
            } else {
                Logger.debug(LOG_TAG, "No prior block config.");
            }

            // 通用代码块配置
            if (appBlockConfig.generalConfigs != null && !appBlockConfig.generalConfigs.isEmpty()) {
                for (AggregationConfigBean.BlockConfig blockConfig : appBlockConfig.generalConfigs) {
                    preloadPlatform(activity, blockConfig);
                }
            } else {
                Logger.debug(LOG_TAG, "No generic block config.");
            }
        } else {
            Logger.warn(LOG_TAG, "No third-party platform is configured on the AD block " + valretixBlockId);
        }
    }

    /**
     * Returns without preloading when the platform name is empty, its app info is missing, or the
     * manager cannot create a platform for that name. Any app info found here already has a
     * non-empty key, because parseConfig skips entries that lack one.
     */
    private void preloadPlatform(final Activity activity, AggregationConfigBean.BlockConfig blockConfig) {
        if (TextUtils.isEmpty(blockConfig.thirdPartyName))
            return;

        final AggregationConfigBean.ThirdPartyAppInfo thirdPartyAppInfo = thirdPartyInfos.get(blockConfig.thirdPartyName);
        if (thirdPartyAppInfo == null) {
            Logger.warn(LOG_TAG, "Can not find the app info of platform " + blockConfig.thirdPartyName);
            return;
        }
        final VideoPlatformManager platformManager = VideoPlatformManager.getInstance();
        BaseVideoPlatform adPlatform = platformManager.createPlatform(blockConfig.thirdPartyName, thirdPartyAppInfo.thirdPartyAppkey,
                thirdPartyAppInfo.thirdPartyAppsecret, blockConfig.thirdPartyBlockId);

        if (adPlatform != null) {

            // 检查平台插件
            CheckPlugin.getInstance().reportCache(adPlatform, "加载");

            // Each preload gets its own listener, which carries the platform name and third-party
            // block id and holds this strategy as its listener.
            final LenovoVideoListener listener= new PreloadListener(blockConfig.thirdPartyName,blockConfig.thirdPartyBlockId,this);
            adPlatform.preload(activity,thirdPartyAppInfo.thirdPartyAppkey,blockConfig.thirdPartyBlockId,thirdPartyAppInfo.thirdPartyAppsecret,listener);
        } else {
            Logger.warn(LOG_TAG, "Can not find the platform " + blockConfig.thirdPartyName);
        }
    }

    /**
     * Records which platform and third-party block a preload belongs to, along with the listener
     * passed at construction. preloadPlatform passes the owning strategy as that listener.
     */
    static class PreloadListener implements LenovoVideoListener{

        private String platformName;
        private String blockId;
        private LenovoVideoListener listener;

        public PreloadListener(String platformName,String blockId,LenovoVideoListener listener){
            this.platformName=platformName;
            this.blockId=blockId;
            this.listener=listener;
        }

        @Override
        public void onAdLoaded(String adBlockId) {

        }

        @Override
        public void onAdLoadFailed(String adBlockId, ValretixAdsError valretixAdsError, String message) {

        }

        @Override
        public void onVideoStarted(String adBlockId, String platform) {

        }

        @Override
        public void onVideoFinished(String adBlockId, boolean rewarded) {

        }

        @Override
        public void onVideoClicked(String adBlockId) {

        }

        @Override
        public void onPlayFailed(String adBlockId) {

        }

        @Override
        public void onLenovoVideoStart(String adBlockId) {

        }
    }

    /**
     * The PreloadListener instances created in preloadPlatform hold this strategy as their
     * listener field.
     */
    @Override
    public void onAdLoaded(String adBlockId) {

    }

    @Override
    public void onAdLoadFailed(String adBlockId, ValretixAdsError valretixAdsError, String message) {

    }

    @Override
    public void onVideoStarted(String adBlockId, String platform) {

    }

    @Override
    public void onVideoFinished(String adBlockId, boolean rewarded) {

    }

    @Override
    public void onVideoClicked(String adBlockId) {

    }

    @Override
    public void onPlayFailed(String adBlockId) {

    }

    @Override
    public void onLenovoVideoStart(String adBlockId) {

    }
}

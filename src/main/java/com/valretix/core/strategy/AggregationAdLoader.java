/*
 * Checks an aggregation config once, then decides for each of our app's ad blocks whether it may
 * load a third-party platform. The constructor computes configValid from the config's lists and
 * objects. loadBlocks gates on that flag, on connectivity and on the allowed network type before
 * walking appBlockIdList. Each block is matched to its third-party config, checked against its
 * show limit through ImpressionCounter, and handed to loadBlockPlatforms, which tries the priority
 * list before the general one. Failures are reported per block through the load listener, so one
 * call can produce several callbacks, and listeners must be set before loadBlocks.
 */
package com.valretix.core.strategy;

import android.text.TextUtils;

import com.valretix.ValretixInterstitialAd;
import com.valretix.adutil.network.NetworkManager;
import com.valretix.common.utils.Logger;
import com.valretix.common.utils.NetworkUtil;
import com.valretix.core.SdkContext;
import com.valretix.core.bean.AggregationConfigBean;

import com.valretix.core.ImpressionCounter;

/**
 * 聚合广告模块的加载类
 */

final class AggregationAdLoader {

    private static final String logTag = "ValretixAds_" + AggregationAdLoader.class.
            getSimpleName();

    private AggregationConfigBean.RealConfig realConfig;
    /**
     * True only when every list is non-empty and the global config and server info exist. The
     * later methods dereference these without further null checks, so they must only run after
     * this flag passed.
     */
    private boolean configValid;

    private ValretixInterstitialAd.AdLoadListener loadListener;
    private ValretixInterstitialAd.AdInteractionListener interactionListener;

    public AggregationAdLoader(AggregationConfigBean.
            RealConfig realConfig) {
        this.realConfig = realConfig;
        configValid = (realConfig != null && realConfig.appBlockIdList != null
                && !realConfig.appBlockIdList.isEmpty()
                && realConfig.thirdBlockList != null
                && !realConfig.thirdBlockList.isEmpty()
                && realConfig.thirdPartyAppInfo != null
                && !realConfig.thirdPartyAppInfo.isEmpty()
                && realConfig.globalConfig != null
                && realConfig.serverInfo != null);
    }

    public void setAdLoadListener(ValretixInterstitialAd.AdLoadListener listener) {
        this.loadListener = listener;
    }

    public void setAdInteractionListener(ValretixInterstitialAd.AdInteractionListener listener) {
        this.interactionListener = listener;
    }

    /**
     * A supportNetworkType of 0 allows loading only over Wi-Fi; any other value accepts every
     * connected network type.
     */
    private boolean checkNetworkType() {
        if (realConfig.globalConfig.supportNetworkType == 0 && NetworkUtil.getNetworkType(SdkContext.appContext)
                != NetworkUtil.NetworkType.NETWORK_WIFI) {
            Logger.warn(logTag, "Network type no match.");
            return false;
        }
        return true;
    }

    /**
     * Returns the first entry of thirdBlockList whose blockId matches exactly; an empty or null
     * id, or no match, yields null.
     */
    private AggregationConfigBean.AppBlockConfig findThirdBlockConfig(String blockId) {
        if (!TextUtils.isEmpty(blockId)) {
            for (AggregationConfigBean.AppBlockConfig config : realConfig.thirdBlockList) {
                if (blockId.equals(config.blockId)) {
                    return config;
                }
            }
        }
        return null;
    }

    public void loadBlocks() {
        // These early checks report with an empty block id, since they apply to the whole config
        // rather than to one block.
        if (!configValid) {
            if (this.loadListener != null) {
                loadListener.onAdLoadFailed("", 5001, "Invalid config.");
            }
            return;
        }
        // 网络检查
        if (!NetworkUtil.isNetworkConnected(SdkContext.appContext)) {
            if (this.loadListener != null) {
                loadListener.onAdLoadFailed("", 3002, "Network disconnect");
            }
            return;
        }
        // 网络类型检查
        if (!checkNetworkType()) {
            if (this.loadListener != null) {
                loadListener.onAdLoadFailed("", 3003, "Network type mismatch.");
            }
            return;
        }
        // 加载我方应用下每个聚合广告块的投放策略
        for (AggregationConfigBean.AppBlockInfo info : realConfig.appBlockIdList) {
            // Blank ids are only logged; the listener hears nothing for them and the loop moves on
            // to the next block.
            if (TextUtils.isEmpty(info.ourBlockId)) {
                Logger.warn(logTag, "The block id is empty, skip, config may be wrong.");
                continue;
            }
            Logger.info(logTag, "Start loading third-party platform AD resources, block id is "
                    + info.ourBlockId);
            // 找到当前广告块的真实内容
            AggregationConfigBean.AppBlockConfig config = findThirdBlockConfig(info.ourBlockId);
            if (config == null) {
                Logger.warn(logTag, "The third-party ad config is empty, "
                        + "please check again.");
                if (this.loadListener != null) {
                    loadListener.onAdLoadFailed(info.ourBlockId, 5001,
                            "Invalid config.");
                }
                continue;
            }
            // 检查口子的限制条件
            int limitImp = -1;
            // A limit of -1 or any non-positive value means unlimited. The digit check keeps
            // letters or signs away from Integer.valueOf, so '-3' or 'abc' also leave the limit at
            // -1.
            if (!TextUtils.isEmpty(info.showLimit) && TextUtils.isDigitsOnly(info.showLimit)) {
                limitImp = Integer.valueOf(info.showLimit);
            }
            int impressions = ImpressionCounter.getInstance().getBlockImpressions(info.ourBlockId);
            // Example: showLimit '5' with 4 recorded impressions goes on to load, while 5
            // impressions takes the else branch, which posts a '1704' event and reports a limit
            // failure.
            if (limitImp <= 0 || impressions < limitImp) {
                // A block needs at least one non-empty list, priority or general, before loading
                // is attempted.
                if ((config.prioritConfig == null || config.prioritConfig.isEmpty())
                        && (config.generalConfigs == null || config.generalConfigs.isEmpty())) {
                    if (this.loadListener != null) {
                        loadListener.onAdLoadFailed(info.ourBlockId, 5001,
                                "Invalid config.");
                    }
                    continue;
                }
                loadBlockPlatforms(config);
            } else {
                NetworkManager.NetworkEvent event = (new NetworkManager.NetworkEvent()).
                        setBlockId(info.ourBlockId).setEventType("1704");
                NetworkManager.getInstance().postEvent(event);
                if (this.loadListener != null) {
                    loadListener.onAdLoadFailed(info.ourBlockId, 5003,
                            "The impressions is out of limits.");
                }
            }
        }
    }

    /**
     * The general platforms are loaded only when loading the priority platforms returns false.
     */
    private void loadBlockPlatforms(AggregationConfigBean.AppBlockConfig config) {
        // 尝试读取优先展现的平台
        if (loadPriorPlatform(config)) {
            return;
        }
        // 读取通用平台列表
        loadGeneralPlatform(config);
    }

    private boolean loadPriorPlatform(AggregationConfigBean.AppBlockConfig config) {
        Logger.info(logTag, "Loading prior AD platforms, block id is "
                + config.blockId);
        if (config.prioritConfig != null) {
            // 优先平台尚未逐个加载
            for (AggregationConfigBean.BlockConfig blockConfig : config.prioritConfig) {
            }
        }
        return true;
    }

    private void loadGeneralPlatform(AggregationConfigBean.AppBlockConfig config) {
        Logger.info(logTag, "Loading generic AD platforms, block id is "
                + config.blockId);
    }

    private AggregationConfigBean.ThirdPartyAppInfo findAppInfo(String blockId) {
        return null;
    }

    public boolean isAdAvailable(String blockId) {
        return false;
    }

    public void resetBlock(String blockId) {

    }

}

/*
 * Chooses the banner platform with the highest configured priority. refreshConfig stores
 * priorities from Prior-type configs, keyed by the generated platform id. choose scans the
 * candidates and keeps the first one whose priority beats the best seen so far.
 */
package com.valretix.bannertemp.strategy;

import com.valretix.common.utils.Logger;
import com.valretix.platform.banner.BaseBannerPlatform;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import app.core.BannerConfig;

class PriorStrategy implements BannerChooseStrategy.Strategy {
    private static final String logTag = "ValretixAds_" + PriorStrategy.class.getSimpleName();
    /**
     * Holds the priority per platform id; entries are added or overwritten, never removed.
     */
    private Map<String, Integer> priorityMap;

    public PriorStrategy() {
        priorityMap = new HashMap<>();
    }

    @Override
    public void refreshConfig(Set<BannerConfig> configs) {
        for (BannerConfig config : configs) {
            if (config.getType() != BannerChooseStrategy.Type.Prior) {
                Logger.w(logTag, "Config's type is not Prior");
                continue;
            }
            String platform = config.getPlatform();
            String adId = config.getAdId();
            // -1 means invalid
            if (config.getPriority() != -1) {
                priorityMap.put(buildId(platform, adId), config.getPriority());
            }
        }
    }

    /**
     * Build the unique platform id, you can identify the unique banner platform in the map.
     *
     * @return the built id
     */
    private String buildId(String platform, String adId) {
        return BaseBannerPlatform.generateId(platform, adId);
    }

    @Override
    public BannerChooseStrategy.Type getType() {
        return BannerChooseStrategy.Type.Prior;
    }

    @Override
    public BaseBannerPlatform choose(Set<BaseBannerPlatform> platforms) {
        BaseBannerPlatform chooseOne = null;
        int maxPriority = -1;
        for (BaseBannerPlatform platform : platforms) {
            Integer priority = priorityMap.get(platform.getId());
            // Starting from -1 admits priority 0 but no negative value. The strict comparison
            // keeps the earliest of tied platforms in the set's iteration order: A=2, B=5, C=5
            // yields whichever of B and C comes first. Returns null when no candidate has a
            // priority.
            if (priority != null && priority > maxPriority) {
                maxPriority = priority;
                chooseOne = platform;
            }
        }
        return chooseOne;
    }
}

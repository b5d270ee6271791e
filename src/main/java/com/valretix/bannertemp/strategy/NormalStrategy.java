/*
 * Chooses a banner platform at random, weighted by per-platform values from Normal-type configs.
 * refreshConfig fills priceMap keyed by the id that BaseBannerPlatform.generateId builds from
 * platform and ad id. choose looks up each candidate's getId() in that map and hands positive
 * weights to a WeightedPicker, so both ids must match for a platform to be eligible.
 */
package com.valretix.bannertemp.strategy;

import com.valretix.common.utils.Logger;
import com.valretix.platform.banner.BaseBannerPlatform;

import java.util.HashMap;
import java.util.Map;
import java.util.NavigableMap;
import java.util.Random;
import java.util.Set;
import java.util.TreeMap;

import app.core.BannerConfig;

class NormalStrategy implements BannerChooseStrategy.Strategy {
    private static final String logTag = "ValretixAds_" + NormalStrategy.class.getSimpleName();
    /**
     * Holds the weight per platform id; refreshConfig only adds or overwrites entries, so ids
     * absent from later configs keep their earlier weight.
     */
    private Map<String, Double> priceMap;

    public NormalStrategy() {
        priceMap = new HashMap<>();
    }

    @Override
    public void refreshConfig(Set<BannerConfig> configs) {
        for (BannerConfig config : configs) {
            // Configs of other types are skipped with a warning, so a mixed set is accepted.
            if (config.getType() != BannerChooseStrategy.Type.Normal) {
                Logger.w(logTag, "Config's type is not Normal");
                continue;
            }
            String platform = config.getPlatform();
            String adId = config.getAdId();
            // -1 means invalid
            if (config.getWeight() != -1) {
                priceMap.put(buildId(platform, adId), config.getWeight());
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
        return BannerChooseStrategy.Type.Normal;
    }

    @Override
    public BaseBannerPlatform choose(Set<BaseBannerPlatform> platforms) {
        WeightedPicker<BaseBannerPlatform> picker = new WeightedPicker<>();
        for (BaseBannerPlatform platform : platforms) {
            Double weight = priceMap.get(platform.getId());
            // A missing or non-positive weight makes the platform ineligible; if every candidate
            // is skipped, pick returns null.
            if (weight != null && weight > 0.0) {
                picker.add(platform, weight);
            } else {
                Logger.w(logTag, "Error prob : " + platform.getId() + ", " + weight);
            }
        }
        return picker.pick();
    }

    /**
     * Stores items under their running weight total, so each item owns the interval from the
     * previous total up to its own key.
     */
    public class WeightedPicker<E> {
        private final NavigableMap<Double, E> entries;
        private final Random random;
        private double totalWeight;

        private WeightedPicker(Random random) {
            this.entries = new TreeMap<Double, E>();
            this.totalWeight = 0.0;
            this.random = random;
        }

        private WeightedPicker() {
            this(new Random());
        }

        WeightedPicker<E> add(E item, double weight) {
            if (weight <= 0.0) {
                return this;
            }
            totalWeight += weight;
            entries.put(totalWeight, item);
            return this;
        }

        E pick() {
            // Example: weights A=1 and B=3 give keys 1.0 and 4.0; a draw of 0.5 makes target 2.0,
            // higherEntry returns B, and A wins a quarter of the time.
            double target = random.nextDouble() * totalWeight;
            if (!entries.isEmpty()) {
                return entries.higherEntry(target).getValue();
            } else {
                return null;
            }
        }
    }

}

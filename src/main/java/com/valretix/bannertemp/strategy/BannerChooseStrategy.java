/*
 * Groups the banner-selection strategies: the Strategy contract, a Type enum naming each one, and
 * a factory that maps a Type to a new instance. A caller feeds BannerConfig sets to refreshConfig,
 * then asks choose to pick one platform from a set. ErrorStrategy is the fallback that only logs
 * and picks nothing.
 */
package com.valretix.bannertemp.strategy;

import android.support.annotation.NonNull;

import com.valretix.common.utils.Logger;
import com.valretix.platform.banner.BaseBannerPlatform;

import java.util.Set;

import app.core.BannerConfig;

public class BannerChooseStrategy {
    private static final String logTag = "ValretixAds_" + BannerChooseStrategy.class.getSimpleName();
    public enum Type {
        Prior, Normal, Error
    }

    public interface Strategy {
        void refreshConfig(Set<BannerConfig> configs);
        Type getType();
        BaseBannerPlatform choose(Set<BaseBannerPlatform> platforms);
    }

    public static class StrategyFactory {
        /**
         * Each call returns a fresh instance, so configs loaded into one strategy are not shared
         * with another; Error falls through to the default branch.
         */
        public static Strategy create(@NonNull Type type) {
            switch (type) {
                case Normal:
                    return new NormalStrategy();
                case Prior:
                    return new PriorStrategy();
                case Error:
                default:
                    return new ErrorStrategy();
            }
        }
    }

    private static class ErrorStrategy implements Strategy {

        @Override
        public void refreshConfig(Set<BannerConfig> configs) {
            Logger.e(logTag, "Wrong Strategy");
        }

        @Override
        public Type getType() {
            return Type.Error;
        }

        @Override
        public BaseBannerPlatform choose(Set<BaseBannerPlatform> platforms) {
            Logger.e(logTag, "Wrong Strategy");
            return null;
        }
    }
}

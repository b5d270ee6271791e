package com.valretix.core.helper;

import com.valretix.adutil.parser.ExposureRecord;
import com.valretix.adutil.parser.ShowLimit;

/**
 * Daily show counts, per block id or per "type + platform" key, kept by ShowLimitHelper: a count
 * starts again at 0 on a new day.
 */
public final class ExposureHelper {
    private ExposureHelper() {
    }

    /** Makes sure today's record of key exists. */
    public static void initShowLimit(String key) {
        ShowLimitHelper.refreshShowLimit(key);
    }

    public static void initRecord(String key) {
        initShowLimit(key);
    }

    /** Counts one more show of key today. */
    public static void increaseImpression(String key) {
        ShowLimitHelper.updateShowLimit(key);
    }

    public static void addImpression(String key) {
        increaseImpression(key);
    }

    public static void increaseExposure(String key) {
        increaseImpression(key);
    }

    public static void addExposure(String key) {
        increaseImpression(key);
    }

    /** Today's count of key (0 for an unknown key, null for an empty one). */
    public static ExposureRecord getShowLimit(String key) {
        ShowLimit limit = ShowLimitHelper.refreshShowLimit(key);
        if (limit == null) {
            return null;
        }
        return new ExposureRecord(key, limit.getImpression(), limit.getZeroPoint());
    }

    public static ExposureRecord getImpression(String key) {
        return getShowLimit(key);
    }

    public static ExposureRecord getExposureRecord(String key) {
        return getShowLimit(key);
    }

    public static ExposureRecord getRecord(String key) {
        return getShowLimit(key);
    }

    public static ExposureRecord getExposure(String key) {
        return getShowLimit(key);
    }

    /** True when a daily cap (> 0) is set and today's count has reached it. */
    public static boolean isOverLimit(String key, int limit) {
        if (limit <= 0) {
            return false;
        }
        ExposureRecord record = getShowLimit(key);
        return record != null && record.getImpressions() >= limit;
    }
}

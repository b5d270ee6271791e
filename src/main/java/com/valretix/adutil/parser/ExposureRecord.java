package com.valretix.adutil.parser;

/**
 * How often a block (or a platform of a block) was shown today.
 */
public class ExposureRecord {
    private final String key;
    private final int impressions;
    private final long zeroPoint;

    public ExposureRecord(String key, int impressions, long zeroPoint) {
        this.key = key;
        this.impressions = impressions;
        this.zeroPoint = zeroPoint;
    }

    public String getBlockId() {
        return key;
    }

    public int getImpressions() {
        return impressions;
    }

    public int getCount() {
        return impressions;
    }

    public int getImpressionCount() {
        return impressions;
    }

    /** Midnight of the day the count is for. */
    public long getZeroPoint() {
        return zeroPoint;
    }

    @Override
    public String toString() {
        return "ExposureRecord{key=" + key + ", impressions=" + impressions + "}";
    }
}

package com.valretix.core;

import com.valretix.common.utils.SharedPrefs;

import java.util.Calendar;

/**
 * Today's show counts, per block and per platform of a block, kept in SharedPrefs. A count read on
 * a later day than it was written reads as 0.
 */
public final class ImpressionCounter {
    static final String PREFIX = "impression_";
    private static final ImpressionCounter INSTANCE = new ImpressionCounter();

    private ImpressionCounter() {
    }

    public static ImpressionCounter getInstance() {
        return INSTANCE;
    }

    public int getBlockImpressions(String blockId) {
        return read(PREFIX + blockId);
    }

    public void setBlockImpressions(String blockId, int count) {
        write(PREFIX + blockId, count);
    }

    public int getPlatformImpressions(String blockId, String platformName) {
        return read(PREFIX + blockId + ":" + platformName);
    }

    public void setPlatformImpressions(String blockId, String platformName, int count) {
        write(PREFIX + blockId + ":" + platformName, count);
    }

    private static int read(String key) {
        String value = SharedPrefs.getString(key, null);
        if (value == null) {
            return 0;
        }
        int sep = value.indexOf('|');
        try {
            long day = Long.parseLong(value.substring(0, sep));
            return day == today() ? Integer.parseInt(value.substring(sep + 1)) : 0;
        } catch (RuntimeException e) {
            return 0;
        }
    }

    private static void write(String key, int count) {
        SharedPrefs.putString(key, today() + "|" + count);
    }

    static long today() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }
}

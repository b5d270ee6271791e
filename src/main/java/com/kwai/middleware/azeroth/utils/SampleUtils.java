package com.kwai.middleware.azeroth.utils;

import java.util.Random;

/**
 * Sampling of log events: an event of rate r is kept with probability r.
 */
public final class SampleUtils {
    private static final Random RANDOM = new Random();

    private SampleUtils() {
    }

    public static boolean isSampled(float sampleRate) {
        if (sampleRate >= 1f) {
            return true;
        }
        if (sampleRate <= 0f) {
            return false;
        }
        return RANDOM.nextFloat() < sampleRate;
    }
}

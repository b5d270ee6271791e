package com.kwai.middleware.azeroth.utils;

/**
 * Argument checks of the middleware's value builders: a missing required value throws.
 */
public final class Checks {
    private Checks() {
    }

    public static <T> T checkNotNull(T value) {
        if (value == null) {
            throw new NullPointerException();
        }
        return value;
    }

    public static String checkNotEmpty(String value) {
        if (value == null || value.length() == 0) {
            throw new IllegalArgumentException("empty value");
        }
        return value;
    }
}

package com.kwai.kanas.util;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Argument checks and small collection helpers of Kanas.
 */
public final class Preconditions {
    private Preconditions() {
    }

    /** Throws when any of the values is null. */
    public static void checkNotNull(Object... values) {
        if (values == null) {
            throw new NullPointerException();
        }
        for (int i = 0; i < values.length; i++) {
            if (values[i] == null) {
                throw new NullPointerException("argument " + i + " is null");
            }
        }
    }

    /** Throws when any of the conditions is false. */
    public static void checkArguments(boolean... conditions) {
        for (int i = 0; i < conditions.length; i++) {
            if (!conditions[i]) {
                throw new IllegalArgumentException("argument check " + i + " failed");
            }
        }
    }

    public static <T> T firstNonNull(T first, T second) {
        return first != null ? first : second;
    }

    @SafeVarargs
    public static <T> List<T> asList(T... values) {
        return new ArrayList<>(Arrays.asList(values));
    }
}

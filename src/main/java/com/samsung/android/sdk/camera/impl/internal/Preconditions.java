/*
 * Argument checks that throw IllegalArgumentException on failure and otherwise return the checked
 * value, so a check can be used inline in an assignment or call.
 */
package com.samsung.android.sdk.camera.impl.internal;

import java.util.Arrays;
import java.util.Collection;

public class Preconditions {
    public static <T> T checkNotNull(T reference) {
        if (reference == null) {
            throw new IllegalArgumentException();
        }
        return reference;
    }

    public static <T> T checkNotNullWithMessage(T reference, Object errorMessage) {
        if (reference == null) {
            throw new IllegalArgumentException(String.valueOf(errorMessage));
        }
        return reference;
    }

    public static float checkFloatInRange(float value, float lower, float upper, String argName) {
        // NaN is checked on its own because every comparison with NaN is false, so it would pass
        // both range tests below.
        if (Float.isNaN(value)) {
            throw new IllegalArgumentException(argName + " must not be NaN");
        }
        // Both bounds are inclusive: with range [0, 1], the values 0 and 1 pass, while 1.0001
        // fails as too high.
        if (value < lower) {
            throw new IllegalArgumentException(String.format("%s is out of range of [%f, %f] (too low)", argName, Float.valueOf(lower), Float.valueOf(upper)));
        }
        if (value > upper) {
            throw new IllegalArgumentException(String.format("%s is out of range of [%f, %f] (too high)", argName, Float.valueOf(lower), Float.valueOf(upper)));
        }
        return value;
    }

    public static int checkIntInRange(int value, int lower, int upper, String argName) {
        if (value < lower) {
            throw new IllegalArgumentException(String.format("%s is out of range of [%d, %d] (too low)", argName, Integer.valueOf(lower), Integer.valueOf(upper)));
        }
        if (value > upper) {
            throw new IllegalArgumentException(String.format("%s is out of range of [%d, %d] (too high)", argName, Integer.valueOf(lower), Integer.valueOf(upper)));
        }
        return value;
    }

    public static <T> T[] checkElementsNotNull(T[] value, String valueName) {
        if (value == null) {
            throw new IllegalArgumentException(valueName + " must not be null");
        }
        for (int i = 0; i < value.length; i++) {
            if (value[i] == null) {
                throw new IllegalArgumentException(String.format("%s[%d] must not be null", valueName, Integer.valueOf(i)));
            }
        }
        return value;
    }

    public static <T> Collection<T> checkCollectionNotNull(Collection<T> value, String valueName) {
        if (value == null) {
            throw new IllegalArgumentException(valueName + " must not be null");
        }
        // Counts elements in iteration order, so for a List the index in the message matches the
        // element's list index.
        long index = 0L;
        for (T elem : value) {
            if (elem == null) {
                throw new IllegalArgumentException(String.format("%s[%d] must not be null", valueName, Long.valueOf(index)));
            }
            index += 1L;
        }
        return value;
    }

    public static <T> T checkOneOf(T value, T[] allowedValues, String valueName) {
        if (value == null) {
            throw new IllegalArgumentException(valueName + " must not be null");
        } else if (allowedValues == null) {
            throw new IllegalArgumentException(valueName + " list must not be null");
        } else {
            // Compared with value.equals, so null entries in allowedValues are allowed and simply
            // never match.
            for (T allowed : allowedValues) {
                if (value.equals(allowed)) {
                    return value;
                }
            }
            // deepToString prints the contents of nested arrays in the message instead of their
            // identity strings.
            throw new IllegalArgumentException(String.format("%s(%s) must be one of %s", valueName, value.toString(), Arrays.deepToString(allowedValues)));
        }
    }

    public static int checkNonNegative(int value, String errorMessage) {
        // Zero passes here, but it fails checkPositive.
        if (value < 0) {
            throw new IllegalArgumentException(errorMessage);
        }
        return value;
    }

    public static int checkPositive(int value, String errorMessage) {
        if (value <= 0) {
            throw new IllegalArgumentException(errorMessage);
        }
        return value;
    }
}

/*
 * Builds hash codes for arrays and small groups of values by folding the element hashes one at a
 * time. At each step the running value is multiplied by 31 and XORed with the next element's hash.
 * A null array or value hashes to 0.
 */
package com.samsung.android.sdk.camera.internal;

/**
 * Provides static methods for creating {@code hashCode} values for arrays and groups of values
 */
public final class HashCodeHelpers {

    public static int hashCode(int[] array) {
        if (array == null) {
            return 0;
        }
        int hashCode = 1;
        for (int value : array) {
            int elementHash = value;
            // The subtraction binds tighter than XOR, so this is (hashCode * 31) ^ elementHash;
            // for {2, 3}, 31 ^ 2 = 29, then 899 ^ 3 = 896.
            hashCode = (hashCode << 5) - hashCode ^ elementHash;
        }
        return hashCode;
    }

    public static int hashCode(float[] array) {
        if (array == null) {
            return 0;
        }
        int hashCode = 1;
        for (float value : array) {
            // Uses the raw bit pattern, so 0.0f and -0.0f give different hashes.
            int elementHash = Float.floatToIntBits(value);
            hashCode = (hashCode << 5) - hashCode ^ elementHash;
        }
        return hashCode;
    }

    public static <T> int hashCode(T[] array) {
        if (array == null) {
            return 0;
        }
        int hashCode = 1;
        for (T value : array) {
            // Null elements count as 0.
            int elementHash = value == null ? 0 : value.hashCode();
            hashCode = (hashCode << 5) - hashCode ^ elementHash;
        }
        return hashCode;
    }

    public static <T> int hashCode(T x) {
        return x == null ? 0 : x.hashCode();
    }

    public static <T> int hashCode(T x, T y) {
        // Starts from x's hash rather than the seed 1, so it gives a different result from
        // hashCode(new Object[] {x, y}).
        return (hashCode(x) << 5) - hashCode(x) ^ (y == null ? 0 : y.hashCode());
    }

    public static <T> int hashCode(T x, T y, T z) {
        return (hashCode(x, y) << 5) - hashCode(x, y) ^ (z == null ? 0 : z.hashCode());
    }

    public static <T> int hashCode(T x, T y, T z, T w) {
        return (hashCode(x, y, z) << 5) - hashCode(x, y, z) ^ (w == null ? 0 : w.hashCode());
    }

    public static int hashCode(int x) {
        // The int overloads box their arguments into a new array and use the int[] version, seed 1
        // included.
        return hashCode(new int[] {x});
    }

    public static int hashCode(int x, int y) {
        return hashCode(new int[] {x, y});
    }

    public static int hashCode(int x, int y, int z) {
        return hashCode(new int[] {x, y, z});
    }

    public static int hashCode(int x, int y, int z, int w) {
        return hashCode(new int[] {x, y, z, w});
    }

    public static int hashCode(int x, int y, int z, int w, int u) {
        return hashCode(new int[] {x, y, z, w, u});
    }
}

/*
 * Linear search helper: arrayContains returns true at the first equal element and false for an
 * empty array.
 */
package com.kwai.camerasdk.videoCapture.compatibility;

class Utils {
    private static final String TAG = "CompatibilityUtils";

    static boolean arrayContains(int[] array, int value) {
        for (int element : array) {
            if (element == value) {
                return true;
            }
        }
        return false;
    }
}

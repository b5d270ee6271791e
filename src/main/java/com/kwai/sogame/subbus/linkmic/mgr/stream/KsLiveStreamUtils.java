/*
 * Compares two URL lists for the player's restart check: two nulls count as equal and a single
 * null does not; otherwise the lengths and every position must match, so order matters.
 */
package com.kwai.sogame.subbus.linkmic.mgr.stream;

import android.text.TextUtils;

public class KsLiveStreamUtils {

    /**
     * 判断两个流是否相等
     */
    public static boolean streamEquals(String[] lhsStreams, String[] rhsStreams) {
        if (rhsStreams == null && lhsStreams == null) {
            return true;
        } else if (rhsStreams == null || lhsStreams == null) {
            return false;
        } else {
            if (rhsStreams.length != lhsStreams.length) {
                return false;
            }

            int length = rhsStreams.length;
            for (int i = 0; i < length; i++) {
                // TextUtils.equals treats two null entries as equal.
                if (!TextUtils.equals(rhsStreams[i], lhsStreams[i])) {
                    return false;
                }
            }
            return true;
        }
    }
}

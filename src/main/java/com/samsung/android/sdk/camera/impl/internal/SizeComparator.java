/*
 * Orders android.util.Size values by pixel area, breaking ties by width, and uses that order to
 * pick the largest size in a list.
 */
package com.samsung.android.sdk.camera.impl.internal;

import android.util.Size;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class SizeComparator implements Comparator {
    @Override
    public int compare(Object size1, Object size2) {
        // Arguments that are not Size objects fail the cast with ClassCastException.
        return compareSizes((Size) size1, (Size) size2);
    }

    // Orders by area first, then by width when areas are equal.
    public int compareSizes(Size size1, Size size2) {
        Preconditions.checkNotNullWithMessage(size1, "size must not be null");
        Preconditions.checkNotNullWithMessage(size2, "size2 must not be null");
        if (size1.equals(size2)) {
            return 0;
        }
        // Widths are widened to long so the area product cannot overflow int. For example,
        // 1920x1080 and 1080x1920 both have area 2073600, so the wider one, 1920, ranks higher.
        long width1 = size1.getWidth();
        long width2 = size2.getWidth();
        long area1 = width1 * size1.getHeight();
        long area2 = width2 * size2.getHeight();
        return area1 == area2 ? width1 > width2 ? 1 : -1 : area1 > area2 ? 1 : -1;
    }

    public static Size findLargest(List<Size> sizes) {
        Preconditions.checkNotNullWithMessage((Object) sizes, (Object) "sizes must not be null");
        // Collections.max throws NoSuchElementException for an empty list.
        return Collections.max(sizes, new SizeComparator());
    }
}

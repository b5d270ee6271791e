/*
 * Collects every output size a stream configuration map reports for one image format, covering
 * both the regular and the high-resolution lists.
 */
package com.samsung.android.sdk.camera.impl.processor;

import android.hardware.camera2.params.StreamConfigurationMap;
import android.util.Size;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

class AllSizeUtils {
    public static List<Size> listAllSizes(StreamConfigurationMap map, int fmt) {
        List<Size> sizes = new ArrayList<>();
        // Regular sizes go in first and high-resolution sizes after them; a null array for either
        // is skipped, and no duplicates are removed, so an empty map yields an empty list.
        if (map.getOutputSizes(fmt) != null) {
            sizes.addAll(Arrays.asList(map.getOutputSizes(fmt)));
        }
        if (map.getHighResolutionOutputSizes(fmt) != null) {
            sizes.addAll(Arrays.asList(map.getHighResolutionOutputSizes(fmt)));
        }

        return sizes;
    }
}

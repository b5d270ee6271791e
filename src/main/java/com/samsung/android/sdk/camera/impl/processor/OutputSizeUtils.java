/*
 * Returns the regular output sizes a stream configuration map lists for one format.
 */
package com.samsung.android.sdk.camera.impl.processor;

import android.hardware.camera2.params.StreamConfigurationMap;
import android.util.Size;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

class OutputSizeUtils {
    public static List<Size> listOutputSizes(StreamConfigurationMap map, int fmt) {
        // A null array from the map becomes an empty list, so callers never receive null.
        if (map.getOutputSizes(fmt) != null) {
           return Arrays.asList(map.getOutputSizes(fmt));
        } else {
            return new ArrayList<>();
        }
    }
}

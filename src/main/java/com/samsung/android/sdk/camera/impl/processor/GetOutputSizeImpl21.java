/*
 * Returns a stream map's standard output sizes for one format, or an empty list when the map
 * reports none.
 */
package com.samsung.android.sdk.camera.impl.processor;

import android.annotation.TargetApi;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.os.Build;
import android.util.Size;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@TargetApi(Build.VERSION_CODES.LOLLIPOP)
class GetOutputSizeImpl21 {
    public static List<Size> getOutputSizes(StreamConfigurationMap streamConfigurationMap, int format) {
        if (streamConfigurationMap.getOutputSizes(format) != null) {
            // Arrays.asList gives a fixed-size list backed by the array; callers only copy from
            // it.
            return Arrays.asList(streamConfigurationMap.getOutputSizes(format));
        } else {
            return new ArrayList<>();
        }
    }
}

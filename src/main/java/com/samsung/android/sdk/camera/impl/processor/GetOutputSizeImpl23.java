/*
 * Collects a stream map's standard output sizes for one format, then its high-resolution sizes,
 * into one growable list. The list is empty when both queries return null.
 */
package com.samsung.android.sdk.camera.impl.processor;

import android.annotation.TargetApi;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.os.Build;
import android.util.Size;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@TargetApi(Build.VERSION_CODES.M)
class GetOutputSizeImpl23 {
    public static List<Size> getOutputSizes(StreamConfigurationMap streamConfigurationMap, int format) {
        List<Size> outputSizes = new ArrayList<>();
        if (streamConfigurationMap.getOutputSizes(format) != null) {
            outputSizes.addAll(Arrays.asList(streamConfigurationMap.getOutputSizes(format)));
        }
        // High-resolution sizes are appended after the standard ones; the manager's sorted set
        // reorders them anyway.
        if (streamConfigurationMap.getHighResolutionOutputSizes(format) != null) {
            outputSizes.addAll(Arrays.asList(streamConfigurationMap.getHighResolutionOutputSizes(format)));
        }
        return outputSizes;
    }
}

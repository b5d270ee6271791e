/*
 * Callback that computes a typed value for a key from processor metadata and parameters.
 */
package com.samsung.android.sdk.camera.impl.internal;

import com.samsung.android.sdk.camera.impl.processor.ProcessorMetadata;

public interface ImageProcessorCallback {
    <T> T process(ProcessorMetadata metadata, ParameterMap params, ParameterMap.ParameterKey<T> key);
}

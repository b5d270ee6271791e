/*
 * Receives one typed result value with processor metadata, a ParameterMap and its typed key.
 */
package com.samsung.android.sdk.camera.impl.internal;

import com.samsung.android.sdk.camera.impl.processor.ProcessorMetadata;

public interface ResultCallback {
    <T> void onResult(ProcessorMetadata metadata, ParameterMap parameterMap, ParameterMap.ParameterKey<T> parameterKey, T value);
}

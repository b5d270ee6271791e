/*
 * Callback that receives a GPUImageFilter instance through its single method.
 */
package com.velbeno.gifshow.magicemoji;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

/**
 * GPUFilter消费者
 */
public interface GpuFilterConsumer {

    void onGpuFilter(GPUImageFilter filter);
}

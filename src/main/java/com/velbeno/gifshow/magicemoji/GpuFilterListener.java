/*
 * Listener given a GPUImageFilter when filtering starts and again when it ends.
 */
package com.velbeno.gifshow.magicemoji;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

/**
 * GPUFilter事件侦听器
 */
public interface GpuFilterListener {

    void onFilterStart(GPUImageFilter filter);

    void onFilterEnd(GPUImageFilter filter);
}

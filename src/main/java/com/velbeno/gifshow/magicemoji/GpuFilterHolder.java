package com.velbeno.gifshow.magicemoji;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

/**
 * Holder interface for {@link GPUImageFilter}
 */
public interface GpuFilterHolder {

    /**
     * A getter and setter pair; with two methods it has no lambda form.
     */
    GPUImageFilter getGpuFilter();

    void setGpuFilter(GPUImageFilter filter);

}

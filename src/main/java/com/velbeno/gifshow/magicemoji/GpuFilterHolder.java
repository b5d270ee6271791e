package com.velbeno.gifshow.magicemoji;

import jp.co.cyberagent.android.gpuimage.ac;

/**
 * Holder interface for {@link ac}
 */
public interface GpuFilterHolder {

    /**
     * A getter and setter pair; with two methods it has no lambda form.
     */
    ac getGpuFilter();

    void setGpuFilter(ac filter);

}

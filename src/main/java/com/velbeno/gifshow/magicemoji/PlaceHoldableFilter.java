package com.velbeno.gifshow.magicemoji;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

/**
 * A slot in the chain whose filter can be replaced while the chain runs.
 */
public interface PlaceHoldableFilter {
    GPUImageFilter getInner();

    void setInner(GPUImageFilter inner);
}

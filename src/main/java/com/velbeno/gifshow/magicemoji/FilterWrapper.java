package com.velbeno.gifshow.magicemoji;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

/**
 * Holds a filter that the group draws in its place.
 */
public interface FilterWrapper {
    GPUImageFilter getFilter();
}

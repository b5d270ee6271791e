package com.velbeno.gifshow.magicemoji;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

/**
 * Told when an animation filter has moved to a new frame of its items.
 */
public interface AnimationCallback {
    void onFilterUpdated(GPUImageFilter filter);
}

/*
 * Applies one intensity value to every AdjustableIntensityFilter in the group's mFilters list when
 * run.
 */
package com.velbeno.plugin.magicemoji.filter;

import com.velbeno.gifshow.magicemoji.AdjustableIntensityFilter;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

class IntensityRunnable implements Runnable {
    final FaceFilterGroupImpl mGroup;
    final float mIntensity;

    /**
     * The value is passed on as given, with no clamping or range check here.
     */
    IntensityRunnable(FaceFilterGroupImpl group, float intensity) {
        this.mGroup = group;
        this.mIntensity = intensity;
    }

    @Override
    public void run() {
        for (GPUImageFilter filter : mGroup.mFilters) {
            if (filter instanceof AdjustableIntensityFilter) {
                ((AdjustableIntensityFilter) filter).setFilterIntensity(this.mIntensity);
            }
        }
    }
}

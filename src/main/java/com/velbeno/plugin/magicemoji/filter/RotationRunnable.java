/*
 * Sets the current rotation on every RotatableFilter in the group's mFilters list when run.
 */
package com.velbeno.plugin.magicemoji.filter;

import com.velbeno.gifshow.magicemoji.RotatableFilter;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

class RotationRunnable implements Runnable {
    final FaceFilterGroupImpl mGroup;
    final int mCurrentRotation;

    RotationRunnable(FaceFilterGroupImpl group, int currentRotation) {
        this.mGroup = group;
        this.mCurrentRotation = currentRotation;
    }

    @Override
    public void run() {
        // Unlike CameraRotationRunnable, which targets FaceFilter, this reaches filters
        // implementing RotatableFilter through setFilterRotation.
        for (GPUImageFilter filter : mGroup.mFilters) {
            if (filter instanceof RotatableFilter) {
                ((RotatableFilter) filter).setFilterRotation(this.mCurrentRotation);
            }
        }
    }
}

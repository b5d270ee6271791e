/*
 * Sets the given camera rotation on every FaceFilter in the group's mFilters list when run;
 * filters that are not FaceFilter instances are left unchanged.
 */
package com.velbeno.plugin.magicemoji.filter;

import com.velbeno.gifshow.magicemoji.filter.morph.FaceFilter;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

class CameraRotationRunnable implements Runnable {
    final FaceFilterGroupImpl mGroup;
    final int mRotation;

    CameraRotationRunnable(FaceFilterGroupImpl group, int rotation) {
        this.mGroup = group;
        this.mRotation = rotation;
    }

    @Override
    public void run() {
        for (GPUImageFilter filter : mGroup.mFilters) {
            if (filter instanceof FaceFilter) {
                ((FaceFilter) filter).setCameraRotation(this.mRotation);
            }
        }
    }
}

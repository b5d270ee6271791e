/*
 * Pushes the front-or-back camera flag to every FaceFilter in the group's mFilters list when run.
 */
package com.velbeno.plugin.magicemoji.filter;

import com.velbeno.gifshow.magicemoji.filter.morph.FaceFilter;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

class CameraFacingRunnable implements Runnable {
    final FaceFilterGroupImpl mGroup;
    final boolean isFrontCamera;

    /**
     * Captures the flag at construction; run applies that value even if the camera changes before
     * the task executes.
     */
    CameraFacingRunnable(FaceFilterGroupImpl group, boolean isFrontCamera) {
        this.mGroup = group;
        this.isFrontCamera = isFrontCamera;
    }

    @Override
    public void run() {
        for (GPUImageFilter filter : mGroup.mFilters) {
            if (filter instanceof FaceFilter) {
                ((FaceFilter) filter).setCameraFacing(this.isFrontCamera);
            }
        }
    }
}

/*
 * Hands one CameraParameters object to every CameraParameterFilter in the group's mFilters list
 * when run.
 */
package com.velbeno.plugin.magicemoji.filter;

import com.velbeno.gifshow.magicemoji.filter.morph.CameraParameterFilter;

import jp.co.cyberagent.android.gpuimage.CameraParameters;
import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

class CameraParameterRunnable implements Runnable {
    final FaceFilterGroupImpl mGroup;
    final CameraParameters mCameraParameter;

    /**
     * Keeps the reference rather than a copy, so every matching filter receives the same
     * parameters object.
     */
    CameraParameterRunnable(FaceFilterGroupImpl group, CameraParameters parameter) {
        this.mGroup = group;
        this.mCameraParameter = parameter;
    }

    @Override
    public void run() {
        for (GPUImageFilter filter : mGroup.mFilters) {
            if (filter instanceof CameraParameterFilter) {
                ((CameraParameterFilter) filter).setCameraParameter(this.mCameraParameter);
            }
        }
    }
}

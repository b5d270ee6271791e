/*
 * Wraps a non-null Camera.Parameters and exposes its focal length and horizontal view angle
 * through two interfaces: the GPU library's CameraParameters and FrameFormat. Passing null to the
 * constructor throws NullPointerException at once, so every getter can read the wrapped object
 * without a check.
 */
package com.velbeno.plugin.magicemoji.util;

import android.hardware.Camera;

import app.core.FrameFormat;

/**
 * CameraParametersWrapper 负责封装相机参数对象，封装相机参数对象便于上层封装功能并且做好错误处理。
 */
public class CameraParametersWrapper implements jp.co.cyberagent.android.gpuimage.CameraParameters, FrameFormat {

    private Camera.Parameters parameters;

    public CameraParametersWrapper(Camera.Parameters parameters) {
        if (parameters == null) {
            throw new NullPointerException("Parameters can not be null");
        }
        this.parameters = parameters;
    }

    @Override
    public float getFocalLength() {
        return parameters.getFocalLength();
    }

    @Override
    public float getHorizontalViewAngle() {
        return parameters.getHorizontalViewAngle();
    }

    /**
     * FrameFormat view of the same parameters: focal length and horizontal view angle.
     */
    @Override
    public float getRatioX() {
        return getFocalLength();
    }

    @Override
    public float getRatioY() {
        return getHorizontalViewAngle();
    }

    /**
     * The same fixed value that CameraSession2's parameters report.
     */
    @Override
    public int getPixelCount() {
        return 17;
    }
}

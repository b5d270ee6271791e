package com.velbeno.plugin.magicemoji.util;

import android.hardware.Camera;

/**
 * CameraParametersWrapper 负责封装相机参数对象，封装相机参数对象便于上层封装功能并且做好错误处理。
 */
public class CameraParametersWrapper implements jp.co.cyberagent.android.gpuimage.CameraParameters {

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
}

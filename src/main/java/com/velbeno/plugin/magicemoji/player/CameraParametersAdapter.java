package com.velbeno.plugin.magicemoji.player;

import android.hardware.Camera;

import jp.co.cyberagent.android.gpuimage.a.a_2;

public class CameraParametersAdapter implements a_2 {

    private Camera.Parameters params;

    public CameraParametersAdapter(Camera.Parameters params) {
        if(params == null) {
            throw new NullPointerException("Parameters can not be null");
        }
        this.params = params;
    }

    @Override
    public float a() {
        return params.getFocalLength();
    }

    @Override
    public float b() {
        return params.getHorizontalViewAngle();
    }
}

/*
 * Adapts android.hardware.Camera.Parameters to the CameraParameters interface and delegates focal
 * length and horizontal view angle to it; the constructor rejects null, so the getters never need
 * a null check.
 */
package com.velbeno.plugin.magicemoji.player;

import android.hardware.Camera;

import jp.co.cyberagent.android.gpuimage.CameraParameters;

public class CameraParametersAdapter implements CameraParameters {

    private Camera.Parameters params;

    public CameraParametersAdapter(Camera.Parameters params) {
        if(params == null) {
            throw new NullPointerException("Parameters can not be null");
        }
        this.params = params;
    }

    @Override
    public float getFocalLength() {
        return params.getFocalLength();
    }

    @Override
    public float getHorizontalViewAngle() {
        return params.getHorizontalViewAngle();
    }
}

package com.velbeno.gifshow.magicemoji;

/**
 * Gives the id of the texture holding the current camera frame, or -1 when there is none.
 */
public interface CameraTextureLocator {
    int getCameraTextureId();
}

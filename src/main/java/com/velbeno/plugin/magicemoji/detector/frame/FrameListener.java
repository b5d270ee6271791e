package com.velbeno.plugin.magicemoji.detector.frame;

/**
 * Told when the shown frame of an animation changes.
 */
public interface FrameListener {
    void onFrameChanged(int frameIndex);
}

package com.velbeno.gifshow.magicemoji;

/**
 * A face effect that the group resets when the effect restarts.
 */
public interface FaceFilterListener {
    void reset();
}

package com.velbeno.gifshow.magicemoji;

/**
 * Told how many faces are in the frame.
 */
public interface FaceCountListener {
    void setActualFaceCount(int count);

    default void onFaceCountChanged(int count) {
        setActualFaceCount(count);
    }
}

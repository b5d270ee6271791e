package com.velbeno.gifshow.magicemoji;

/**
 * Asked when an effect needs a face picture from the user.
 */
public interface OnRequestFaceImageListener {
    void onRequestFaceImage();
}

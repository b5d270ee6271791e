package com.velbeno.gifshow.magicemoji;

import android.graphics.Bitmap;

import com.velbeno.gifshow.magicemoji.facedetect.FaceDetectCallback;

/**
 * A filter that takes a face picture chosen by the user; the callback gets the detection result.
 */
public interface FaceImageFilter {
    void setFaceImage(Bitmap bitmap, FaceDetectCallback callback);
}

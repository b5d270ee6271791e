/*
 * Single callback delivering a frame's pixel bytes paired with a FaceData array.
 */
package com.velbeno.gifshow.magicemoji.facedetect;

import com.velbeno.gifshow.magicemoji.model.FaceData;

public interface FaceDetectCallback {
  void onFacePoints(byte[] pixels, FaceData[] faces);
}

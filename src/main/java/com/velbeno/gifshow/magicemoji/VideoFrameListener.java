/*
 * Single callback handing a listener a frame's pixel bytes, the FaceData array, a filter path, a
 * CameraInterface, an AdditionalFrameData and a long timestamp together.
 */
package com.velbeno.gifshow.magicemoji;

import com.velbeno.gifshow.magicemoji.model.AdditionalFrameData;
import com.velbeno.gifshow.magicemoji.model.FaceData;

import app.core.CameraInterface;

public interface VideoFrameListener {
  void onVideoFrameCallback(byte[] pixels, FaceData[] faces, String filterPath,
      CameraInterface filter, AdditionalFrameData additionalFrameData, long timeStamp);
}

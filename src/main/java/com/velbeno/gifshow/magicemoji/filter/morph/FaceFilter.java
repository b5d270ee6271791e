/*
 * Inputs a face-driven filter takes: a FaceData array, camera rotation and facing, texture size,
 * and a deprecated recording flag.
 */
package com.velbeno.gifshow.magicemoji.filter.morph;

import com.velbeno.gifshow.magicemoji.model.FaceData;

public interface FaceFilter {
  int FACE_POINTS_SIZE = 101;

  void setFaces(FaceData[] faces);

  void setCameraRotation(int rotation);

  void setCameraFacing(boolean isFacingCamera);

  void setTextureSize(int width, int height);

  @Deprecated
  void setRecordingState(boolean isRecording);
}

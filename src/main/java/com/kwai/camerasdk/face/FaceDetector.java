/*
 * Contract for a face detector that can be switched on or off and given a new config at runtime.
 */
package com.kwai.camerasdk.face;

import com.kwai.camerasdk.models.FaceDetectConfig;

public interface FaceDetector {
  void setEnabled(boolean enabled);
  void setFaceDetectConfig(FaceDetectConfig config);
  FaceDetectConfig getFaceDetectConfig();
}

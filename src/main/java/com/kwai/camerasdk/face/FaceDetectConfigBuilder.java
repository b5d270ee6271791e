/*
 * Returns a new FaceDetectConfig builder preset to fast tracking, confidence threshold 0, interval
 * 60, minimum face size 200 and one-face tracking off, which callers can override before building.
 */
package com.kwai.camerasdk.face;

import com.kwai.camerasdk.models.FaceDetectConfig;
import com.kwai.camerasdk.models.FaceDetectMode;

public class FaceDetectConfigBuilder {
  public static FaceDetectConfig.Builder defaultBuilder() {
    return FaceDetectConfig.newBuilder().setMode(FaceDetectMode.kTrackingFast)
        .setFaceConfidenceThreshold(0.0f).setInterval(60.0f).setMinFaceSize(200.0f)
        .setOneFaceTracking(false);
  }

  private FaceDetectConfigBuilder() {
  }
}

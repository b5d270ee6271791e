package com.kwai.camerasdk.videoCapture.cameras.camera2.vendor;

import com.kwai.camerasdk.utils.Size;

import java.util.ArrayList;

/**
 * A phone maker's camera extensions, asked before the capture session is created.
 */
public interface VenderCamera2Extend {
  /**
   * @return the extension features the camera supports at this preview size, or null when none
   *     can be asked.
   */
  ArrayList<Integer> getSupportFeaturesBeforeCreateCaptureSession(String cameraId, Size previewSize);

  /**
   * @return whether the maker's service took the change.
   */
  boolean setFeatureEnabledBeforeCreateCaptureSession(ArrayList<Integer> features, boolean enabled);
}

/*
 * Passes camera2 vendor feature queries and toggles to a vendor implementation, created on first
 * use and only when CompatibleHelper reports an Oppo device. Without one, queries return null and
 * toggles return false.
 */
package com.kwai.camerasdk.videoCapture.cameras.camera2.vendor;

import com.kwai.camerasdk.utils.Size;

import java.util.ArrayList;
import java.util.Objects;

public class VenderCamera2ExtendManager implements VenderCamera2Extend{

  private ArrayList<Integer> supportFeatures;
  private String supportFeaturesCameraId;
  private Size supportFeaturesPreviewSize;
  private VenderCamera2Extend venderCamera2Extend;

  @Override
  public ArrayList<Integer> getSupportFeaturesBeforeCreateCaptureSession(String cameraId, Size previewSize) {
    // The last non-null result is cached and returned while the same cameraId and previewSize are
    // passed.
    if (supportFeatures != null && Objects.equals(supportFeaturesCameraId, cameraId)
        && Objects.equals(supportFeaturesPreviewSize, previewSize)) {
      return supportFeatures;
    }

    // Clearing first means a miss without a delegate returns null, not a list cached for another
    // camera or size.
    supportFeatures = null;
    if (getVenderCamera2Extend() != null) {
      // If the delegate returns null, the cache check fails next time, so the delegate is queried
      // again.
      supportFeatures = getVenderCamera2Extend().getSupportFeaturesBeforeCreateCaptureSession(cameraId, previewSize);
      supportFeaturesCameraId = cameraId;
      supportFeaturesPreviewSize = previewSize;
    }
    return supportFeatures;
  }

  @Override
  public boolean setFeatureEnabledBeforeCreateCaptureSession(ArrayList<Integer> features, boolean enabled) {
    if (getVenderCamera2Extend() != null) {
      return getVenderCamera2Extend().setFeatureEnabledBeforeCreateCaptureSession(features, enabled);
    }
    return false;
  }

  private VenderCamera2Extend getVenderCamera2Extend() {
    // A null result is not remembered, so devices without a vendor implementation repeat the check
    // on every call.
    if (venderCamera2Extend == null) {
      venderCamera2Extend = createVenderCamera2Extend();
    }
    return venderCamera2Extend;
  }

  private VenderCamera2Extend createVenderCamera2Extend() {
    if (CompatibleHelper.isVenderOppo()) {
      return new OppoCamera2Extend();
    }
    return null;
  }

}

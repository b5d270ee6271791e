package com.kwai.camerasdk.videoCapture.cameras.camera2.vendor;

import com.kwai.camerasdk.utils.Size;

import java.util.ArrayList;

public class VenderCamera2ExtendManager implements VenderCamera2Extend{

  private ArrayList<Integer> supportFeatures;
  private VenderCamera2Extend venderCamera2Extend;

  @Override
  public ArrayList<Integer> getSupportFeaturesBeforeCreateCaptureSession(String cameraId, Size previewSize) {
    // The first non-null result is cached and returned for every later call, whatever cameraId or
    // previewSize is passed.
    if (supportFeatures != null) {
      return supportFeatures;
    }

    if (getVenderCamera2Extend() != null) {
      supportFeatures = getVenderCamera2Extend().getSupportFeaturesBeforeCreateCaptureSession(cameraId, previewSize);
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
    // With no vendor extension this stays null, so creation is retried on each call and the
    // methods return null or false.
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

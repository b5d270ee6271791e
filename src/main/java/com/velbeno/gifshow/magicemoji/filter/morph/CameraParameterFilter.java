package com.velbeno.gifshow.magicemoji.filter.morph;

import jp.co.cyberagent.android.gpuimage.a.b_2;

public interface CameraParameterFilter {
  /**
   * Implemented by filters that need the camera's parameters.
   */
  void setCameraParameter(b_2 cameraParameter);
}

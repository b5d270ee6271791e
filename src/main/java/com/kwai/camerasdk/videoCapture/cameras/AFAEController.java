/*
 * Declares the operations for switching between Auto and Tap metering modes, setting weighted
 * metering regions against a display layout, and reading or setting a float exposure-compensation
 * value.
 */
package com.kwai.camerasdk.videoCapture.cameras;

import android.graphics.Rect;

import com.kwai.camerasdk.models.DisplayLayout;

public interface AFAEController {

  void reset();

  enum AFAEMode {
    Auto, Tap
  }

  void setAFAEAutoMode(boolean autoExposure);

  void setAFAETapMode();

  AFAEController.AFAEMode getAFAEMode();

  /**
   * Region counts are capped by the two max arguments, and the normalized rectangles are
   * interpreted against the given display layout.
   */
  void setAFAEMeteringRegions(Rect[] normalizedRects,
                              int[] weights,
                              int maxNumFocusAreas,
                              int maxNumMeteringAreas,
                              DisplayLayout displayLayout);

  float getAECompensation();

  void setAECompensation(float aec);

}

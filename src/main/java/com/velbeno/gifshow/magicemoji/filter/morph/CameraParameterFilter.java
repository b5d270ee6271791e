/*
 * Single setter through which a filter receives GPUImage CameraParameters.
 */
package com.velbeno.gifshow.magicemoji.filter.morph;

import jp.co.cyberagent.android.gpuimage.CameraParameters;

public interface CameraParameterFilter {
  void setCameraParameter(CameraParameters cameraParameter);
}

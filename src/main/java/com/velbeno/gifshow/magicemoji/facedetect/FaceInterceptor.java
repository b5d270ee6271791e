/*
 * Exposes one accessor that returns a FaceData array to whoever holds the implementation.
 */
package com.velbeno.gifshow.magicemoji.facedetect;

import com.velbeno.gifshow.magicemoji.model.FaceData;

public interface FaceInterceptor {
  FaceData[] getFaces();
}

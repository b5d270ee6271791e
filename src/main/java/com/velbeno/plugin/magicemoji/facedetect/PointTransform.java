/*
 * Single-method contract that maps an (x, y) coordinate to a PointF.
 */
package com.velbeno.plugin.magicemoji.facedetect;

import android.graphics.PointF;

public interface PointTransform {
  public PointF transform(float x, float y);
}

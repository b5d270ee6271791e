/*
 * Plain holder of one face's detection output; ExpressionDetect reads its landmarks, yaw, roll and
 * pitch.
 */
package com.velbeno.gifshow.magicemoji.model;

import android.graphics.PointF;
import android.graphics.Rect;

public class FaceDetectResult {
  public Rect faceRect;
  public float yaw;
  public float roll;
  public float pitch;
  public float scaleFactor;
  public float confidence;
  public PointF[] landmarks;
  public PointF[] secondaryLandmarks;
}

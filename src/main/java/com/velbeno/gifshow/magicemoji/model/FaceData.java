/*
 * Plain mutable holder for one face: pitch, yaw and rotation, several point arrays including raw
 * and normalized raw ones, rectangles, a track id, focal length, horizontal field of view and ear
 * points with confidences.
 */
package com.velbeno.gifshow.magicemoji.model;

import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;

public class FaceData {
  public float mPitch;
  public float mYaw;
  public float mRotation;
  public PointF[] mPoints;
  public PointF[] mRawPoints;
  public PointF[] mNormalizedRawPoints;
  public RectF mNormalizedOriginRect;
  public Rect mRect;
  public int mTrackId;
  public float mFocalLength;
  public float mEarConfidence[];
  public PointF mEarPoints[];
  public float mFovX;

  public Rect mOriginRect;
}

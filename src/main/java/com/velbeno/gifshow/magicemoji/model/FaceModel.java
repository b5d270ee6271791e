package com.velbeno.gifshow.magicemoji.model;

import android.graphics.PointF;
import android.graphics.RectF;

/**
 * One detected face as the effects read it: the landmark points, the optional extra points, the
 * face rectangle, the tracking id and the head angles in degrees.
 */
public class FaceModel {
    public PointF[] landmarks;
    public PointF[] extraPoints;
    public RectF rect;
    public int trackId;
    public float roll;
    public float yaw;
    public float pitch;
}

package com.velbeno.gifshow.magicemoji.model;

import android.graphics.PointF;
import android.graphics.Rect;

/**
 * The position and orientation of a face, based on facial landmarks.
 */
public class FaceLandmarks {

    /**
     * Plain public mutable fields that nothing copies, so every holder of one instance sees the
     * same changes.
     */
    public Rect faceRect;

    public PointF[] landmarks;

    public PointF[] eyePoints;

    public float pitch;

    public float yaw;

    public float roll;

    public float scaleX;

    public float scaleY;
}

package com.kwai.sogame.subbus.chatroom.ui;

import android.view.animation.Interpolator;

import com.kwai.sogame.combus.utils.BezierCurve;

/**
 * Input progress v is passed to the curve as an x value, and the double result is narrowed to
 * float.
 */
public class CubicBezierInterpolator implements Interpolator {

    private BezierCurve bezierCurve = new BezierCurve();

    public CubicBezierInterpolator(double x1, double y1, double x2, double y2) {
        BezierCurve.BezierPoint point1 = new BezierCurve.BezierPoint(x1, y1);
        BezierCurve.BezierPoint point2 = new BezierCurve.BezierPoint(x2, y2);
        bezierCurve.defineLimitedBazier(new BezierCurve.BezierPoint[]{point1, point2});
    }

    @Override
    public float getInterpolation(float v) {
        return (float) bezierCurve.calcBezierCurveYByX(v);
    }

}

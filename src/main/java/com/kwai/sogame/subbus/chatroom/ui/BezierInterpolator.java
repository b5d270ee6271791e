package com.kwai.sogame.subbus.chatroom.ui;

import android.view.animation.Interpolator;

import core.BezierCurve;

/**
 * Interpolator whose easing follows a Bezier curve built from the two given control points.
 */
public class BezierInterpolator implements Interpolator {

    private BezierCurve bezierCurve = new BezierCurve();

    public BezierInterpolator(double x1, double y1, double x2, double y2) {
        bezierCurve.setControlPoints(new BezierCurve.ControlPoint[]{new BezierCurve.ControlPoint(x1, y1), new BezierCurve.ControlPoint(x2, y2)});
    }

    @Override
    public float getInterpolation(float input) {
        // The double result is narrowed to float for the Interpolator contract.
        return (float) bezierCurve.evaluate(input);
    }
}

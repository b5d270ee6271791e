package com.kwai.sogame.subbus.chatroom.ui;

import android.view.animation.Interpolator;

import com.kwai.sogame.combus.util.UnitBezier;

public class ChatRoomBezierInterpolator implements Interpolator{
    private UnitBezier curve;

    public ChatRoomBezierInterpolator(double x1, double y1, double x2, double y2){
        curve = new UnitBezier();
        // The two arguments are given to UnitBezier as its control points. Each input fraction
        // maps through curve.solve.
        curve.setControlPoints(new UnitBezier.BezierPoint[]{new UnitBezier.BezierPoint(x1, y1),
                new UnitBezier.BezierPoint(x2, y2)});
    }

    @Override
    public float getInterpolation(float input) {
        return (float) curve.solve(input);
    }
}

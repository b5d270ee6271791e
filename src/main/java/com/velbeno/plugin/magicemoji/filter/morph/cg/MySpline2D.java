/*
 * Fits natural cubic splines to 2D points, one for x and one for y over the point index, and
 * evaluates both at a shared parameter. calcSpline must run before getPoint, and points added
 * later count only after it runs again.
 */
package com.velbeno.plugin.magicemoji.filter.morph.cg;

import com.velbeno.plugin.magicemoji.filter.morph.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class MySpline2D extends MySpline {

    private List<Tuple2> points;
    private List<Cubic> xCubics;
    private List<Cubic> yCubics;

    public MySpline2D() {
        points = new ArrayList<>();
        xCubics = new ArrayList<>();
        yCubics = new ArrayList<>();
    }

    public void addPoints(List<Tuple2> tuple2s) {
        this.points.addAll(tuple2s);
    }

    public List<Tuple2> getPoints() {
        return points;
    }

    public void calcSpline() {
        List<Float> xArr = new ArrayList<>(points.size());
        List<Float> yArr = new ArrayList<>(points.size());

        for (Tuple2 point : points) {
            xArr.add(point.x);
            yArr.add(point.y);
        }
        calcNaturalCubic(xArr, xCubics);
        calcNaturalCubic(yArr, yCubics);

        LogUtil.INFO.log("xArr:" + xCubics);
        LogUtil.INFO.log("yArr:" + yCubics);

    }


    /**
     * t must lie in [0, 1): e.g. 5 points give 4 cubics and t = 0.6 picks cubic 2 at 0.4, while t
     * = 1 indexes past the end.
     */
    public Tuple2 getPoint(float t) {
        float floatIndex = t * xCubics.size();
        int index = (int) floatIndex;
        float value = floatIndex - index;
        return new Tuple2(xCubics.get(index).eval(value),
                yCubics.get(index).eval(value));
    }

}

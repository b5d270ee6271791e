/*
 * Samples a Catmull-Rom curve through 2D knots: interpolate takes each pair of neighbouring knots,
 * sets tangents from the knots beside them, and calls catmullRom for x and y at evenly spaced t.
 * At the ends the missing outer neighbour is the end knot itself.
 */
package com.velbeno.plugin.magicemoji.filter.morph.cg;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MyCatmullRomSpline {

    public static List<Tuple2> interpolate(List<Tuple2> knots, int knotSplitCount) {
        List<Tuple2> p = new ArrayList<>();
        // knotSplitCount must be at least 1; with 0, dt is infinite and t = 0 * dt becomes NaN.
        float dt = 1.0f / knotSplitCount;
        for (int i = 0; i < knots.size() - 1; ++i) {
            Tuple2 P0, P1, P2, P3;

            P0 = i == 0 ? knots.get(i) : knots.get(i - 1);
            P1 = knots.get(i);
            P2 = knots.get(i + 1);
            P3 = i + 2 == knots.size() ? knots.get(i + 1) : knots.get(i + 2);

            // n >= 2 knots give (n - 1) * knotSplitCount + 1 points, since only the last segment
            // keeps its t = 1 sample; fewer than 2 knots give an empty list.
            for (int j = 0; j <= knotSplitCount; ++j) {
                // the end point of a segment is the start of the next one, except for the last segment
                if (i != knots.size() - 2 && j == knotSplitCount) {
                    continue;
                }
                float t = j * dt;
                float x = catmullRom(P0.x, P1.x, P2.x, P3.x, t);
                float y = catmullRom(P0.y, P1.y, P2.y, P3.y, t);
                p.add(new Tuple2(x, y));
            }
        }
        return p;
    }


    public static void main(String[] args) {

        List<Tuple2> knots = Arrays.asList(
                new Tuple2(0, 0),
                new Tuple2(1, 1),
                new Tuple2(2, 2),
                new Tuple2(3, 2),
                new Tuple2(4, 1),

                new Tuple2(5, 0),
                new Tuple2(6, -1),
                new Tuple2(7, -2),
                new Tuple2(8, -1),
                new Tuple2(9, 0),

                new Tuple2(10, 1),
                new Tuple2(11, 1),
                new Tuple2(12, 1),
                new Tuple2(13, 1),
                new Tuple2(14, 1),

                new Tuple2(15, 1),
                new Tuple2(16, 1),
                new Tuple2(17, 1),
                new Tuple2(18, 1));

        // 19 knots at 2 samples per segment print 37 points.
        List<Tuple2> p = interpolate(knots, 2);
        System.out.println(p.size());
        System.out.println(p);


    }


    /**
     * 根据四个点计算插值.
     * p1、p2为实际的两个点，p0、p3为虚拟的两个点
     *
     * @param p0 point0
     * @param p1 point1
     * @param p2 point2
     * @param p3 point3
     * @param t  参数t
     * @return 返回相应插值
     */
    private static float catmullRom(float p0, float p1, float p2, float p3, float t) {
        float v0, v1, v2, v3, t2, t3;

        // v0 and v1 are the tangents at p1 and p2, so the curve runs from p1 at t = 0 to p2 at t =
        // 1; e.g. 0, 1, 2, 3 at t = 0.5 gives v0 = v1 = 1, no t3 or t2 terms, and 1.5.
        v0 = (p2 - p0) * 0.5f;
        v1 = (p3 - p1) * 0.5f;
        t2 = t * t;
        t3 = t * t2;
        return (2 * p1 - 2 * p2 + v0 + v1) * t3 + (-3 * p1 + 3 * p2 - 2 * v0 - v1) * t2 + v0 * t + p1;

    }

}

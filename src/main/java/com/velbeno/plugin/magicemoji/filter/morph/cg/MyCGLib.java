package com.velbeno.plugin.magicemoji.filter.morph.cg;

/**
 * Plane geometry on Tuple2 points for the face and game filters.
 */
public class MyCGLib {

    public static double distance(Tuple2 p, Tuple2 q) {
        double dx = p.x - q.x;
        double dy = p.y - q.y;
        return Math.sqrt(dx * dx + dy * dy);
    }

    /**
     * The average of the points.
     */
    public static Tuple2 midPoint(Tuple2[] points) {
        Tuple2 mid = new Tuple2(0f, 0f);
        for (Tuple2 p : points) {
            mid.x += p.x;
            mid.y += p.y;
        }
        mid.x /= points.length;
        mid.y /= points.length;
        return mid;
    }

    /**
     * Separating axis test of two convex quads, each given by its corners in order around its
     * outline. Touching quads count as intersecting.
     */
    public static boolean isQuadInterect(Tuple2 a1, Tuple2 b1, Tuple2 c1, Tuple2 d1,
                                         Tuple2 a2, Tuple2 b2, Tuple2 c2, Tuple2 d2) {
        Tuple2[] quad1 = {a1, b1, c1, d1};
        Tuple2[] quad2 = {a2, b2, c2, d2};
        for (Tuple2[] quad : new Tuple2[][]{quad1, quad2}) {
            for (int i = 0; i < quad.length; i++) {
                Tuple2 a = quad[i];
                Tuple2 b = quad[(i + 1) % quad.length];
                float nx = b.y - a.y;
                float ny = a.x - b.x;
                double min1 = Double.POSITIVE_INFINITY;
                double max1 = Double.NEGATIVE_INFINITY;
                for (Tuple2 p : quad1) {
                    double d = nx * p.x + ny * p.y;
                    min1 = Math.min(min1, d);
                    max1 = Math.max(max1, d);
                }
                double min2 = Double.POSITIVE_INFINITY;
                double max2 = Double.NEGATIVE_INFINITY;
                for (Tuple2 p : quad2) {
                    double d = nx * p.x + ny * p.y;
                    min2 = Math.min(min2, d);
                    max2 = Math.max(max2, d);
                }
                if (max1 < min2 || max2 < min1) {
                    return false;
                }
            }
        }
        return true;
    }
}

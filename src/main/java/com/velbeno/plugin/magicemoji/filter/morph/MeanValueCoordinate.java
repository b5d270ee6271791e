/*
 * Computes mean value coordinates: for each query vertex, one weight per point of a closed
 * boundary polygon, normalized to sum 1, so the vertex becomes a weighted sum of those points. The
 * constructor stores both lists and runs generate immediately, filling the map that getLambda
 * returns. getCoordinates is a standalone variant for a single point that uses signed angles.
 */
package com.velbeno.plugin.magicemoji.filter.morph;

import com.velbeno.plugin.magicemoji.filter.morph.cg.Tuple2;
import com.velbeno.plugin.magicemoji.filter.morph.util.LogUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class MeanValueCoordinate {

    /**
     * Query points; each one becomes a key of mLambda.
     */
    private List<Tuple2> mVertices;
    /**
     * Closed polygon in order, with the last point joining the first; weight indices follow this
     * order.
     */
    private List<Tuple2> mBoundaries;
    /**
     * Maps each vertex to its weights in boundary order; a vertex the map treats as equal to an
     * earlier one replaces that one's list.
     */
    private Map<Tuple2, List<Double>> mLambda = null;

    public MeanValueCoordinate (List<Tuple2> boundaries, List<Tuple2> vertices) {
        mBoundaries = boundaries;
        mVertices = vertices;
        mLambda = new HashMap<>();

        // Runs here, so getLambda is complete once the object is constructed.
        generate();
    }

    /**
     * Prints the weights for sample points inside, on and outside a 10x10 square, in HashMap
     * order.
     */
    public static void main(String[] args) {
        List<Tuple2> boundaries = Arrays.asList(new Tuple2(10, 0), new Tuple2(10, 10), new Tuple2(0, 10), new Tuple2(0, 0));
        List<Tuple2> vertices = Arrays.asList(new Tuple2(-1.6f, -1.6f), new Tuple2(5, 5), new Tuple2(7, 7), new Tuple2(9, 9), new Tuple2(11, 11)
                , new Tuple2(10, 0), new Tuple2(8, 0), new Tuple2(7, 0), new Tuple2(0.1f, 2), new Tuple2(2, 5));

        MeanValueCoordinate meanValueCoordinate = new MeanValueCoordinate(boundaries, vertices);
        Map<Tuple2, List<Double>> lambda = meanValueCoordinate.getLambda();
        for (Tuple2 vertice : lambda.keySet()) {
            System.out.println(vertice + "->" + lambda.get(vertice));
        }
    }

    public List<Tuple2> getVertices() {
        return mVertices;
    }

    public Map<Tuple2, List<Double>> getLambda() {
        return mLambda;
    }

    public List<Tuple2> getBoundary() {
        return mBoundaries;
    }

    private void generate() {
        long t = System.currentTimeMillis();

        for (int i = 0; i < mVertices.size(); i++) {
            Tuple2 vertice = mVertices.get(i);
            List<Double> weights = new ArrayList<>();

            for (int j = 0; j < mBoundaries.size(); j++) {
                // Neighbour indices wrap around: j = 0 pairs with the last point, and the last j
                // pairs with index 0.
                int i1 = j - 1;
                if (i1 < 0) {
                    i1 = mBoundaries.size() - 1;
                }
                int i2 = j + 1;
                i2 = i2 % mBoundaries.size();

                Tuple2 v1 = mBoundaries.get(i1);
                Tuple2 v2 = mBoundaries.get(j);
                Tuple2 v3 = mBoundaries.get(i2);
                double dl = distance(v2, vertice);
                // a vertex lying on a boundary point takes that point's weight only
                if (dl <= 0.1) {
                    weights.clear();
                    for (int k = 0; k < mBoundaries.size(); k++) {
                        weights.add(0.0);
                    }
                    weights.set(j, 1.0);
                    break;
                }

                double edge = distance(v2, v3);
                double dr = distance(vertice, v3);
                // a vertex lying on the edge to the next point interpolates that edge's endpoints
                if ((dl * dl + dr * dr - edge * edge) / (2 * dl * dr) <= -1) {
                    weights.clear();
                    for (int k = 0; k < mBoundaries.size(); k++) {
                        weights.add(0.0);
                    }
                    weights.set(j, dr / edge);
                    weights.set(i2, dl / edge);
                    break;
                }

                double a1 = halfABCAngleTan(v1, vertice, v2);
                double a2 = halfABCAngleTan(v2, vertice, v3);

                // The weight is the sum of the half-angle tangents on both sides of v2, divided by
                // the distance to v2. For (5,5), each corner is about 7.07 away at 90°, so each
                // weight is 2/7.07, which normalizes to 0.25.
                weights.add((a1 + a2) / dl);
            }

            mLambda.put(vertice, weights);
        }

        // A zero or NaN sum is only logged; the division still runs and yields NaN or infinite
        // weights.
        Set<Tuple2> keys = mLambda.keySet();
        for (Tuple2 boundary : keys) {
            List<Double> weights = mLambda.get(boundary);
            double sum = 0;
            for (Double weight : weights) {
                sum += weight;
            }
            if (sum == 0 || Double.isNaN(sum)) {
                LogUtil.INFO.log(">>>>>invalid weights for " + boundary);
            }
            for (int i = 0; i < weights.size(); i++) {
                weights.set(i, weights.get(i) / sum);
            }
        }
    }

    /**
     * Returns the tangent of half the unsigned angle at b between a and c, found by the law of
     * cosines, so the result is never negative; an undefined or straight angle gives 0.
     */
    private double halfABCAngleTan(Tuple2 a, Tuple2 b, Tuple2 c) {
        double ab = distance(a, b);
        double ac = distance(a, c);
        double bc = distance(b, c);

        double cos = (bc * bc + ab * ab - ac * ac) / (bc * 2 * ab);
        double acos = Math.acos(cos);

        if (acos < 0 || acos >= Math.PI || Double.isNaN(acos)) {
            return 0;
        }
        return Math.tan(acos / 2);
    }

    /**
     * Each edge adds tan(half angle)/distance to both of its endpoints, signed by the cross
     * product; a point within 1 unit of a vertex snaps to that vertex. The weights are returned
     * unnormalized.
     */
    List<Double> getCoordinates(List<Tuple2> polygon, Tuple2 point) {
        final int n = polygon.size();
        List<Double> w = new ArrayList<Double>();
        for (int i = 0; i < n; i++) {
            w.add(0.0);
        }
        for (int i = 0; i <= n - 1; ++i) {
            double x0 = polygon.get(i).x;
            double y0 = polygon.get(i).y;
            int i1 = (i+1) % n;
            double x1 = polygon.get(i1).x;
            double y1 = polygon.get(i1).y;


            double dx0 = x0 - point.x;
            double dx1 = x1 - point.x;
            double dy0 = y0 - point.y;
            double dy1 = y1 - point.y;
            double dotprod = dx0 * dx1 + dy0 * dy1;
            double po = Math.sqrt((dx0 * dx0 + dy0 * dy0));
            if (po < 1) {
                w.clear();
                for (int j = 0; j < n; j++) {
                    w.add(0.0);
                }
                w.set(i, 1.0);
                return w;
            }
            double po1 = Math.sqrt((dx1 * dx1 + dy1 * dy1));
            if (po1 < 1) {
                w.clear();
                for (int j = 0; j < n; j++) {
                    w.add(0.0);
                }
                w.set(i1, 1.0);
                return w;
            }

            double cross1 = (dx0 * dy1 - dy0 * dx1);
            double cos_angle = dotprod / (po * po1);

            // Clamps rounding error so that acos gets a value in [-1, 1].
            cos_angle = Math.max(-1.0, Math.min(cos_angle, 1.0));

            double tan_half_angle = Math.tan(Math.acos(cos_angle) / 2);
            int sign_cross1 = sign(cross1);

            w.set(i, w.get(i) + sign_cross1 * tan_half_angle / po);
            w.set(i1, w.get(i1) + sign_cross1 * tan_half_angle / po1);
        }

        return w;
    }

    private double distance (Tuple2 t1, Tuple2 t2) {
        return Math.sqrt((t1.x - t2.x) * (t1.x - t2.x) + (t1.y - t2.y) * (t1.y - t2.y));
    }

    int sign(double d) {
        if (d < 0) {
            return -1;
        } else if (d > 0) {
            return 1;
        }
        return 0;
    }
}

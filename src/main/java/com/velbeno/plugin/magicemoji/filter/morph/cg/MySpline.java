package com.velbeno.plugin.magicemoji.filter.morph.cg;

import java.util.Collection;
import java.util.List;

public abstract class MySpline {

    /**
     * Calculates natural cubic spline. The result is a set of separate
     * cubic splines (a,b,c,d parameters) for each consecutive points
     *
     * @param knots points the spline must go through. There must be at
     *              least 2 points
     * @param result [out] collection where to put results. There will
     *                    be one spline for each pair of input points
     */
    public void calcNaturalCubic(List<Float> knots, Collection<Cubic>
            result) {
        // n is the number of segments. With fewer than 2 knots, knots.get(1) throws.
        int n = knots.size() - 1;
        float[] gamma = new float[n + 1];
        float[] delta = new float[n + 1];
        float[] D = new float[n + 1];
        int i;
    /*
         We solve the equation [2 1 ] [D[0]] [3(x[1] - x[0]) ]
		 |1 4 1 | |D[1]|=|3(x[2] - x[0]) |
		  |1 4 1| | . | | ..... |
         [ 1 2] [D[n]] [3(x[n] - x[n-1])]

         by using row operations to convert the matrix to upper triangular
         and then back substitution.  The D[i] are the derivatives at the knots.
    */

        gamma[0] = 1.0f / 2.0f;
        // Forward elimination of the tridiagonal system. For example, gamma[0] = 0.5 and gamma[1]
        // = 1 / 3.5 ≈ 0.2857.
        for (i = 1; i < n; i++) {
            gamma[i] = 1.0f / (4 - gamma[i - 1]);
        }
        gamma[n] = 1.0f / (2 - gamma[n - 1]);

        delta[0] = 3 * (knots.get(1) - knots.get(0)) * gamma[0];
        for (i = 1; i < n; i++) {
            delta[i] = (3 * (knots.get(i + 1) - knots.get(i - 1))
                    - delta[i - 1]) * gamma[i];
        }
        delta[n] = (3 * (knots.get(n) - knots.get(n - 1))
                - delta[n - 1]) * gamma[n];

        // Back substitution from the last derivative down to D[0].
        D[n] = delta[n];
        for (i = n - 1; i >= 0; i--) {
            D[i] = delta[i] - gamma[i] * D[i + 1];
        }

    /* now compute the coefficients of the cubics */
        result.clear();
        // Segment i is a + b*s + c*s^2 + d*s^3 for s in [0, 1]. It equals knot i at s = 0 and knot
        // i+1 at s = 1, with slopes D[i] and D[i+1].
        for (i = 0; i < n; i++) {
            Float a = knots.get(i);
            Float b = D[i];
            Float c = 3 * (knots.get(i + 1) - knots.get(i)) -
                    2 * D[i] - D[i + 1];
            Float d = 2 * (knots.get(i) - knots.get(i + 1)) +
                    D[i] + D[i + 1];

            result.add(new Cubic(a, b, c, d));
        }
    }

}

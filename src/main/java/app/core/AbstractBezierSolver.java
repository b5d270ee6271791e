package app.core;

import java.util.Collection;
import java.util.List;

/**
 * Computes cubic segments through a strip of values so that the resulting spline is C2 continuous.
 */
public abstract class AbstractBezierSolver
{
    /**
     * Solves the tridiagonal system for the given values and fills result with one cubic segment
     * per pair of neighbouring values.
     * @param xValues the values to pass through, at least two
     * @param result cleared and filled with the computed segments
     */
    public void computeSegments(List<Float> xValues, Collection<CubicSegment> result)
    {
        // Solves for a slope M at every value from the tridiagonal system with diagonal 2, 4, ...,
        // 4, 2, ones beside it and right-hand side 3·(neighbour differences). It uses forward
        // elimination, with u holding the reciprocal pivots. A list with fewer than two values
        // throws an index exception.
        int n = xValues.size() - 1;
        float[] u = new float[n + 1], c = new float[n + 1], M = new float[n + 1];

        //Set diagonal values       
        u[0] = 0.5f;
        for (int i = 1; i < n; i++)
        {
            u[i] = 1.0f / (4 - u[i - 1]);
        }
        // With two values n is 1, the middle loops do nothing and u[1] = 1/(2 - 0.5) = 2/3.
        u[n] = 1.0f / (2 - u[n - 1]);

        //Set right hand side values
        Float p_0 = xValues.get(0);
        c[0] = (xValues.get(1) - p_0) * 3 * u[0];
        for (int i = 1; i < n; i++)
        {
            Float p_iMinus1 = xValues.get(i - 1);
            Float p_iPlus1 = xValues.get(i + 1);
            c[i] = ((p_iPlus1 - p_iMinus1) * 3 - c[i - 1]) * u[i];
        }

        Float p_nMinus1 = xValues.get(n - 1);
        c[n] = ((xValues.get(n) - p_nMinus1) * 3 - c[n - 1]) * u[n];

        //Initialise last point values
        M[n] = c[n];
        
        //Set intermediate values by backsubstitution
        for (int i = n - 1; i >= 0; i--)
        {
            M[i] = c[i] - u[i] * M[i + 1];
        }
        
        // Cleared only after solving, so an exception above leaves result untouched.
        result.clear();
        
        for (int i = 0; i < n; i++)
        {
            Float p_iValue = xValues.get(i);
            Float p_iPlusOneValue = xValues.get(i + 1);
            
            // The four values are the power-basis coefficients of the cubic on t in 0..1 that
            // starts at p_i with slope M[i] and ends at p_i+1 with slope M[i+1].
            CubicSegment segment = new CubicSegment(p_iValue, M[i], (p_iPlusOneValue - p_iValue) * 3 - 2*M[i]-M[i+1], 
                    (p_iValue-p_iPlusOneValue) * 2 + M[i]+M[i+1]);            
            result.add(segment);
        }        
    }
}

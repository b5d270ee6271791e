/*
 * Makes a polyline denser by sampling a uniform Catmull-Rom curve, which passes through every
 * input point. Each pair of neighbours is sampled at evenly spaced parameters, with the points
 * just before and after them as outer controls, and runDemo prints the result for a sample path.
 */
package app.core;

import java.util.ArrayList;
import java.util.List;

public class SplineSampler
{
    /**
     * Samples a Catmull-Rom spline through the given points.
     * @param interpolationsPerCurveSegment e,g, if 3, two points will be inserted between two neighbouring points
     */
    public static List<Vector2> subdivide(List<Vector2> points, int interpolationsPerCurveSegment)
    {
        List<Vector2> result = new ArrayList<Vector2>();
        float granularity = 1f / (float)interpolationsPerCurveSegment;
        // The first and last segments repeat their end point as the missing outer control. For n
        // >= 2 points and k samples per segment the result has (n-1)*k + 1 points, e.g. runDemo's
        // 19 points with k = 2 give 37; fewer than two points give an empty list. k must be
        // positive.
        for (int i=0; i<points.size()-1; i++)
        {            
            Vector2 p0 = i==0 ? points.get(i) : points.get(i-1);
            Vector2 p1 = points.get(i);
            Vector2 p2 = points.get(i+1);
            Vector2 p3 = (i+2)==points.size() ? points.get(i+1) : points.get(i+2);
            
            for (int j=0; j<=interpolationsPerCurveSegment; j++)
            {
                //usually skip last vertex except if we are at the last vertex
                if (i==(points.size()-2) || j != interpolationsPerCurveSegment)
                {
                    float t = j * granularity;
                    Vector2 interpolatedPoint = new Vector2(catmullRom(p0.x, p1.x, p2.x, p3.x, t), 
                                                            catmullRom(p0.y, p1.y, p2.y, p3.y, t));
                    result.add(interpolatedPoint);
                }
            }            
        }
        return result;
    }
    
    public static void runDemo(String[] args)
    {
        List<Vector2> cps = new ArrayList<Vector2>();
        cps.add(new Vector2(0,0));
        cps.add(new Vector2(1,1));
        cps.add(new Vector2(2,2));
        cps.add(new Vector2(3,2));
        cps.add(new Vector2(4,1));
        cps.add(new Vector2(5,0));
        cps.add(new Vector2(6,-1));
        cps.add(new Vector2(7,-2));
        cps.add(new Vector2(8,-1));
        cps.add(new Vector2(9,0));
        cps.add(new Vector2(10,1));
        cps.add(new Vector2(11, 1));
        cps.add(new Vector2(12, 1));
        cps.add(new Vector2(13, 1));
        cps.add(new Vector2(14, 1));
        cps.add(new Vector2(15, 1));
        cps.add(new Vector2(16, 1));
        cps.add(new Vector2(17, 1));
        cps.add(new Vector2(18, 1));        
        List<Vector2> result = subdivide(cps, 2);
        System.out.println(result.size());
        System.out.println(result);
    }
    
    /**
     * Uniform Catmull-Rom basis for one coordinate: t = 0 returns p1 and t = 1 returns p2, with
     * tangents (p2 - p0)/2 and (p3 - p1)/2 at those two ends.
     */
    private static float catmullRom(float p0, float p1,float p2, float p3, float t)
    {
        float v0 = (p2 - p0) * t;
        float v1 = (2 * p0 - 5 * p1 + 4 * p2 - p3) * t * t;
        float v2 = (3 * p1 - p0 - 3 * p2 + p3) * t * t * t;
        float result = 0.5f * (2 * p1 + v0 + v1 + v2);
        return result;
    }
}

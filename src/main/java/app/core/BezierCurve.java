package app.core;

import com.velbeno.plugin.magicemoji.filter.morph.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Spline through a list of points, built from per-axis cubic segments.
 */
public class BezierCurve extends AbstractBezierSolver
{
    /**
     * evaluate() only sees segments from the last build(). Points added later are ignored until
     * build() runs again.
     */
    private List<Vector2> points = new ArrayList<Vector2>();
    private List<CubicSegment> xSegments = new ArrayList<CubicSegment>();
    private List<CubicSegment> ySegments = new ArrayList<CubicSegment>();
    
    public BezierCurve()
    {
        
    }
    
    public void addPoints(List<Vector2> newPoints)
    {
        points.addAll(newPoints);
    }
    
    public List<Vector2> getPoints()
    {
        // Returns the live list, so changes to it affect the next build().
        return points;
    }
    
    /**
     * Needs at least two points. Both segment lists are cleared and refilled, and they end up the
     * same length.
     */
    public void build()
    {
        List<Float> xValues = new ArrayList<Float>(points.size());
        List<Float> yValues = new ArrayList<Float>(points.size());
        for (Vector2 v : points)
        {
            xValues.add(v.x);
            yValues.add(v.y);
            
        }
        computeSegments(xValues, xSegments);
        computeSegments(yValues, ySegments);
        LogUtil.INFO.log("xArr:" + xSegments);
        LogUtil.INFO.log("yArr:" + ySegments);
    }
    
    /**
     * Evaluate curve at point t (t between 0 and 1)
     */
    public Vector2 evaluate(float t)
    {
        //each segment has equal length
        float value = t * xSegments.size();
        // t is split evenly over segments regardless of their lengths. With 4 segments, t=0.6
        // gives segment 2 at local 0.4.
        int segmentIndex = (int)(value);
        if (segmentIndex == xSegments.size())
        {
            // t == 1 falls at the end of the last segment
            segmentIndex--;
        }
        float ti = (value - segmentIndex);
        
        Vector2 result = new Vector2(xSegments.get(segmentIndex).evaluate(ti), ySegments.get(segmentIndex).evaluate(ti));
        return result;
    }           
}

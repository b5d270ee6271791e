/*
 * Static geometry helpers with no shared state, working on Vector2 and Vector3 points and building
 * Matrix3x3 rotations. Most methods return newly allocated results; lerpInto instead writes into a
 * vector the caller supplies. barycentric and fromBarycentric undo each other for a non-degenerate
 * triangle, which runDemo prints on sample points. findBoundary counts each directed edge together
 * with its reverse and keeps those seen once, then either collects their endpoints or chains them
 * into an ordered loop.
 */
package app.core;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Various math utils.
 */
public class GeometryUtil
{
    /**
     * Differences and squares are formed in float from the float fields; only the sum is widened
     * to double for Math.sqrt.
     */
    public static double distance(Vector2 p, Vector2 q)
    {
        return Math.sqrt((p.x - q.x) * (p.x - q.x) + (p.y - q.y) * (p.y - q.y));
    }
    
    public static double distance(Vector3 p, Vector3 q)
    {
        return Math.sqrt((p.x - q.x) * (p.x - q.x) + (p.y - q.y) * (p.y - q.y) + (p.z - q.z) * (p.z - q.z));
    }

    /**
     * Treats the input as a multiset of directed edges: an inner edge shared by two faces appears
     * once in each direction, so after merging each edge with its reverse a total count of 1 marks
     * a boundary edge. Key lookups rely on Edge's equals and hashCode. With sort false the
     * boundary endpoints come back as an unordered set; with sort true they come back as an
     * ordered walk along the boundary.
     */
    public static Collection<Vector2> findBoundary(Collection<Edge> faces, boolean sort)
    {
        // Maps each distinct directed edge to the number of times it occurs in the input.
        Map<Edge, Integer> halfEdges = new HashMap<Edge, Integer>();
        for (Edge e : faces)
        {
            if (halfEdges.containsKey(e))
                halfEdges.put(e, halfEdges.get(e) + 1);
            else
            {
                halfEdges.put(e, 1);
            }
        }
        //remove all edges which have a reverse
        Set<Edge> toRemoveEdges = new HashSet<Edge>();
        // Folds each edge into its reverse: e is marked for removal and its count added to the
        // reverse. The check on toRemoveEdges stops the partner from being folded back when it is
        // visited later, so one edge of the pair survives with the combined count, e.g. counts 1
        // and 1 become 2. Calling put on a key that already exists leaves the key set unchanged,
        // so this iteration can go on.
        for (Edge e : halfEdges.keySet())
        {
            Edge reverse = e.reverse();
            if (halfEdges.containsKey(reverse) && !toRemoveEdges.contains(reverse))
            {
                toRemoveEdges.add(e);
                halfEdges.put(reverse, halfEdges.get(reverse) + halfEdges.get(e));
            }
        }
        System.out.println(halfEdges.toString());
        // Removal waits until after the loop because removing keys from the map while iterating
        // its keySet would throw ConcurrentModificationException.
        halfEdges.keySet().removeAll(toRemoveEdges);
        //remaining nodes are contour nodes, but as they are half edges, they don't describe the contour
        //correctly, so we need to 'sort' them.
        
        if (!sort)
        {
            // A set merges endpoints shared by neighbouring boundary edges, so each boundary
            // vertex appears once, in no defined order.
            Set<Vector2> result = new HashSet<Vector2>();
            for (Edge e : halfEdges.keySet())
            {
                if (halfEdges.get(e) == 1)
                {
                    result.add(e.start);
                    result.add(e.end);
                }
            }
            return result;
        }
        
        List<Edge> contourEdges = new ArrayList<Edge>();
        for (Edge e : halfEdges.keySet())
        {
            if (halfEdges.get(e) == 1)
            {
                contourEdges.add(e);
            }
        }
        Vector2 startPoint;
        Vector2 endPoint;
        List<Vector2> lastPoints = new ArrayList<Vector2>();
        // No boundary edge, as for a closed surface or an empty input, gives an empty list.
        if (contourEdges.size() == 0)
        {
            return lastPoints;
        }
        //get the first contour edge
        Edge contourEdge = contourEdges.get(0);
        startPoint = contourEdge.start;
        endPoint = contourEdge.end;
        lastPoints.add(startPoint);
        lastPoints.add(endPoint);
        contourEdges.remove(contourEdge); //consume that one
        //work through the remaining edges until we are back at the start point
        int runs = 0;
        // Each pass looks for one unused edge touching the current end point, stored either in the
        // chain's direction or in the opposite one, and extends the chain by its far end. The loop
        // ends when the chain returns to startPoint or no edges remain.
        while (!startPoint.equals(endPoint) && contourEdges.size() > 0)
        {
            //find an edge that starts with our endPoint
            for (int i = 0; i < contourEdges.size(); ++i)
            {
                Edge other = contourEdges.get(i);
                // contourEdge.end equals endPoint at this point, because both are updated together
                // in each branch.
                if (other.start.equals(contourEdge.end))
                {
                    endPoint = other.end;
                    //consume that edge
                    contourEdges.remove(other);
                    lastPoints.add(endPoint);
                    //remember for next iteration
                    contourEdge = other;
                    break;
                }
                else if (other.end.equals(contourEdge.end))
                {
                    // An edge that ends where the chain ends is flipped, so the chain keeps one
                    // direction even when neighbouring edges are stored with opposite winding.
                    contourEdge = other.reverse();
                    endPoint = contourEdge.end;
                    contourEdges.remove(other);
                    lastPoints.add(endPoint);

                    break;
                }
            }
            // When no remaining edge touches the chain end, a pass changes nothing and endPoint
            // stays put, so this counter ends the loop after about 3000 such passes and the
            // partial chain is returned.
            if (runs > 3000)
            {
                System.out.println("watch dog bark!");
                break;
            }
            runs++;
        }
        // On a closed loop the last appended point equals startPoint, so dropping it leaves each
        // vertex once; a square ABCD gives A, B, C, D, A and then A, B, C, D.
        if (lastPoints.size() > 0)
            lastPoints.remove(lastPoints.size() - 1); //the first/last point is duplicate
        return lastPoints;
    }

    /**
     * Returns the angle at vertex b in radians by the law of cosines: the sides meeting at b are
     * |ab| (held in bc) and |bc| (held in ab), and |ac| is the side opposite b. A zero-length side
     * makes the division blow up and acos returns NaN.
     */
    public static double angle(Vector2 a, Vector2 b, Vector2 c)
    {
        double bc = distance(a, b);
        double ac = distance(a, c);
        double ab = distance(b, c);
        return Math.acos((ab * ab + bc * bc - ac * ac) / (2 * bc * ab));
    }

    /**
     * Linear interpolate between a and b at value t
     * @param t value between 0 and 1
     */
    public static Vector2 lerp(Vector2 a, Vector2 b, float t)
    {
        return new Vector2(a.x + ((b.x - a.x) * t), a.y + (b.y - a.y) * t);
    }

    /**
     * dstResult may be a or b itself, because each axis reads only its own coordinates before
     * writing that axis.
     */
    public static Vector2 lerpInto(Vector2 a, Vector2 b, float t, Vector2 dstResult)
    {
        dstResult.x = a.x + ((b.x - a.x) * t);
        dstResult.y = a.y + (b.y - a.y) * t;
        return dstResult;
    }

    /**
     * Averages the coordinates; an empty collection divides 0 by 0 and gives NaN in both
     * components.
     */
    public static Vector2 centroid(Collection<Vector2> points)
    {
        Vector2 c = new Vector2(0, 0);
        for (Vector2 v : points)
        {
            c.x += v.x;
            c.y += v.y;
        }
        c.x /= points.size();
        c.y /= points.size();
        return c;
    }

    /**
     * Varargs form of the same average; an empty call also gives NaN.
     */
    public static Vector2 centroid(Vector2... points)
    {
        Vector2 c = new Vector2(0, 0);
        for (Vector2 v : points)
        {
            c.x += v.x;
            c.y += v.y;
        }
        c.x /= points.length;
        c.y /= points.length;
        return c;
    }

    /**
     * Three-axis version of centroid for Vector3 points, with the same NaN result when the
     * collection is empty.
     */
    public static Vector3 centroid2(Collection<Vector3> points)
    {
        Vector3 c = new Vector3(0, 0, 0);
        for (Vector3 v : points)
        {
            c.x += v.x;
            c.y += v.y;
            c.z += v.z;
        }
        c.x /= points.size();
        c.y /= points.size();
        c.z /= points.size();
        return c;
    }

    /**
     * The angle is in radians, as Math.cos and Math.sin expect; the nine values put cos and sin in
     * the usual pattern for a rotation about X and leave the X row and column as identity.
     */
    public static Matrix3x3 rotationX(double angle)
    {
        double cos = Math.cos(angle);
        double sin = Math.sin(angle);
        Matrix3x3 m1 = new Matrix3x3(1.0, 0.0, 0.0, 0.0, cos, -sin, 0.0, sin, cos);
        return m1;
    }

    /**
     * Same construction about Y, with +sin in the first row and -sin in the last, the usual sign
     * layout for a Y rotation.
     */
    public static Matrix3x3 rotationY(double angle)
    {
        double cos = Math.cos(angle);
        double sin = Math.sin(angle);

        Matrix3x3 m = new Matrix3x3(cos, 0.0, sin, 0.0, 1.0, 0.0, -sin, 0.0, cos);
        return m;
    }

    /**
     * Same construction about Z, leaving the Z row and column as identity.
     */
    public static Matrix3x3 rotationZ(double angle)
    {
        double cos = Math.cos(angle);
        double sin = Math.sin(angle);

        Matrix3x3 m = new Matrix3x3(cos, -sin, 0.0, sin, cos, 0.0, 0.0, 0.0, 1.0);
        return m;
    }

    /**
     * Computes barycentric coordinates of point p for triangle points (a,b,c)
     */
    public static Vector3 barycentric(Vector2 p, Vector2 a, Vector2 b, Vector2 c)
    {
        // Solves p - a = v(b - a) + w(c - a) for v and w by Cramer's rule on the 2x2 system of dot
        // products; u = 1 - v - w is the weight of a, so (u, v, w) weights a, b and c. With
        // runDemo's p(0.1,0.1), a(0,1), b(0,0), c(1,0): d00=1, d01=1, d11=2, d20=0.9, d21=1,
        // denom=1, giving v=0.8, w=0.1 and u=0.1. Collinear a, b and c make denom zero, and the
        // coordinates come out infinite or NaN.
        Vector2 v0 = b.copy().subtract(a), v1 = c.copy().subtract(a), v2 = p.copy().subtract(a);
        float d00 = v0.dot(v0);
        float d01 = v0.dot(v1);
        float d11 = v1.dot(v1);
        float d20 = v2.dot(v0);
        float d21 = v2.dot(v1);
        float denom = d00 * d11 - d01 * d01;
        float v = (d11 * d20 - d01 * d21) / denom;
        float w = (d00 * d21 - d01 * d20) / denom;
        float u = 1.0f - v - w;
        return new Vector3(u, v, w);
    }

    /**
     * Rebuilds the point as u*a + v*b + w*c from copies, because scale and add change the vector
     * they are called on. Coordinates taken from one triangle and applied to another map the point
     * to the matching spot, e.g. runDemo's (0.1, 0.8, 0.1) on the doubled triangle gives (0.2,
     * 0.2).
     */
    public static Vector2 fromBarycentric(Vector3 coordinates, Vector2 a, Vector2 b, Vector2 c)
    {
        return a.copy().scale(coordinates.x).add(b.copy().scale(coordinates.y)).add(c.copy().scale(coordinates.z));
    }

    /**
     * Computes if point p is inside the triangle ABC.
     */
    public static boolean isInsideTriangle(Vector2 p, Vector2 a, Vector2 b, Vector2 c)
    {
        // Compute vectors        
        Vector2 v0 = c.copy().subtract(a);
        Vector2 v1 = b.copy().subtract(a);
        Vector2 v2 = p.copy().subtract(a);

        // Compute dot products
        float dot00 = v0.dot(v0);
        float dot01 = v0.dot(v1);
        float dot02 = v0.dot(v2);
        float dot11 = v1.dot(v1);
        float dot12 = v1.dot(v2);

        // Compute barycentric coordinates
        float invDenom = 1f / (dot00 * dot11 - dot01 * dot01);
        // v0 points toward c and v1 toward b, so u is the weight of c and v the weight of b; the
        // test below keeps every weight, including 1 - u - v for a, non-negative, so points on an
        // edge or corner count as inside, up to float rounding.
        float u = (dot11 * dot02 - dot01 * dot12) * invDenom;
        float v = (dot00 * dot12 - dot01 * dot02) * invDenom;

        // Check if point is in triangle
        return (u >= 0) && (v >= 0) && (u + v <= 1);
    }

    /**
     * Checks against the triangle (0,1), (0,0), (1,0), which covers x >= 0, y >= 0, x + y <= 1:
     * p2, p3 and p4 are its corners, p5 lies on its slanted edge, and p6 and p7 lie outside it.
     */
    public static void runDemo(String[] args)
    {
        Vector2 a = new Vector2(0, 1);
        Vector2 b = new Vector2(0, 0);
        Vector2 c = new Vector2(1, 0);
        Vector2 p = new Vector2(0.1f, 0.1f);
        Vector3 coord = barycentric(p, a, b, c);
        System.out.println("coord" + coord.toString());
        System.out.println("point" + fromBarycentric(coord, a, b, c));
        Vector2 a2 = new Vector2(0, 2);
        Vector2 c2 = new Vector2(2, 0);
        System.out.println("point2" + fromBarycentric(coord, a2, b, c2));

        System.out.println("in 1:" + isInsideTriangle(p, a, b, c));
        Vector2 p2 = new Vector2(0f, 1f);
        Vector2 p3 = new Vector2(1f, 0f);
        Vector2 p4 = new Vector2(0f, 0f);
        Vector2 p5 = new Vector2(0.5f, 0.5f);
        Vector2 p6 = new Vector2(1.1f, 0.1f);
        Vector2 p7 = new Vector2(0.6f, 0.6f);
        System.out.println("in 2:" + isInsideTriangle(p2, a, b, c));
        System.out.println("in 3:" + isInsideTriangle(p3, a, b, c));
        System.out.println("in 4:" + isInsideTriangle(p4, a, b, c));
        System.out.println("in 5:" + isInsideTriangle(p5, a, b, c));
        System.out.println("in 6:" + isInsideTriangle(p6, a, b, c));
        System.out.println("in 7:" + isInsideTriangle(p7, a, b, c));
    }
    
    /**
     * Separating axis test for two quads.
     */
    public static boolean quadsOverlap(Vector2 a1, Vector2 b1, Vector2 c1, Vector2 d1, Vector2 a2, Vector2 b2, Vector2 c2, Vector2 d2)
    {        
        // Points are read in order as each quad's outline, so edges join neighbouring points and
        // the last point joins back to the first.
        List<Vector2> ps1 = Arrays.asList(a1, b1, c1, d1);
        List<Vector2> ps2 = Arrays.asList(a2, b2, c2, d2);
        
        // Each of the eight edges of the two quads gives one candidate axis, and the corners of
        // both quads are projected onto every axis.
        for (int li = 0; li < 2; li++)
        {
            List<Vector2> ps = li == 0 ? ps1 : ps2;
            
            for (int i = 0; i < ps.size(); i++)
            {
                
                Vector2 a = ps.get(i);
                int inb = (i + 1) % ps.size();
                Vector2 b = ps.get(inb);                
                // (dy, -dx) is perpendicular to the edge direction (dx, dy); it is not normalised,
                // which only scales both intervals and does not change whether a gap exists.
                Vector2 perp = new Vector2(b.y - a.y, a.x - b.x);
                
                double minA, maxA;
                double minB, maxB;
                
                //find min and max of ps1                
                minA = Double.POSITIVE_INFINITY;
                maxA = Double.NEGATIVE_INFINITY;

                for (Vector2 c : ps1)
                {
                    double dotProd = perp.x * c.x + perp.y * c.y;
                    if (dotProd < minA)
                        minA = dotProd;
                    if (dotProd > maxA)
                        maxA = dotProd;
                }
                
                //find min and max of ps2
                minB = Double.POSITIVE_INFINITY;
                maxB = Double.NEGATIVE_INFINITY;

                for (Vector2 c : ps2)
                {
                    double dotProd = perp.x * c.x + perp.y * c.y;
                    if (dotProd < minB)
                        minB = dotProd;
                    if (dotProd > maxB)
                        maxB = dotProd;
                }
                //test if there is a gap between the two projected intervals
                if ((maxA < minB) || (maxB < minA)){
                    // A gap on any one axis proves the quads are apart; intervals that only touch,
                    // such as maxA == minB, count as overlapping.
                    return false;
                }
            }        
        }
        
        // No edge normal separates the quads; for convex quads this means they overlap.
        return true;
    }
}

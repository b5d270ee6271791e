/*
 * Holds three mutable PointF values, limited by its RestrictTo scope to use within the same
 * library. The point references are final, so the setters change coordinates in place. The getters
 * hand out those same objects, so a caller that edits a returned point edits this triple.
 */
package app.core;

import android.graphics.PointF;
import android.support.annotation.RestrictTo;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public class PointTriple {

    private final PointF firstPoint;
    private final PointF secondPoint;
    private final PointF thirdPoint;

    public PointTriple() {
        this.firstPoint = new PointF();
        this.secondPoint = new PointF();
        this.thirdPoint = new PointF();
    }

    /**
     * Stores the given points as passed, so later changes to them show up here.
     */
    public PointTriple(PointF firstPoint, PointF secondPoint, PointF thirdPoint) {
        this.firstPoint = firstPoint;
        this.secondPoint = secondPoint;
        this.thirdPoint = thirdPoint;
    }

    public void setFirstPoint(float x, float y) {
        firstPoint.set(x, y);
    }

    public PointF getFirstPoint() {
        return firstPoint;
    }

    public void setSecondPoint(float x, float y) {
        secondPoint.set(x, y);
    }

    public PointF getSecondPoint() {
        return secondPoint;
    }

    public void setThirdPoint(float x, float y) {
        thirdPoint.set(x, y);
    }

    public PointF getThirdPoint() {
        return thirdPoint;
    }
}

/*
 * Keyframe of points that also carries a Path for moving along a curve between its start and end
 * values. The constructor copies the source keyframe's values, interpolator and frames. It builds
 * the path from start, end and both control points only when an end exists and differs from the
 * start. Otherwise path stays null, and getPath returns that null as it is.
 */
package app.core;

import android.graphics.Path;
import android.graphics.PointF;
import android.support.annotation.Nullable;

public class PathKeyframe extends Keyframe2<PointF> {
    @Nullable
    private Path path;

    public PathKeyframe(com.airbnb.lottie.h composition, Keyframe2<PointF> keyframe) {
        super(composition, keyframe.startValue, keyframe.endValue,
                keyframe.interpolator, keyframe.startFrame, keyframe.endFrame);
        boolean pathCreated = (endValue != null && startValue != null &&
                startValue.equals(endValue.x, endValue.y));
        if (endValue != null && !pathCreated) {
            path =
                    PathUtils.createPath(startValue, endValue, keyframe.controlPoint1, keyframe.controlPoint2);
        }
    }

    @Nullable
    Path getPath() {
        return path;
    }
}

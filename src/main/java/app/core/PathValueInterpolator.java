/*
 * Produces the point along a keyframe's path for a given progress, for point values animated along
 * paths.
 */
package app.core;

import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.PointF;

import java.util.List;

public class PathValueInterpolator extends BaseListTask {
    /**
     * Reused for every result, so callers get the same object each time and must copy it before
     * the next call.
     */
    private final PointF point = new PointF();
    private final float[] posBuffer = new float[2];
    private PathMeasure pathMeasure;
    private PathKeyframe lastKeyframe;

    @Override
    public Object getValueInternal(Keyframe2 keyframe, float keyframeProgress) {
        return getPointOnPath(keyframe, keyframeProgress);
    }

    public PathValueInterpolator(List list) {
        super(list);
    }

    public PointF getPointOnPath(Keyframe2<PointF> mKeyFrame2, float keyFrameProgress){
        PathKeyframe pathKeyframe = (PathKeyframe) mKeyFrame2;
        Path path = pathKeyframe.getPath();
        if (path == null) {
            return mKeyFrame2.startValue;
        }
        // A value callback, when set, overrides the path and receives the frames, values and all
        // three progress values.
        if (valueCallback != null) {
            return (PointF) valueCallback
                    .getValue(
                            pathKeyframe.startFrame,
                            ((float) pathKeyframe.endFrame),
                            (pathKeyframe.startValue),
                            (pathKeyframe.endValue),
                            getLinearProgress(),
                            keyFrameProgress,
                            getProgress());
        }
        // The measure is rebuilt only when the keyframe changes, so consecutive calls on one
        // keyframe reuse it.
        if (lastKeyframe != pathKeyframe) {
            pathMeasure = new PathMeasure(path, false);
            lastKeyframe = pathKeyframe;
        }

        // Progress scales the path length, e.g. length 200 and progress 0.25 give the point 50
        // units along.
        pathMeasure.getPosTan(keyFrameProgress * pathMeasure.getLength(), posBuffer, null);
        point.set(posBuffer[0],posBuffer[1]);
        return point;
    }
}

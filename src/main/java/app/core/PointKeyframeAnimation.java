/*
 * Keyframe animation over PointF values. Given a keyframe and the progress within it, it returns
 * either the value from an installed value callback or a linear blend of the start and end points.
 * getValueInternal routes the base class's generic calls here.
 */
package app.core;

import android.graphics.PointF;

import java.util.List;

/**
 * Interpolates between {@link PointF} keyframe values.
 */
public class PointKeyframeAnimation extends BaseListTask {
    /**
     * One point is reused for every blended result, so a caller that keeps a value must copy it
     * before the next call.
     */
    private final PointF tempPoint = new PointF();

    public PointKeyframeAnimation(List keyframes) {
        super(keyframes);
    }

    public PointF getPointValue(Keyframe2<PointF> keyframe, float keyframeProgress) {
        // Both end values must be present; a keyframe missing either one throws instead of
        // producing a partial point.
        if (keyframe.startValue == null || keyframe.endValue == null) {
            throw new IllegalStateException("Missing values for keyframe.");
        }
        final PointF startValue = keyframe.startValue;
        final PointF endValue = keyframe.endValue;

        // When a value callback is set, it fully decides the value, receiving frame bounds, both
        // points and all three progress measures.
        if (valueCallback != null) {
            return valueCallback.resolveValue(keyframe.startFrame, keyframe.endFrame.floatValue(), startValue, endValue,
                    keyframeProgress, getLinearProgress(), getProgress());
        }

        // Each axis is blended separately; start (0,0), end (10,20) and progress 0.25 give
        // (2.5,5). Progress outside 0–1 extrapolates past the ends.
        tempPoint.set(
                startValue.x + (keyframeProgress * (endValue.x - startValue.x)),
                startValue.y + (keyframeProgress * (endValue.y - startValue.y)));
        return tempPoint;
    }

    @Override
    public Object getValueInternal(Keyframe2 keyframe, float keyframeProgress) {
        return getPointValue(keyframe, keyframeProgress);
    }
}

/*
 * Keyframe animation over Integer values. For each keyframe it either asks the inherited value
 * callback for a value or interpolates between the keyframe's start and end.
 */
package app.core;

import java.util.List;

public class IntegerKeyframeAnimation2 extends BaseListTask {

    public IntegerKeyframeAnimation2(List keyframes) {
        super(keyframes);
    }

    /**
     * Returns the interpolated integer value for the given keyframe.
     */
    @Override
    public Object getValueInternal(Keyframe2 keyframe, float keyframeProgress) {
        return interpolateInteger(keyframe, keyframeProgress);
    }

    /**
     * Both ends must be present; otherwise an IllegalStateException is thrown before any callback
     * runs.
     */
    public Integer interpolateInteger(Keyframe2<Integer> keyframe, float keyframeProgress) {
        if (keyframe.startValue == null || keyframe.endValue == null) {
            throw new IllegalStateException("Missing values for keyframe.");
        }

        int startValue = keyframe.startValue.intValue();
        int endValue = keyframe.endValue.intValue();
        if (valueCallback != null) {
            // A missing endFrame (e.g. the last keyframe) falls back to startFrame.
            float endFrame = keyframe.endFrame == null ? keyframe.startFrame : keyframe.endFrame.floatValue();
            return (Integer) valueCallback.getValue(keyframe.startFrame, endFrame,
                    Integer.valueOf(startValue), Integer.valueOf(endValue),
                    keyframeProgress, getLinearProgress(), getProgress());
        }
        // Without a callback, the result comes from InterpolationUtils.lerp of the two unboxed
        // ends at the given progress.
        return InterpolationUtils.lerp(keyframeProgress, startValue, endValue);
    }
}

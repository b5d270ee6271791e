/*
 * Yields the Float value of one keyframe at a given progress: getValueInternal forwards to
 * computeFloatValue, which rejects a keyframe lacking a start or end value, lets a set
 * valueCallback supply the result, and otherwise passes start, end and progress to
 * InterpolationUtil.lerp.
 */
package app.core;

import java.util.List;

public class FloatKeyframeInterpolator extends BaseListTask {
    @SuppressWarnings("unchecked")
    @Override
    Object getValueInternal(Keyframe2 keyframe, float keyframeProgress) {
        return computeFloatValue(keyframe, keyframeProgress);
    }

    public FloatKeyframeInterpolator(List keyframes) {
        super(keyframes);
    }

    Float computeFloatValue(Keyframe2<Float> keyframe, float keyframeProgress) {
        if (keyframe.startValue == null || keyframe.endValue == null) {
            throw new IllegalStateException("Missing values for keyframe.");
        }

        // A value callback, when set, supplies the value instead of the interpolation
        if (valueCallback != null) {
            return valueCallback
                    .getValue(keyframe.startFrame, keyframe.endFrame.floatValue(), keyframe.startValue, keyframe.endValue,
                            keyframeProgress, getLinearProgress(), getProgress());
        }

        // Unboxing is reached only after the null check above, so it cannot throw here.
        float startValue = keyframe.startValue;
        float endValue = keyframe.endValue;

        return InterpolationUtil.lerp(startValue, endValue, keyframeProgress);
    }

}

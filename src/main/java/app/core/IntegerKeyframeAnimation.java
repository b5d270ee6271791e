/*
 * Keyframe animation of Integer values: the base class calls getValueInternal with the active
 * keyframe and its progress, and computeValue produces the value.
 */
package app.core;

import java.util.List;

public class IntegerKeyframeAnimation extends BaseListTask<Integer> {

    @Override
    Integer getValueInternal(Keyframe2<Integer> keyframe, float keyframeProgress) {
        return computeValue(keyframe, keyframeProgress);
    }

    public IntegerKeyframeAnimation(List<? extends Keyframe2<Integer>> keyframes) {
        super(keyframes);
    }


    Integer computeValue(Keyframe2<Integer> keyframe, float keyframeProgress) {
        // Both end values are required; a keyframe missing either throws IllegalStateException
        // instead of returning null.
        if (keyframe.startValue == null || keyframe.endValue == null) {
            throw new IllegalStateException("Missing values for keyframe.");
        }

        // When valueCallback is set it replaces interpolation and also gets the linear keyframe
        // progress and the overall progress.
        if (valueCallback != null) {
            //noinspection ConstantConditions
            return valueCallback.compute(keyframe.startFrame, keyframe.endFrame, keyframe.startValue,
                    keyframe.endValue, keyframeProgress, getLinearCurrentKeyframeProgress(),
                    getProgress());
        }

        return InterpolationUtil.interpolate(keyframe.startValue, keyframe.endValue,
                keyframeProgress);
    }
}

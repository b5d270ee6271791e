/*
 * Animates a two-component vector over keyframes. getValueInternal passes each keyframe and its
 * progress to interpolateValue, which needs both start and end values and throws
 * IllegalStateException when either is missing.
 */
package app.core;

import java.util.List;

public class VectorKeyframeAnimation extends BaseListTask {
    @Override
    public Object getValueInternal(Keyframe2 keyframe, float progress) { 
        return this.interpolateValue(keyframe, progress);
    }
    
    public VectorKeyframeAnimation(List list) {
        super(list); 
    }
    
    public Vector22 interpolateValue(Keyframe2<Vector22> keyframe, float progress) {
        if (keyframe.startValue == null || keyframe.endValue == null) {
            throw new IllegalStateException("Missing values for keyframe.");
        } 
        Vector22 v0 = keyframe.startValue;
        Vector22 v1 = keyframe.endValue;
        // When valueCallback is set, it supplies the result from the frames, both vectors and the
        // three progress values; otherwise x and y are interpolated separately with
        // InterpolationUtil.
        if (this.valueCallback != null) {
            return this.valueCallback.getValue(keyframe.startFrame, keyframe.endFrame.floatValue(), v0, v1, progress, this.getLinearProgress(), this.getProgress());
        } 
        return new Vector22(InterpolationUtil.interpolate(v0.getX(), v1.getX(), progress), InterpolationUtil.interpolate(v0.getY(), v1.getY(), progress));
    }
}

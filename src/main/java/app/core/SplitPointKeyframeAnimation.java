/*
 * Animates a point by driving two float animations, one for x and one for y, with the same
 * progress and combining them into one PointF. The parent gets no keyframes; setProgress fills the
 * shared point and every getter returns it.
 */
package app.core;

import android.graphics.PointF;

import java.util.Collections;

public class SplitPointKeyframeAnimation extends KeyframeAnimation<PointF, PointF> {

    private final KeyframeAnimation<Float, Float> xAnimation;
    private final KeyframeAnimation<Float, Float> yAnimation;

    /**
     * This single instance is returned by every getter, so a caller that keeps a value must copy
     * it before the next setProgress.
     */
    private final PointF point = new PointF();

    @Override PointF getValueInternal(Keyframe2<PointF> keyframe, float keyframeProgress) {
        return getPointValue(keyframe, keyframeProgress);
    }

    @Override public PointF getValue() {
        return findCurrentKeyframe();
    }

    public SplitPointKeyframeAnimation(KeyframeAnimation<Float, Float> xAnimation, KeyframeAnimation<Float, Float> yAnimation) {
        super(Collections.<Keyframe2<PointF>>emptyList());
        this.xAnimation = xAnimation;
        this.yAnimation = yAnimation;
        // Fills point from both axis animations at the starting progress; without this it stays at
        // 0,0 until the first setProgress.
        setProgress(getProgress());
    }

    @Override public void setProgress(float progress) {
        xAnimation.setProgress(progress);
        yAnimation.setProgress(progress);
        point.set(xAnimation.getValue(), yAnimation.getValue());
        for (int i = 0; i < listeners.size(); i++) {
            listeners.get(i).onValueChanged();
        }
    }

    public PointF findCurrentKeyframe() {
        return getPointValue(null, 0);
    }

    PointF getPointValue(Keyframe2<PointF> keyframe, float keyframeProgress) {
        return point;
    }
}

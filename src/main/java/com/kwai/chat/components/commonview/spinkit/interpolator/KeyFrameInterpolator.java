/*
 * Replays one easing curve inside each segment of an animation's progress, so each stage of a
 * multi-stage animation eases on its own. The factories build the curve, either ease-in-out or a
 * custom cubic Bézier, and then store the segment boundaries as fractions.
 */
package com.kwai.chat.components.commonview.spinkit.interpolator;

import android.animation.TimeInterpolator;
import android.support.v4.view.animation.PathInterpolatorCompat;
import android.view.animation.Interpolator;

public class KeyFrameInterpolator implements Interpolator {

    private TimeInterpolator interpolator;
    private float[] fractions;

    /**
     * @return easeInOut animation interpolator
     */
    public static KeyFrameInterpolator easeInOut(float... fractions) {
        KeyFrameInterpolator interpolator = new KeyFrameInterpolator(Ease.inOut());
        interpolator.setFractions(fractions);
        return interpolator;
    }

    /**
     * 创建三次贝塞尔曲线插值器
     */
    public static KeyFrameInterpolator pathInterpolator(float c1x, float c1y, float c2x, float c2y, float... fractions) {
        KeyFrameInterpolator interpolator = new KeyFrameInterpolator(PathInterpolatorCompat.create(c1x, c1y, c2x, c2y));
        interpolator.setFractions(fractions);
        return interpolator;
    }

    public KeyFrameInterpolator(TimeInterpolator interpolator, float... fractions) {
        this.interpolator = interpolator;
        this.fractions = fractions;
    }

    public void setFractions(float... fractions) {
        this.fractions = fractions;
    }

    @Override
    public synchronized float getInterpolation(float input) {
        if (fractions.length > 1) {
            for (int i = 0; i < fractions.length - 1; i++) {
                float startF = fractions[i];
                float endF = fractions[i + 1];
                float fractionLength = endF - startF;
                if (input >= startF && input <= endF) {
                    // Rescales the input into the segment's own 0..1 range, applies the curve and
                    // maps back: with fractions {0, 0.5, 1} and input 0.75, the local input is
                    // 0.5, a symmetric ease gives 0.5, and the result is 0.5 + 0.5 × 0.5 = 0.75.
                    return startF + interpolator.getInterpolation((input - startF) / fractionLength) * fractionLength;
                }
            }
        }

        // With fewer than two fractions, or an input outside every segment, the curve runs over
        // the whole range.
        return interpolator.getInterpolation(input);
    }
}

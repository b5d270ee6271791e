/*
 * TypeEvaluator that interpolates two ARGB colors one channel at a time.
 */
package com.kwai.sogame.combus.image.watcher;

import android.animation.TypeEvaluator;
import android.graphics.Color;

class ColorEvaluator implements TypeEvaluator {

    final AttachmentWatcher watcher;

    ColorEvaluator(AttachmentWatcher watcher) {
        this.watcher = watcher;
    }

    @Override
    public Object evaluate(float fraction, Object startValue, Object endValue) {
        // Both values must be boxed Integer colors, or the cast throws.
        return evaluateColor(fraction, (Integer) startValue, (Integer) endValue);
    }

    public Integer evaluateColor(float fraction, Integer startValue, Integer endValue) {
        final int startA = Color.alpha(startValue);
        final int endA = Color.alpha(endValue);
        final int startR = Color.red(startValue);
        final int endR = Color.red(endValue);
        final int startG = Color.green(startValue);
        final int endG = Color.green(endValue);
        final int startB = Color.blue(startValue);
        final int endB = Color.blue(endValue);

        // Each channel moves linearly and is truncated; e.g. fraction 0.5 from alpha 0 to 255
        // gives (int) 127.5 = 127. Fractions outside 0..1 can push a channel out of range before
        // Color.argb packs it.
        return Color.argb((int) (startA + (endA - startA) * fraction),
                (int) (startR + (endR - startR) * fraction),
                (int) (startG + (endG - startG) * fraction),
                (int) (startB + (endB - startB) * fraction));
    }
}

/*
 * Per-frame listener that moves a view linearly between two ViewStates. It uses the animator's
 * value as the fraction for translation, scale, rotation, alpha and, in some cases, size.
 */
package com.kwai.sogame.combus.image.watcher;

import android.animation.ValueAnimator;
import android.view.View;

final class ViewStateUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    final View view;
    final ViewState from;
    final ViewState to;

    ViewStateUpdateListener(View view, ViewState from, ViewState to) {
        this.view = view;
        this.from = from;
        this.to = to;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The animator must produce Float values, or this cast throws.
        float fraction = (float) animation.getAnimatedValue();
        view.setTranslationX(from.translationX + (to.translationX - from.translationX)
                * fraction);
        view.setTranslationY(from.translationY + (to.translationY - from.translationY)
                * fraction);
        view.setScaleX(from.scaleX + (to.scaleX - from.scaleX) * fraction);
        view.setScaleY(from.scaleY + (to.scaleY - from.scaleY) * fraction);
        // Rotation is wrapped after interpolation; e.g. from 300 to 420 at fraction 0.5 gives 360
        // % 360 = 0.
        view.setRotation((from.rotation + (to.rotation - from.rotation) * fraction) % 360);
        view.setAlpha(from.alpha + (to.alpha - from.alpha) * fraction);
        // Size is animated only when both width and height differ and the target size is non-zero;
        // otherwise the layout params stay as they are. The int cast truncates, e.g. width 100 to
        // 201 at 0.5 gives 150.
        if (from.width != to.width && from.height != to.height) {
            if (to.width != 0 && to.height != 0) {
                view.getLayoutParams().width = (int) (from.width + (to.width - from.width)
                        * fraction);
                view.getLayoutParams().height = (int) (from.height + (to.height - from.height)
                        * fraction);
                view.requestLayout();
            }
        }
    }
}

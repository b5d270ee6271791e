/*
 * Draws AnimTextureView frames while its value animator runs. Each update locks the surface,
 * clears it with clearPaint, draws the waves for the current play time and posts the canvas. When
 * the animation reaches its end value or the view leaves state 3, it draws one final frame and
 * cancels the animator.
 */
package com.kwai.sogame.combus.ui.view;

import android.animation.ValueAnimator;
import android.graphics.Canvas;

import com.kwai.chat.components.log.Logger;

class FrameUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    final AnimTextureView view;

    FrameUpdateListener(AnimTextureView view) {
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        try {
            // Drawing happens only in state 3 and only with a live surface. Otherwise the update
            // skips straight to the end check.
            if (view.state == 3 && view.surface != null) {
                Canvas canvas = view.lockSurfaceCanvas();
                canvas.drawPaint(view.clearPaint);
                view.drawWaves(canvas, animation.getCurrentPlayTime());
                view.surface.unlockCanvasAndPost(canvas);
            }
            // The end check runs even when nothing was drawn. A state change therefore stops the
            // animator on the next update.
            if ((float) animation.getAnimatedValue() == 1.0f || view.state != 3) {
                view.drawFrame();
                view.animator.cancel();
            }
        } catch (Exception e) {
            // Any failure, such as a failed surface lock, is logged and swallowed, so the animator
            // callback never throws.
            Logger.e("AnimTextureView", "catched exception --- " + e.getMessage());
        }
    }
}

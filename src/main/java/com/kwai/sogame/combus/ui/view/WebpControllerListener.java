/*
 * Fresco controller listener for BaseWebpAnimView. On final image set, it hooks a
 * WebpFrameListener onto animated drawables to stop playback and report the end. On load failure,
 * it reports the end directly, so the view's listener hears an end in both cases.
 */
package com.kwai.sogame.combus.ui.view;

import android.graphics.drawable.Animatable;
import android.support.annotation.Nullable;

/**
 * For AnimatedDrawable2 animations, this attaches a frame listener with its loop count. Other Animatables get
 * none.
 */
class WebpControllerListener extends com.facebook.drawee.controller.BaseControllerListener<com.facebook.imagepipeline.image.ImageInfo> {

    final BaseWebpAnimView view;

    WebpControllerListener(BaseWebpAnimView view) {
        this.view = view;
    }

    @Override
    public void onFinalImageSet(String id, @Nullable com.facebook.imagepipeline.image.ImageInfo imageInfo, @Nullable Animatable anim) {
        if (anim != null && com.facebook.fresco.animation.drawable.AnimatedDrawable2.class
                .isInstance(anim)) {
            com.facebook.fresco.animation.drawable.AnimatedDrawable2 animDrawable = (com.facebook.fresco.animation.drawable.AnimatedDrawable2) anim;
            // The drawable's own loop count is captured once and decides in WebpFrameListener
            // whether a single pass ends playback.
            final int repeatCount = animDrawable.getLoopCount();
            animDrawable.setAnimationListener(new WebpFrameListener(this, repeatCount,
                    animDrawable));

        }
    }

    @Override
    public void onFailure(String id, Throwable e) {
        // A failed load is reported as an animation end with a null animator. Listeners must
        // accept null.
        if (view.animatorListener != null) {
            view.animatorListener.onAnimationEnd(null);
        }
    }
}

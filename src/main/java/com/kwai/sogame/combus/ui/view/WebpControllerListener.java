package com.kwai.sogame.combus.ui.view;

import android.graphics.drawable.Animatable;
import android.support.annotation.Nullable;

/**
 * For a_2 animations, this attaches a frame listener with repeat count b(). Other Animatables get
 * none.
 */
class WebpControllerListener extends com.facebook.drawee.controller.e<com.facebook.imagepipeline.e.f> {

    final BaseWebpAnimView view;

    WebpControllerListener(BaseWebpAnimView view) {
        this.view = view;
    }

    @Override
    public void a(String id, @Nullable com.facebook.imagepipeline.e.f imageInfo, @Nullable Animatable anim) {
        if (anim != null && com.facebook.fresco.animation.b.a_2.class
                .isInstance(anim)) {
            com.facebook.fresco.animation.b.a_2 animDrawable = (com.facebook.fresco.animation.b.a_2) anim;
            final int repeatCount = animDrawable.b();
            animDrawable.a(new WebpFrameListener(this, repeatCount,
                    animDrawable));

        }
    }

    @Override
    public void a(String id, Throwable e) {
        view.onAnimationFinished();
        if (view.animationListener != null) {
            view.animationListener.onAnimationEnd(null);
        }
    }
}

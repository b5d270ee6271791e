/*
 * A Fresco drawee view that plays an animated image from a URI through a controller builder, and
 * can stop the animation and clear the image.
 */
package com.kwai.sogame.combus.ui.view;

import android.animation.Animator;
import android.content.Context;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.util.AttributeSet;

import com.kwai.sogame.combus.fresco.CustomSimpleDraweeView;
import com.kwai.chat.components.logger.AppLogger;

public class BaseWebpAnimView extends CustomSimpleDraweeView {

    protected com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder controller;
    protected Uri uri = null;
    protected Animator.AnimatorListener animatorListener = null;

    public BaseWebpAnimView(Context context) {
        super(context);
    }

    public BaseWebpAnimView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseWebpAnimView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public BaseWebpAnimView(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
    }

    public BaseWebpAnimView(Context context, com.facebook.drawee.generic.GenericDraweeHierarchy hierarchy) {
        super(context, hierarchy);
    }

    /**
     * A null URI returns before anything changes. Otherwise the URI and listener are kept in the
     * protected fields before the controller is built.
     */
    public void playAnimation2(Uri animUri, Animator.AnimatorListener listener) {
        if (animUri == null) {
            return;
        }

        this.uri = animUri;
        this.animatorListener = listener;

        if (AppLogger.isLoggable()) {
            AppLogger.log("BaseWebpAnimView", "playAnimation() " + uri);
        }

        // The builder is created once and reused. Autoplay and the WebpControllerListener wrapping
        // this view are set only on that first call.
        if (this.controller == null) {
            this.controller = com.facebook.drawee.backends.pipeline.Fresco.newDraweeControllerBuilder().setAutoPlayAnimations(true)
                    .setControllerListener(new WebpControllerListener(BaseWebpAnimView.this));
        }

        // Passing the current controller as the old one lets Fresco reuse it instead of creating a
        // new one on each play.
        setController(controller.setUri(this.uri).setOldController(getController()).build());
    }

    /**
     * Stops the animatable only if it is running, then clears the image by setting a null URI.
     */
    public void cancelAnimation2() {
        if (AppLogger.isLoggable()) {
            AppLogger.log("BaseWebpAnimView", "cancelAnimation() " + this.uri);
        }

        com.facebook.drawee.interfaces.DraweeController drawee = getController();
        if (drawee != null) {
            Animatable animatable = drawee.getAnimatable();
            if ((animatable != null) && (animatable.isRunning())) {
                animatable.stop();
            }
        }

        setImageURI((Uri) null);
    }
}

package com.kwai.sogame.combus.ui.view;

import com.kwai.chat.components.log.Logger;

class WebpFrameListener extends com.facebook.fresco.animation.b.d {

    final int repeatCount;
    final com.facebook.fresco.animation.b.a_2 backend;

    final WebpControllerListener parent;

    private int lastFrame;

    WebpFrameListener(WebpControllerListener controller, int repeatCount, com.facebook.fresco.animation.b.a_2 anim) {
        this.parent = controller;
        this.repeatCount = repeatCount;
        this.backend = anim;
    }

    @Override
    public void a(com.facebook.fresco.animation.b.a_2 backend, int frameNumber) {
        if (Logger.isDebugEnabled()) {
            Logger.debug("BaseWebpAnimView", "onAnimationFrame:" + frameNumber + " " +
                    repeatCount);
        }
        // stop after a single loop, or once the frame number wraps around
        if (lastFrame == 0 && repeatCount <= 1 || lastFrame > frameNumber) {
            this.backend.stop();
        } else {
            lastFrame = frameNumber;
        }
    }

    @Override
    public void a(com.facebook.fresco.animation.b.a_2 backend) {
        // -1 keeps the single-loop check from firing on the next frame.
        lastFrame = -1;
    }

    @Override
    public void b(com.facebook.fresco.animation.b.a_2 backend) {
        // The view is marked finished before its listener gets onAnimationEnd(null).
        this.backend.a(null);
        parent.view.onAnimationFinished();
        if (parent.view.animationListener != null) {
            parent.view.animationListener.onAnimationEnd(null);
        }
    }
}

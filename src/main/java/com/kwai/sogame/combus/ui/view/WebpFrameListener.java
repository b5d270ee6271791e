/*
 * Frame listener for one AnimatedDrawable2. It stops the drawable after one pass when the loop
 * count is at most 1, or as soon as the frame numbers wrap. On stop it detaches itself and
 * forwards an end to the view's animator listener.
 */
package com.kwai.sogame.combus.ui.view;

import com.kwai.chat.components.log.Logger;

class WebpFrameListener extends com.facebook.fresco.animation.drawable.BaseAnimationListener {

    final int repeatCount;
    final com.facebook.fresco.animation.drawable.AnimatedDrawable2 backend;

    final WebpControllerListener parent;

    /**
     * The last frame seen. It is reset to -1 on each start, so the first frame never counts as a
     * wrap.
     */
    private int lastFrame;

    WebpFrameListener(WebpControllerListener controller, int repeatCount, com.facebook.fresco.animation.drawable.AnimatedDrawable2 anim) {
        this.parent = controller;
        this.repeatCount = repeatCount;
        this.backend = anim;
    }

    @Override
    public void onAnimationFrame(com.facebook.fresco.animation.drawable.AnimatedDrawable2 backend, int frameNumber) {
        if (Logger.isDebugEnabled()) {
            Logger.debug("BaseWebpAnimView", "onAnimationFrame:" + frameNumber + " " +
                    repeatCount);
        }
        // stop after a single loop, or once the frame number wraps around
        if (lastFrame == this.backend.getFrameCount() - 1 && repeatCount <= 1 || lastFrame > frameNumber) {
            // stop triggers onAnimationStop, which sends the end notice.
            this.backend.stop();
        } else {
            lastFrame = frameNumber;
        }
    }

    @Override
    public void onAnimationStart(com.facebook.fresco.animation.drawable.AnimatedDrawable2 backend) {
        lastFrame = -1;
    }

    @Override
    public void onAnimationStop(com.facebook.fresco.animation.drawable.AnimatedDrawable2 backend) {
        // The listener detaches before notifying, so a restarted drawable gets no stale callbacks
        // from it.
        this.backend.setAnimationListener(null);
        if (parent.view.animatorListener != null) {
            parent.view.animatorListener.onAnimationEnd(null);
        }
    }
}

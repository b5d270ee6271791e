/*
 * Runs work for TogetherPoinTextureView on a named looper thread. Message 1 calls the view's run.
 * Message 2 locks the surface on the view's clip rectangle, paints it with the clear paint and
 * posts it. Any other message is ignored.
 */
package com.kwai.sogame.subbus.game.ui;

import android.graphics.Canvas;
import android.os.Message;

import com.kwai.chat.components.clogic.async.LooperHandler;
import com.kwai.chat.components.log.Logger;

class TogetherPointTextureHandler extends LooperHandler {

    final TogetherPoinTextureView view;

    TogetherPointTextureHandler(TogetherPoinTextureView view, String workThreadName) {
        super(workThreadName);
        this.view = view;
    }

    @Override
    protected void handleMessage(Message msg) {
        switch (msg.what) {
            case 1: {
                view.run();
                return;
            }
            case 2: {
                // Clear the surface
                try {
                    // A missing surface skips the clear, and an exception from locking or drawing
                    // is logged rather than thrown out of handleMessage.
                    if (view.surface != null) {
                        Canvas canvas = view.surface.lockCanvas(view.clipRect);
                        canvas.drawPaint(view.clearPaint);
                        view.surface.unlockCanvasAndPost(canvas);
                    }
                } catch (Exception e) {
                    Logger.logError(e);
                }
                return;
            }
        }
    }
}

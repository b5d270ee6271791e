/*
 * Runs AnimTextureView's rendering work on a named looper thread. Message 1 runs the view's render
 * routine. Message 2 clears the surface region given by clipRect with clearPaint.
 */
package com.kwai.sogame.combus.ui.view;

import android.graphics.Canvas;
import android.os.Message;

import com.kwai.chat.components.clogic.async.LooperHandler;
import com.kwai.chat.components.log.Logger;

class RenderHandler extends LooperHandler {

    final AnimTextureView view;

    RenderHandler(AnimTextureView view, String name) {
        // The name goes to LooperHandler, which owns the thread this handler runs on.
        super(name);

        this.view = view;
    }

    @Override
    protected void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                // The view's own run method does the work, on this handler's thread rather than
                // the caller's.
                view.run();
                break;
            case 2:
                // clears the surface
                try {
                    if (view.surface != null) {
                        // Only the clipRect region is locked and cleared.
                        Canvas canvas = view.surface.lockCanvas(view.clipRect);
                        canvas.drawPaint(view.clearPaint);
                        view.surface.unlockCanvasAndPost(canvas);
                    }
                } catch (Exception e) {
                    // A failed lock or post is logged and swallowed so the looper thread keeps
                    // running.
                    Logger.e("AnimTextureView", "catched exception ---- " + e);
                }
                break;
        }
    }
}

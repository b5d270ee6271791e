/*
 * Message handler for the voice texture view, built with the given thread name. Message 1 runs the
 * view's run(), message 2 wipes the bounds area with the clear paint, and any other message is
 * ignored.
 */
package com.kwai.sogame.subbus.chatroom.ui;

import android.graphics.Canvas;
import android.os.Message;

import com.kwai.chat.components.clogic.async.LooperHandler;
import com.kwai.chat.components.log.Logger;

class ChatRoomVoiceHandler extends LooperHandler {
    final ChatRoomVoiceTextureView textureView;

    ChatRoomVoiceHandler(ChatRoomVoiceTextureView textureView, String threadName) {
        super(threadName);
        this.textureView = textureView;
    }

    @Override
    protected void handleMessage(Message msg) {
        Canvas canvas;
        switch (msg.what) {
            case 1:
                textureView.run();
                break;
            case 2:
                // Clear the surface with the clear paint
                try {
                    // A null surface skips the clear. lockCanvas(bounds) locks only that
                    // rectangle, and any exception from locking, drawing or posting is logged and
                    // the clear is dropped.
                    if (textureView.surface != null) {
                        canvas = textureView.surface.lockCanvas(textureView.bounds);
                        canvas.drawPaint(textureView.clearPaint);
                        textureView.surface.unlockCanvasAndPost(canvas);
                    }
                } catch (Exception e) {
                    Logger.e(e.getMessage());
                }
                break;
        }
    }
}

/*
 * Receives an asynchronously loaded background bitmap and stores it on the activity; a null bitmap
 * leaves the earlier background in place, and a failed load is only logged.
 */
package com.kwai.sogame.subbus.chatroom.multigame.drawgame;

import android.graphics.Bitmap;

import com.kwai.chat.components.log.Logger;
import com.kwai.sogame.combus.fresco.BitmapCallback;

class BackgroundBitmapCallback implements BitmapCallback {
    final ChatRoomDrawGuessActivity activity;

    BackgroundBitmapCallback(ChatRoomDrawGuessActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBitmapReady(Bitmap bitmap) {
        if (bitmap != null) {
            activity.backgroundBitmap = bitmap;
        }
    }

    @Override
    public void onFailed() {
        Logger.e("DrawGuessActivity", "fail to download bitmap bg");
    }
}

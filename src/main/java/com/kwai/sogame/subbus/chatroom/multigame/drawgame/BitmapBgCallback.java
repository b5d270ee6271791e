/*
 * Receives the result of a Fresco bitmap download. A successful bitmap is kept on the activity as
 * shareBitmap, and a failure is only logged.
 */
package com.kwai.sogame.subbus.chatroom.multigame.drawgame;

import android.graphics.Bitmap;

import com.kwai.chat.components.log.Logger;
import com.kwai.sogame.combus.fresco.FrescoImageWorker;

class BitmapBgCallback implements FrescoImageWorker.BitmapCallback {

    final ChatRoomDrawGuessActivity activity;

    BitmapBgCallback(ChatRoomDrawGuessActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(final Bitmap bitmap) {
        // A null bitmap leaves any earlier shareBitmap unchanged.
        if (bitmap != null) {
            activity.shareBitmap = bitmap;
        }
    }

    @Override
    public void onFailure() {
        Logger.e("DrawGuessActivity", "fail to download bitmap bg");
    }
}

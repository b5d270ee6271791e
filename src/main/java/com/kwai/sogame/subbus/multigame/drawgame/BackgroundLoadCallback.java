/*
 * Stores a downloaded background bitmap on the activity for later share images; a failed download
 * is only logged.
 */
package com.kwai.sogame.subbus.multigame.drawgame;

import android.graphics.Bitmap;

import com.kwai.chat.components.log.Logger;
import com.kwai.sogame.combus.fresco.BitmapCallback;

class BackgroundLoadCallback implements BitmapCallback {
    final DrawGuessActivity activity;

    BackgroundLoadCallback(DrawGuessActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBitmapReady(final Bitmap bitmap) {
        // A null bitmap is skipped, so any shareBgBitmap already set is kept.
        if (bitmap != null) {
            activity.shareBgBitmap = bitmap;
        }
    }

    @Override
    public void onFailed() {
        Logger.error("DrawGuessActivity", "fail to download bitmap bg");
    }
}

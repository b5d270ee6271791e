/*
 * Handles a Fresco bitmap load for the draw-guess activity: success stores the bitmap on the
 * activity, and failure only writes an error log.
 */
package com.kwai.sogame.subbus.multigame.drawgame;

import android.graphics.Bitmap;

import com.kwai.chat.components.log.Logger;
import com.kwai.sogame.combus.fresco.FrescoImageWorker;

class BackgroundBitmapCallback implements FrescoImageWorker.BitmapCallback {
    final DrawGuessActivity activity;

    BackgroundBitmapCallback(DrawGuessActivity activity){
        this.activity = activity;
    }

    @Override
    public void onSuccess(Bitmap o) {
        // A null result keeps whatever background was stored before.
        if (o != null) {
            activity.backgroundBitmap = o;
        }
    }

    @Override
    public void onFailure() {
        Logger.error("DrawGuessActivity", "fail to download bitmap bg");
    }
}

/*
 * Bitmap callback that saves a loaded image: on success the fragment's activity, cast to
 * DrawGuessShareHost, saves the bitmap with the fragment's tip; on failure a save-failure toast
 * appears. Neither does anything when activity is null.
 */
package com.kwai.sogame.subbus.multigame.drawgame;

import android.graphics.Bitmap;

import com.kwai.sogame.R;
import com.kwai.sogame.combus.fresco.FrescoImageWorker;
import com.kwai.sogame.subbus.chatroom.multigame.drawgame.DrawGuessShareHost;

class ShareSaveCallback implements FrescoImageWorker.BitmapCallback {
    final DrawGameAnswerFragment fragment;

    ShareSaveCallback(DrawGameAnswerFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Bitmap o) {
        // The cast throws ClassCastException if the activity does not implement
        // DrawGuessShareHost.
        if (fragment.activity != null) {
            ((DrawGuessShareHost)fragment.activity).saveImage(o, fragment.tip, null, false);
        }
    }

    @Override
    public void onFailure() {
        if (fragment.activity != null) {
            fragment.activity.showToast(R.string.image_save_fail);
        }
    }
}

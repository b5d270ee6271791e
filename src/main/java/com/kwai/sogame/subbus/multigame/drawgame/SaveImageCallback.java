package com.kwai.sogame.subbus.multigame.drawgame;

import android.graphics.Bitmap;

import com.kwai.sogame.R;
import com.kwai.sogame.combus.fresco.FrescoImageWorker;
import com.kwai.sogame.combus.util.ToastUtils;
import com.kwai.sogame.subbus.chatroom.multigame.drawgame.DrawGuessShareHost;

/**
 * Hands the answer page's loaded picture to the host screen to be saved (not shared). A failed
 * load only shows the save-failed toast.
 */
class SaveImageCallback implements FrescoImageWorker.BitmapCallback {
    final DrawGameAnswerFragment fragment;

    SaveImageCallback(DrawGameAnswerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Bitmap bitmap) {
        if (fragment.activity instanceof DrawGuessShareHost) {
            ((DrawGuessShareHost) fragment.activity).shareImage(bitmap, fragment.tip, null, false);
        }
    }

    @Override
    public void onFailure() {
        ToastUtils.show(R.string.image_save_fail);
    }
}

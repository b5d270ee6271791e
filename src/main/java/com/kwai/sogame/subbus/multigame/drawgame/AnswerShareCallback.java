package com.kwai.sogame.subbus.multigame.drawgame;

import android.graphics.Bitmap;

import com.kwai.sogame.R;
import com.kwai.sogame.combus.fresco.FrescoImageWorker;
import com.kwai.sogame.combus.util.ToastUtils;

/**
 * Opens the answer page's share dialog with the loaded picture; a failed load shows the
 * share-failed toast.
 */
class AnswerShareCallback implements FrescoImageWorker.BitmapCallback {
    final DrawGameAnswerFragment fragment;

    AnswerShareCallback(DrawGameAnswerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Bitmap bitmap) {
        fragment.showShareDialog(bitmap);
    }

    @Override
    public void onFailure() {
        ToastUtils.show(R.string.live_share_fail);
    }
}

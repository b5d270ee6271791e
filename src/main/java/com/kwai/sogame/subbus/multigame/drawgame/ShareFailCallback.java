/*
 * Bitmap callback in the answer fragment: a loaded bitmap is passed to showShareDialog, and a
 * failed load shows the share-failure toast if the fragment still has an activity.
 */
package com.kwai.sogame.subbus.multigame.drawgame;

import android.graphics.Bitmap;

import com.kwai.sogame.R;
import com.kwai.sogame.combus.fresco.FrescoImageWorker;

class ShareFailCallback implements FrescoImageWorker.BitmapCallback {
    final DrawGameAnswerFragment fragment;

    ShareFailCallback(DrawGameAnswerFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Bitmap o) {
        fragment.showShareDialog(o);
    }

    @Override
    public void onFailure() {
        if (fragment.activity != null) {
            fragment.activity.showToast(R.string.live_share_fail);
        }
    }
}

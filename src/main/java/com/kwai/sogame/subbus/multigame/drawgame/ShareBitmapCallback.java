/*
 * Bitmap callback for the dialog's share button. A loaded bitmap opens the share dialog through
 * showShareDialog, and a failure shows a share-failed tip on the dialog's activity when one is
 * set.
 */
package com.kwai.sogame.subbus.multigame.drawgame;

import android.graphics.Bitmap;

import com.kwai.sogame.R;
import com.kwai.sogame.combus.fresco.FrescoImageWorker;

class ShareBitmapCallback implements FrescoImageWorker.BitmapCallback {
    final DrawResultDialog dialog;

    ShareBitmapCallback(DrawResultDialog drawResultDialog) {
        this.dialog=drawResultDialog;
    }


    @Override
    public void onSuccess(Bitmap bitmap) {
        dialog.showShareDialog(bitmap);
    }

    @Override
    public void onFailure() {
        if (dialog.activity != null) {
            dialog.activity.showTip(R.string.live_share_fail);
        }
    }
}

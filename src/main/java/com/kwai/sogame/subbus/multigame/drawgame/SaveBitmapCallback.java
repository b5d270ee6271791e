/*
 * Bitmap callback for the dialog's save button. On success it passes the picture and its hint to
 * the activity's shareImage with the final flag false; on failure it shows a save-failed toast.
 */
package com.kwai.sogame.subbus.multigame.drawgame;

import android.graphics.Bitmap;

import com.kwai.sogame.R;
import com.kwai.sogame.combus.fresco.FrescoImageWorker;
import com.kwai.sogame.combus.util.ToastUtils;

class SaveBitmapCallback implements FrescoImageWorker.BitmapCallback {
    final DrawResultDialog dialog;

    SaveBitmapCallback(DrawResultDialog drawResultDialog) {
        this.dialog=drawResultDialog;
    }

    @Override
    public void onSuccess(Bitmap bitmap) {
        // A host that is not a DrawGuessActivity gets no save and no message.
        if (dialog.activity instanceof DrawGuessActivity) {
            ((DrawGuessActivity) dialog.activity).shareImage(bitmap, dialog.pictureRecord.guessWordHint, null, false);
        }
    }

    @Override
    public void onFailure() {
        ToastUtils.show(R.string.image_save_fail);
    }
}

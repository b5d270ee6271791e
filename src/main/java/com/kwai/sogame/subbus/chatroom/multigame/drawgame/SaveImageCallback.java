/*
 * Bitmap callback for the dialog's save button. A loaded bitmap becomes PendingShareData carrying
 * the record's guessWordHint, false and type 0, and is passed to the result listener; a failure
 * dismisses the activity's loading state and shows a save-failed toast.
 */
package com.kwai.sogame.subbus.chatroom.multigame.drawgame;

import android.graphics.Bitmap;

import com.kwai.sogame.R;
import com.kwai.sogame.combus.fresco.FrescoImageWorker;
import com.kwai.sogame.combus.util.ToastUtils;

class SaveImageCallback implements FrescoImageWorker.BitmapCallback {

    final DrawResultDialog dialog;

    SaveImageCallback(DrawResultDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onSuccess(Bitmap bitmap) {
        if (dialog.resultListener != null) {
            dialog.resultListener.onResult(new PendingShareData(bitmap, dialog.pictureRecord.guessWordHint, false, 0));
        } else {
            // With no listener the bitmap is not used, so only the loading state is cleared.
            dialog.activity.dismissLoading3();
        }
    }

    @Override
    public void onFailure() {
        dialog.activity.dismissLoading3();
        ToastUtils.showToast(R.string.image_save_fail);
    }
}

/*
 * Receives the painting bitmap loaded for sharing and forwards it to the dialog's share listener
 * as a ShareImageInfo, together with the picture record's title and the selected index. If there
 * is no listener, or the load fails, it only dismisses the activity's progress indicator; a
 * failure also shows a share-failed toast.
 */
package com.kwai.sogame.subbus.chatroom.multigame.drawgame;

import android.graphics.Bitmap;

import com.kwai.sogame.R;
import com.kwai.sogame.combus.fresco.BitmapCallback;
import com.kwai.sogame.combus.util.SoGameUtils;

class ShareBitmapCallback implements BitmapCallback {

    final ShareProgressCallback progressCallback;
    final int index;

    ShareBitmapCallback(ShareProgressCallback progressCallback, int index) {
        this.progressCallback = progressCallback;
        this.index = index;
    }

    @Override
    public void onBitmapReady(Bitmap bitmap) {
        if (progressCallback.dialog.shareListener != null) {
            progressCallback.dialog.shareListener.onShareInfo(new ShareImageInfo(bitmap, progressCallback.dialog.pictureRecord.title, true, index));
        } else {
            progressCallback.dialog.activity.dismissProgress();
        }
    }

    @Override
    public void onFailed() {
        progressCallback.dialog.activity.dismissProgress();
        SoGameUtils.showToast(R.string.live_share_fail);
    }

}

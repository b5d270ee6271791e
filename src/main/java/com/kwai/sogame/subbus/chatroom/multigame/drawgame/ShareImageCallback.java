/*
 * Bitmap callback for one target chosen in the dialog's share bar. The bitmap and the record's
 * guessWordHint go to the result listener as PendingShareData, with true and the chosen share
 * type; a failure dismisses loading and shows a share-failed toast.
 */
package com.kwai.sogame.subbus.chatroom.multigame.drawgame;

import android.graphics.Bitmap;

import com.kwai.sogame.R;
import com.kwai.sogame.combus.fresco.FrescoImageWorker;
import com.kwai.sogame.combus.util.ToastUtils;

class ShareImageCallback implements FrescoImageWorker.BitmapCallback {

    final ShareViewListener listener;
    /**
     * The part index that ExpandableShareView passed to ShareViewListener.onShare, copied
     * unchanged into PendingShareData.
     */
    final int shareType;

    ShareImageCallback(ShareViewListener listener, int shareType) {
        this.listener = listener;
        this.shareType = shareType;
    }

    @Override
    public void onSuccess(Bitmap bitmap) {
        if (listener.dialog.resultListener != null) {
            listener.dialog.resultListener.onResult(
                    new PendingShareData(bitmap, listener.dialog.pictureRecord.guessWordHint, true, shareType));
        } else {
            listener.dialog.activity.dismissLoading3();
        }
    }

    @Override
    public void onFailure() {
        listener.dialog.activity.dismissLoading3();
        ToastUtils.showToast(R.string.live_share_fail);
    }
}

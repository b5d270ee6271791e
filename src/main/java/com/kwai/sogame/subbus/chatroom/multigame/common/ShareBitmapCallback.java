/*
 * Receives the result of a Fresco bitmap download for the draw-and-guess share flow. A non-null
 * bitmap is stored on the helper as the share background.
 */
package com.kwai.sogame.subbus.chatroom.multigame.common;

import android.graphics.Bitmap;

import com.kwai.chat.components.log.Logger;
import com.kwai.sogame.combus.fresco.FrescoImageWorker;

class ShareBitmapCallback implements FrescoImageWorker.BitmapCallback {

    final CommonGameProxy.DrawGuessHelper holder;

    ShareBitmapCallback(CommonGameProxy.DrawGuessHelper holder) {
        this.holder = holder;
    }

    @Override
    public void onSuccess(Bitmap bitmap) {
        if (bitmap != null) {
            holder.shareBitmap = bitmap;
        }
        // If a share request is stored in pendingCallback, it is replayed here with its saved
        // arguments, even when the downloaded bitmap was null.
        if (holder.pendingCallback != null) {
            holder.showShareView(holder.pendingCallback.bitmap, holder.pendingCallback.shareText,
                    holder.pendingCallback.shareMode, holder.pendingCallback.shareType);
        }
    }

    @Override
    public void onFailure() {
        // On failure the loading indicator is dismissed and the error is logged. Any pending share
        // is not replayed.
        if (holder.proxy.activity != null) {
            holder.proxy.activity.dismissLoading();
        }
        Logger.e(holder.proxy.tag, "fail to download bitmap bg");
    }
}

/*
 * Receives the result of the background image load started in ChatDrawGameProxy.onShareInfo. On
 * success it stores the bitmap on the proxy, and if a share request is waiting in pendingShareData
 * it replays that request through shareDrawGame. On failure it hides the activity's loading
 * indicator and logs an error.
 */
package com.kwai.sogame.subbus.chatroom.multigame.drawgame;

import android.graphics.Bitmap;

import com.kwai.chat.components.log.Logger;
import com.kwai.sogame.combus.fresco.FrescoImageWorker;

class BgBitmapCallback implements FrescoImageWorker.BitmapCallback {
    final ChatDrawGameProxy proxy;

    BgBitmapCallback(ChatDrawGameProxy proxy) {
        this.proxy = proxy;
    }

    @Override
    public void onSuccess(Bitmap bitmap) {
        // A null bitmap leaves any earlier background in place, but the pending share still runs,
        // and the share view then skips setting a background.
        if (bitmap != null) {
            proxy.bgBitmap = bitmap;
        }
        if (proxy.pendingShareData != null) {
            proxy.shareDrawGame(proxy.pendingShareData.bitmap,
                    proxy.pendingShareData.shareText,
                    proxy.pendingShareData.shareFlag,
                    proxy.pendingShareData.shareRequestCode);
        }
    }

    @Override
    public void onFailure() {
        if (proxy.activity != null) {
            proxy.activity.dismissLoading3();
        }
        Logger.error("ChatDrawGameProxy", "fail to download bitmap bg");
    }
}

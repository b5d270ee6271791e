/*
 * Delivers a loaded bitmap, or null on failure, to a background view that is held only weakly, so
 * the result is simply dropped if the view has been collected.
 */
package com.kwai.sogame.subbus.chatroom.ui;

import android.graphics.Bitmap;

import com.kwai.sogame.combus.fresco.FrescoImageWorker;

import java.lang.ref.WeakReference;

/**
 * @desc Bitmap加载回调
 */
final class WeakBitmapCallback implements FrescoImageWorker.BitmapCallback {

    final WeakReference viewRef;

    WeakBitmapCallback(WeakReference viewRef) {
        this.viewRef = viewRef;
    }

    @Override
    public void onSuccess(Bitmap bitmap) {
        // The referent must be a ChatRoomBgView, or the cast throws.
        if (viewRef.get() != null) {
            ((ChatRoomBgView) viewRef.get()).setCoverBitmap(bitmap);
        }
    }

    @Override
    public void onFailure() {
        if (viewRef.get() != null) {
            ((ChatRoomBgView) viewRef.get()).setCoverBitmap(null);
        }
    }

}

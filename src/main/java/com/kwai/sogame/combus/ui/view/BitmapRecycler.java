/*
 * Recycles a batch of bitmaps when it is subscribed to, and then completes without emitting items.
 * The thread it runs on is chosen by whoever subscribes.
 */
package com.kwai.sogame.combus.ui.view;

import android.graphics.Bitmap;

import io.reactivex.ObservableEmitter;

class BitmapRecycler implements io.reactivex.ObservableOnSubscribe<Void> {

    final AnimTextureView view;
    final Bitmap[] bitmaps;

    BitmapRecycler(AnimTextureView view, Bitmap[] bitmaps) {
        this.view = view;
        this.bitmaps = bitmaps;
    }

    @Override
    public void subscribe(ObservableEmitter<Void> e) throws Exception {
        for (int i = 0; i < bitmaps.length; i++) {
            // Null slots and bitmaps that are already recycled are skipped, so a repeated
            // subscribe does no harm.
            if (bitmaps[i] != null && !bitmaps[i].isRecycled()) {
                bitmaps[i].recycle();
            }
        }
        e.onComplete();
    }
}

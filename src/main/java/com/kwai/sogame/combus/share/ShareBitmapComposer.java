/*
 * Defers composing and saving a share image over a given background bitmap until subscription, and
 * reads the other compose settings from the ShareBitmapMapper that created it.
 */
package com.kwai.sogame.combus.share;

import android.graphics.Bitmap;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

class ShareBitmapComposer implements ObservableOnSubscribe<String> {
    final ShareBitmapMapper owner;
    final Bitmap bitmap;

    ShareBitmapComposer(ShareBitmapMapper owner, Bitmap bitmap) {
        this.owner = owner;
        this.bitmap = bitmap;
    }

    @Override
    public void subscribe(ObservableEmitter<String> emitter) throws Exception {
        String path = ShareImageUtils.composeAndSaveShareImage(owner.context, bitmap, owner.view, owner.isSavedToApp, owner.reScale, owner.imageFileName);
        // A disposed subscriber gets nothing, while a failed save still emits an empty path.
        if (!emitter.isDisposed()) {
            emitter.onNext(path);
            emitter.onComplete();
        }
    }
}

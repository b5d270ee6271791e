/*
 * Deferred source for the empty-URL case of ShareImageUtils.saveShareImageRx. On subscription it
 * composes the view with no background bitmap, so a rescaled image keeps its plain white canvas,
 * then saves it and emits the path.
 */
package com.kwai.sogame.combus.share;

import android.content.Context;
import android.view.View;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

final class ShareFileSaver implements ObservableOnSubscribe<String> {
    final Context context;
    final View view;
    final boolean isSavedToApp;
    final boolean reScale;
    final String imageFileName;

    ShareFileSaver(Context context, View view, boolean isSavedToApp, boolean reScale, String imageFileName) {
        this.context = context;
        this.view = view;
        this.isSavedToApp = isSavedToApp;
        this.reScale = reScale;
        this.imageFileName = imageFileName;
    }

    @Override
    public void subscribe(ObservableEmitter<String> emitter) throws Exception {
        String path = ShareImageUtils.composeAndSaveShareImage(context, null, view, isSavedToApp, reScale, imageFileName);
        // Skips emission once disposed, and an empty path stands for a failed save.
        if (!emitter.isDisposed()) {
            emitter.onNext(path);
            emitter.onComplete();
        }
    }
}

/*
 * Bridges the asynchronous bitmap load in ShareImageUtils.saveShareImage to the compose step. The
 * constructor captures every compose argument. A loaded bitmap becomes the blurred background of
 * the share image, and a load failure goes straight to the callback.
 */
package com.kwai.sogame.combus.share;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;

import com.kwai.sogame.combus.fresco.FrescoImageWorker;

final class ShareBitmapCallback implements FrescoImageWorker.BitmapCallback {
    final Context context;
    final View view;
    final boolean isSavedToApp;
    final boolean reScale;
    final String imageFileName;
    final ShareImageUtils.ShareCallback callback;

    ShareBitmapCallback(Context context, View view, boolean isSavedToApp, boolean reScale, String imageFileName, ShareImageUtils.ShareCallback callback) {
        this.context = context;
        this.view = view;
        this.isSavedToApp = isSavedToApp;
        this.reScale = reScale;
        this.imageFileName = imageFileName;
        this.callback = callback;
    }

    @Override
    public void onSuccess(Bitmap bitmap) {
        // Runs on whichever thread FrescoImageWorker delivers on, and the compose method reports
        // success or failure to the callback itself.
        ShareImageUtils.composeAndSaveShareImageWithCallback(context, bitmap, view, isSavedToApp, reScale, imageFileName, callback);
    }

    @Override
    public void onFailure() {
        if (callback != null) {
            callback.onFailed();
        }
    }
}

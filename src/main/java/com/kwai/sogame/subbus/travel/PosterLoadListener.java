/*
 * Carries the result of the bitmap load started by TravelPosterHelper.showPosterWithOptions back
 * into poster rendering. It keeps the view, storage choice, mask flag and callback captured when
 * the load was requested.
 */
package com.kwai.sogame.subbus.travel;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;

import com.kwai.chat.components.clogic.base.AppContext;
import com.kwai.sogame.combus.fresco.FrescoImageWorker;

final class PosterLoadListener implements FrescoImageWorker.BitmapCallback {

    final Context context;
    final View view;
    final boolean internal;
    final boolean hasMask;
    final TravelPosterHelper.PosterCallback callback;

    PosterLoadListener(Context context, View middleView, boolean internal, boolean hasMask, TravelPosterHelper.PosterCallback callback) {
        this.context = context;
        this.view = middleView;
        this.internal = internal;
        this.hasMask = hasMask;
        this.callback = callback;
    }

    @Override
    public void onSuccess(Bitmap bitmap) {
        // The loaded bitmap is blurred and used as the full poster background. The view is
        // snapshotted on the main thread.
        AppContext.getMainHandler().post(() -> TravelPosterHelper.renderAndSavePoster(context, bitmap, view, internal, hasMask, callback));
    }

    @Override
    public void onFailure() {
        // Failure is reported on whatever thread the loader calls back on, without a hop to the
        // main thread; a null callback makes the failure silent.
        if (callback != null) {
            callback.onFailed();
        }
    }
}

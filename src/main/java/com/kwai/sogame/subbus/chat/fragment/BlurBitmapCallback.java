/*
 * Implements the same bitmap callback as the avatar one. It blurs the bitmap with radius 30 where
 * onSuccess runs, then posts to the main handler to set the result on a weakly held image view.
 * Errors thrown while blurring are logged, and onFailure does nothing.
 */
package com.kwai.sogame.subbus.chat.fragment;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.kwai.chat.components.clogic.base.AppContext;
import com.kwai.chat.components.log.Logger;
import com.kwai.chat.components.utils.image.BlurUtils;
import com.kwai.sogame.combus.fresco.FrescoImageWorker;

import java.lang.ref.WeakReference;

final class BlurBitmapCallback implements FrescoImageWorker.BitmapCallback {

    final WeakReference<ImageView> viewRef;

    BlurBitmapCallback(WeakReference<ImageView> viewRef) {
        this.viewRef = viewRef;
    }

    @Override
    public void onSuccess(Bitmap bitmap) {
        try {
            final Bitmap blurBmp = BlurUtils.blur(bitmap, 30, false);
            AppContext.getMainHandler().post(() -> {
                if (viewRef != null && viewRef.get() != null && blurBmp != null) {
                    viewRef.get().setImageBitmap(blurBmp);
                }
            });
        } catch (Throwable e) {
            Logger.e("getBlurBmp e=" + e.getMessage());
        }
    }

    @Override
    public void onFailure() {

    }
}

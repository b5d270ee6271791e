/*
 * Shows a loaded bitmap in the image container's ad image view and ignores load failures.
 */
package com.kwai.sogame.combus.advertisement.view;

import android.graphics.Bitmap;

import com.kwai.sogame.combus.fresco.FrescoImageWorker.BitmapCallback;

class ImageContainerBitmapCallback implements BitmapCallback {

    final KSAdImageContainerView imageView;

    ImageContainerBitmapCallback(KSAdImageContainerView imageView) {
        this.imageView = imageView;
    }

    @Override
    public void onSuccess(final Bitmap bitmap) {
        // Posting runs the update on the UI thread, whatever thread the loader calls back from.
        imageView.post(() -> {
            if (imageView.adImageView != null) {
                imageView.adImageView.setImageBitmap(bitmap);
            }
        });
    }

    @Override
    public void onFailure() {

    }
}

/*
 * Shows a loaded bitmap in the video container's ad image view and ignores load failures; that
 * image view is the one hidden at the first video frame.
 */
package com.kwai.sogame.combus.advertisement.view;

import android.graphics.Bitmap;

import com.kwai.sogame.combus.fresco.FrescoImageWorker.BitmapCallback;

class VideoContainerBitmapCallback implements BitmapCallback {

    final KSAdVideoContainerView videoView;

    VideoContainerBitmapCallback(KSAdVideoContainerView videoView) {
        this.videoView = videoView;
    }

    @Override
    public void onSuccess(final Bitmap bitmap) {
        // Posting moves the update onto the UI thread. The null check skips a container whose
        // image view is not set.
        videoView.post(() -> {
            if (videoView.adImageView != null) {
                videoView.adImageView.setImageBitmap(bitmap);
            }
        });
    }

    @Override
    public void onFailure() {

    }
}

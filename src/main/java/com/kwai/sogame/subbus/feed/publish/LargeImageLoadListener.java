/*
 * Listens for the subsampling image view to finish loading, logs the event under the activity's
 * tag, and then hides the given ZoomableDraweeView so it no longer shows. Every other image event
 * keeps the default behavior.
 */
package com.kwai.sogame.subbus.feed.publish;

import android.view.View;

import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.kwai.chat.components.log.Logger;
import com.kwai.sogame.combus.image.zoomable.ZoomableDraweeView;

class LargeImageLoadListener extends SubsamplingScaleImageView.DefaultOnImageEventListener {
    final LargeImageSelectActivity activity;
    final ZoomableDraweeView imageView;

    LargeImageLoadListener(LargeImageSelectActivity activity, ZoomableDraweeView imageView) {
        this.activity = activity;
        this.imageView = imageView;
    }

    @Override
    public void onImageLoaded() {
        Logger.log(LargeImageSelectActivity.TAG + " SubsamplingScaleImageView onImageLoaded");
        imageView.setVisibility(View.GONE);
    }
}

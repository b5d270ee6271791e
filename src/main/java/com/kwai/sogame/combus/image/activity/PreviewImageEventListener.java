/*
 * Hides the Fresco placeholder in a preview page once its SubsamplingScaleImageView reports the
 * full image loaded, leaving only the full-resolution layer visible.
 */
package com.kwai.sogame.combus.image.activity;

import android.view.View;

import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.kwai.chat.components.log.Logger;
import com.kwai.sogame.combus.image.zoomable.ZoomableDraweeView;

class PreviewImageEventListener extends
        SubsamplingScaleImageView.DefaultOnImageEventListener {

    final ImageChoosePreviewActivity activity;

    final ZoomableDraweeView view;

    PreviewImageEventListener(ImageChoosePreviewActivity activity,
            ZoomableDraweeView view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void onImageLoaded() {
        Logger.log(ImageChoosePreviewActivity.TAG + " SubsamplingScaleImageView onImageLoaded");
        // Before this, both layers are visible and the drawee covers the full image while it is
        // still loading.
        view.setVisibility(View.GONE);
    }
}

/*
 * Hides the given ZoomableDraweeView once the SubsamplingScaleImageView this listener is attached
 * to reports its image loaded, logging under the activity's tag; the other image events keep the
 * library's empty default handlers.
 */
package com.kwai.sogame.combus.image.activity;

import android.view.View;

import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.kwai.chat.components.log.Logger;
import com.kwai.sogame.combus.image.zoomable.ZoomableDraweeView;

class ImagePreviewImageListener extends SubsamplingScaleImageView.DefaultOnImageEventListener {
    final ImageChoosePreviewActivity activity;
    final ZoomableDraweeView view;

    ImagePreviewImageListener(ImageChoosePreviewActivity activity, ZoomableDraweeView view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void onImageLoaded() {
        Logger.debug(ImageChoosePreviewActivity.TAG + " SubsamplingScaleImageView onImageLoaded");
        view.setVisibility(View.GONE);
    }
}

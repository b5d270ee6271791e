/*
 * Handles a failed image load by letting the base listener react first, then retrying: the save
 * request is bound into the zoomable view with its image URL copied into its local path.
 */
package com.kwai.sogame.combus.image.activity;

import com.facebook.drawee.view.DraweeView;
import com.kwai.chat.components.appbiz.image.ImageConfig;
import com.kwai.sogame.combus.fresco.ControllerListener;
import com.kwai.sogame.combus.fresco.FrescoImageWorker;
import com.kwai.sogame.combus.image.zoomable.ZoomableDraweeView;

class ImageLoadFailListener extends ControllerListener {

    final ImageViewerActivity activity;
    final ImageConfig saveRequest;
    final ZoomableDraweeView zoomView;

    ImageLoadFailListener(ImageViewerActivity activity,
            DraweeView draweeView, ImageConfig request, ImageConfig saveRequest, ZoomableDraweeView zoomView) {
        super(draweeView, request);
        this.activity = activity;
        this.saveRequest = saveRequest;
        this.zoomView = zoomView;
    }

    @Override
    public void onLoadFailed(String id, Throwable throwable) {
        super.onLoadFailed(id, throwable);
        // This changes saveRequest itself, so its earlier local path is gone for any later use of
        // the same object.
        saveRequest.localPath = saveRequest.imageUrl;
        FrescoImageWorker.bindImage(saveRequest, zoomView, null);
    }
}

/*
 * Loads a preview and, if that load fails, retries the full image from its fallback source. The
 * superclass gets the parent view and the paired request.
 */
package com.kwai.sogame.combus.image.activity;

import com.facebook.drawee.view.DraweeView;
import com.kwai.chat.components.appbiz.image.ImageLoadOptions;
import com.kwai.sogame.combus.fresco.FrescoImageWorker;
import com.kwai.sogame.combus.fresco.SoftViewControllerListener;
import com.kwai.sogame.combus.image.zoomable.ZoomableDraweeView;

class PreviewLoadListener extends SoftViewControllerListener {

    final ImageViewerActivity activity;
    final ImageLoadOptions request;
    final ZoomableDraweeView zoomableView;

    PreviewLoadListener(ImageViewerActivity activity, DraweeView parent, ImageLoadOptions pairRequest,
                        ImageLoadOptions request, ZoomableDraweeView zoomableView) {
        super(parent, pairRequest);
        this.activity = activity;
        this.request = request;
        this.zoomableView = zoomableView;
    }

    @Override
    public void onLoadFailed(String id, Throwable throwable) {
        super.onLoadFailed(id, throwable);
        // This overwrites source on the shared request object, so anything reusing the request
        // afterwards sees the fallback.
        request.source = request.fallbackSource;
        // No listener is attached to this load, so a failure of the fallback source leads to no
        // further retry here.
        FrescoImageWorker.loadImage(request, zoomableView, null);
    }
}

/*
 * Fresco controller listener for one attachment page. When the final image arrives, it fits the
 * attachment's original size inside the watcher and centres it. It then moves the item view to
 * that state, animating only when the view is the current page. If the load fails, it falls back
 * to loading the preview, unless a load is already in progress.
 */
package com.kwai.sogame.combus.image.watcher;

import android.graphics.drawable.Animatable;

import com.facebook.drawee.view.DraweeView;
import com.facebook.imagepipeline.image.ImageInfo;
import com.kwai.chat.components.appbiz.image.ImageConfig;
import com.kwai.chat.components.clogic.base.Tuples;
import com.kwai.sogame.combus.attachment.Attachment;
import com.kwai.sogame.combus.fresco.ControllerListener;

class AttachmentImageListener extends ControllerListener {

    final AttachmentWatcher watcher;
    final Attachment attachment;
    final AttachmentItemView itemView;

    AttachmentImageListener(AttachmentWatcher watcher,
            DraweeView draweeView, ImageConfig options, Attachment attachment,
            AttachmentItemView itemView) {
        super(draweeView, options);
        this.watcher = watcher;
        this.attachment = attachment;
        this.itemView = itemView;
    }

    @Override
    public void setFinalImage(String id, ImageInfo imageInfo, Animatable anim) {
        super.setFinalImage(id, imageInfo, anim);
        int originWidth = attachment.width;
        int originHeight = attachment.height;

        // The Triple's first and second values are the fitted width and height; its third, the
        // scale, becomes the view tag.
        Tuples.Triple<Integer, Integer, Float> size = AttachmentWatcher.computeCenterInsideSize(originWidth,
                originHeight, watcher.getWidth(), watcher.getHeight());
        int realWidth = size.first;
        int realHeight = size.second;
        itemView.setTag(size.third);

        // The offset centres the image along the axis it doesn't fill; e.g. a 1080x1920 watcher
        // with a fitted 1080x600 image gives offsetY (1920-600)/2 = 660 and offsetX 0.
        int offsetX = 0;
        int offsetY = 0;
        if (realWidth == watcher.getWidth()
                && realHeight < watcher.getHeight()) {
            offsetY = (watcher.getHeight() - realHeight) / 2;
        } else if (realWidth < watcher.getWidth()
                && realHeight == watcher.getHeight()) {
            offsetX = (watcher.getWidth() - realWidth) / 2;
        }

        // Alpha and both scales are forced to 1, so the page always lands unzoomed and opaque at
        // its fitted size, whatever state was captured.
        ViewState position = ViewState.capture(watcher.viewStates,
                attachment.uniqueId, 2, itemView)
                .withAlpha(1.0f)
                .withScaleY(1.0f)
                .withScaleX(1.0f)
                .withWidth(realWidth)
                .withHeight(realHeight)
                .withTranslationX(offsetX)
                .withTranslationY(offsetY);
        // Only the page on screen goes through animateTo; off-screen pages get the state applied
        // directly, so nothing visibly jumps.
        if (watcher.currentView == itemView) {
            watcher.animateTo(itemView, position, 0);
        } else {
            ViewState.applyTo(itemView, position);
        }
    }

    @Override
    public void onFailure(String id, Throwable throwable) {
        super.onFailure(id, throwable);
        // A failed full load falls back to the preview (thumbnail) of the same attachment.
        if (!itemView.loading) {
            itemView.loadImage(true);
        }
    }
}

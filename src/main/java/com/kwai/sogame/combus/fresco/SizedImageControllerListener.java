/*
 * Fresco controller listener that resizes the DraweeView each time an intermediate or final image
 * is set. It calls FrescoImageWorker.adjustViewSize with the width and height it was built with.
 */
package com.kwai.sogame.combus.fresco;

import android.graphics.drawable.Animatable;
import android.support.annotation.Nullable;

import com.facebook.drawee.view.DraweeView;

final class SizedImageControllerListener extends com.facebook.drawee.controller.BaseControllerListener<com.facebook.imagepipeline.image.ImageInfo> {
    final DraweeView view;
    /**
     * Each is a fixed size in pixels, MATCH_PARENT or WRAP_CONTENT, and adjustViewSize decides
     * from them which side follows the image's aspect ratio.
     */
    final int width;
    final int height;

    SizedImageControllerListener(DraweeView view, int width, int height) {
        this.view = view;
        this.width = width;
        this.height = height;
    }

    @Override
    public void onFinalImageSet(String id, @Nullable com.facebook.imagepipeline.image.ImageInfo imageInfo, @Nullable Animatable animatable) {
        onImageLoadedAnimated(id, imageInfo, animatable);
    }

    @Override
    public void onIntermediateImageSet(String id, @Nullable com.facebook.imagepipeline.image.ImageInfo imageInfo) {
        onImageLoaded(id, imageInfo);
    }

    public void onImageLoaded(String id, @Nullable com.facebook.imagepipeline.image.ImageInfo imageInfo) {
        // These helpers call the superclass methods, not this class's overrides, which would route
        // straight back here and recurse.
        super.onIntermediateImageSet(id, imageInfo);
        FrescoImageWorker.adjustViewSize(view, imageInfo, width, height);
    }

    public void onImageLoadedAnimated(String id, @Nullable com.facebook.imagepipeline.image.ImageInfo imageInfo, @Nullable Animatable animatable) {
        super.onFinalImageSet(id, imageInfo, animatable);
        FrescoImageWorker.adjustViewSize(view, imageInfo, width, height);
    }
}

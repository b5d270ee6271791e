package com.kwai.sogame.combus.fresco;

import android.graphics.drawable.Animatable;
import android.support.annotation.Nullable;

import com.facebook.drawee.view.DraweeView;

/**
 * Resizes the view from the loaded image's info, for both still and animated results.
 */
final class SizedImageControllerListener extends com.facebook.drawee.controller.e {
    final DraweeView view;
    final int width;
    final int height;

    SizedImageControllerListener(DraweeView view, int width, int height) {
        this.view = view;
        this.width = width;
        this.height = height;
    }

    @Override
    public void a(String id, @Nullable Object imageInfo, @Nullable Animatable animatable) {
        // The cast assumes a com.facebook.imagepipeline.e.f; any other type throws
        // ClassCastException.
        onImageLoadedAnimated(id, (com.facebook.imagepipeline.e.f) imageInfo, animatable);
    }

    @Override
    public void b(String id, @Nullable Object imageInfo) {
        onImageLoaded(id, (com.facebook.imagepipeline.e.f) imageInfo);
    }

    public void onImageLoaded(String id, @Nullable com.facebook.imagepipeline.e.f imageInfo) {
        // Base handling runs before the resize.
        super.b(id, imageInfo);
        FrescoImageWorker.adjustViewSize(view, imageInfo, width, height);
    }

    public void onImageLoadedAnimated(String id, @Nullable com.facebook.imagepipeline.e.f imageInfo, @Nullable Animatable animatable) {
        super.a(id, imageInfo, animatable);
        FrescoImageWorker.adjustViewSize(view, imageInfo, width, height);
    }
}

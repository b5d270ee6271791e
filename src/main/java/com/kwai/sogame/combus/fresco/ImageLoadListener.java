package com.kwai.sogame.combus.fresco;

import android.graphics.drawable.Animatable;

import com.facebook.drawee.view.DraweeView;

import java.lang.ref.SoftReference;

import app.core.FrescoImageInfo;
import app.core.ImageOptions;

/**
 * Keeps the view only through a SoftReference, so a pending load does not hold it in memory.
 */
public class ImageLoadListener extends com.facebook.drawee.controller.b {

    SoftReference<DraweeView<com.facebook.drawee.generic.a>> viewRef;
    ImageOptions imageRequest;


    public ImageLoadListener(DraweeView<com.facebook.drawee.generic.a> view, ImageOptions imageRequest) {
        this.viewRef = new SoftReference<>(view);
        this.imageRequest = imageRequest;
    }

    /**
     * Casts imageInfo to FrescoImageInfo; any other type throws ClassCastException.
     */
    @Override
    public void a(String id, Object imageInfo, Animatable animatable) {
        setFinalImage(id, (FrescoImageInfo) imageInfo, animatable);
    }

    @Override
    public void b(String id, Object imageInfo) {
        handleImageInfo(id, (FrescoImageInfo) imageInfo);
    }

    /**
     * Empty by default; subclasses override it.
     */
    public void handleImageInfo(String id, FrescoImageInfo imageInfo) {

    }

    public void setFinalImage(String id, FrescoImageInfo imageInfo, Animatable anim) {
        super.a(id, imageInfo, anim);
    }

    @Override
    public void b(String id, Throwable throwable) {
        super.b(id, throwable);
    }
}

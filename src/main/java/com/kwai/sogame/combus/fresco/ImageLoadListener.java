/*
 * Forwards image load events from a drawee controller, keeping the target view only through a soft
 * reference alongside its request options. Final images go through the overridable setFinalImage,
 * intermediate images go to the handleImageInfo hook, and failures go straight to the base
 * listener.
 */
package com.kwai.sogame.combus.fresco;

import android.graphics.drawable.Animatable;

import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.view.DraweeView;
import com.facebook.imagepipeline.image.ImageInfo;

import java.lang.ref.SoftReference;

import app.core.ImageOptions;

public class ImageLoadListener extends BaseControllerListener<ImageInfo> {

    /**
     * Only a soft reference is stored, so get() can return null once the view has been collected.
     */
    SoftReference<DraweeView<GenericDraweeHierarchy>> viewRef;
    ImageOptions imageRequest;


    public ImageLoadListener(DraweeView<GenericDraweeHierarchy> view, ImageOptions imageRequest) {
        this.viewRef = new SoftReference<>(view);
        this.imageRequest = imageRequest;
    }

    /**
     * Hands the final image on to setFinalImage.
     */
    @Override
    public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable animatable) {
        setFinalImage(id, imageInfo, animatable);
    }

    @Override
    public void onIntermediateImageSet(String id, ImageInfo imageInfo) {
        handleImageInfo(id, imageInfo);
    }

    /**
     * Does nothing here; it is called for each intermediate image so a subclass can override it.
     */
    public void handleImageInfo(String id, ImageInfo imageInfo) {

    }

    /**
     * A subclass can override this; the default only runs the base listener's final-image
     * handling.
     */
    public void setFinalImage(String id, ImageInfo imageInfo, Animatable anim) {
        super.onFinalImageSet(id, imageInfo, anim);
    }

    @Override
    public void onFailure(String id, Throwable throwable) {
        super.onFailure(id, throwable);
    }
}

/*
 * Fresco controller listener that holds the DraweeView through a soft reference, along with the
 * image data it shows. Final-image and failure events are passed straight to the base listener,
 * and intermediate images are ignored.
 */
package com.kwai.sogame.combus.fresco;

import android.graphics.drawable.Animatable;

import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.view.DraweeView;
import com.facebook.imagepipeline.image.ImageInfo;
import com.kwai.chat.components.appbiz.data.BaseImageData;

import java.lang.ref.SoftReference;

public class SogameFrescoBaseControllerListener extends BaseControllerListener<ImageInfo> {
    /**
     * A soft reference does not keep the view alive by itself once nothing else refers to it.
     */
    SoftReference<DraweeView<GenericDraweeHierarchy>> draweeViewSoftReference;
    BaseImageData baseImage;

    @Override
    public void onFinalImageSet(String id, ImageInfo imageInfo,
                                Animatable animatable) {
        super.onFinalImageSet(id, imageInfo, animatable);
    }

    /**
     * Empty on purpose: intermediate results are dropped without calling the base listener.
     */
    @Override
    public void onIntermediateImageSet(String id, ImageInfo imageInfo) {
    }

    @Override
    public void onFailure(String id, Throwable throwable) {
        super.onFailure(id, throwable);
    }

    public SogameFrescoBaseControllerListener(DraweeView<GenericDraweeHierarchy> draweeView,
                                              BaseImageData baseImage) {
        this.draweeViewSoftReference = new SoftReference<>(draweeView);
        this.baseImage = baseImage;
    }
}

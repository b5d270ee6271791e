/*
 * Fresco controller callbacks for an ImageItemView. Each event first runs the base handling and
 * then ties the owner's delayed loading indicator to the request: it is scheduled on submit and
 * cancelled on the final image or on failure. The event is then forwarded to the listener passed
 * to bind, if there is one.
 */
package com.kwai.sogame.combus.image.watcher;

import android.graphics.drawable.Animatable;

import com.facebook.drawee.view.DraweeView;
import com.facebook.imagepipeline.image.ImageInfo;
import com.kwai.chat.components.appbiz.image.ImageConfig;
import com.kwai.sogame.combus.fresco.ControllerListener;

class ImageItemListener extends ControllerListener {

    final ImageItemView owner;

    ImageItemListener(ImageItemView owner, DraweeView imageView, ImageConfig imageConfig) {
        super(imageView, imageConfig);
        this.owner = owner;
    }

    @Override
    public void onSubmit(String id, Object callerContext) {
        super.onSubmit(id, callerContext);
        owner.scheduleLoading();

        // The bound listener is optional and may be null.
        if (owner.listener != null) {
            owner.listener.onSubmit(id, callerContext);
        }
    }

    @Override
    public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable animatable) {
        super.onFinalImageSet(id, imageInfo, animatable);
        owner.cancelLoading();

        if (owner.listener != null) {
            owner.listener.onFinalImageSet(id, imageInfo, animatable);
        }
    }

    @Override
    public void onFailure(String id, Throwable throwable) {
        super.onFailure(id, throwable);
        owner.cancelLoading();

        if (owner.listener != null) {
            owner.listener.onFailure(id, throwable);
        }
    }
}

/*
 * Fresco callbacks for a LargeImageItemView: submit schedules the delayed loading indicator,
 * failure cancels it, and the final image cancels it and moves on to the large image. That step
 * looks up the cached file when no local Uri is known yet; otherwise it shows the known Uri
 * straight away.
 */
package com.kwai.sogame.combus.image.watcher;

import android.graphics.drawable.Animatable;

import com.facebook.drawee.view.DraweeView;
import com.facebook.imagepipeline.image.ImageInfo;
import com.kwai.chat.components.appbiz.image.ImageConfig;
import com.kwai.sogame.combus.fresco.ControllerListener;

class LargeImageItemListener extends ControllerListener {

    final LargeImageItemView owner;

    LargeImageItemListener(LargeImageItemView owner, DraweeView imageView, ImageConfig imageConfig) {
        super(imageView, imageConfig);
        this.owner = owner;
    }

    @Override
    public void onSubmit(String id, Object callerContext) {
        super.onSubmit(id, callerContext);
        owner.scheduleLoading();
    }

    @Override
    public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable animatable) {
        super.onFinalImageSet(id, imageInfo, animatable);
        owner.cancelLoading();

        if (owner.localImageUri == null) {
            owner.loadLocalFile();
        } else {
            owner.showLargeImage();
        }
    }

    @Override
    public void onFailure(String id, Throwable throwable) {
        super.onFailure(id, throwable);
        owner.cancelLoading();
    }
}

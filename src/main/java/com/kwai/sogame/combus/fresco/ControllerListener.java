package com.kwai.sogame.combus.fresco;

import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.view.DraweeView;
import com.kwai.chat.components.appbiz.image.ImageConfig;

/**
 * Load listener for an image bound from an ImageConfig; screens override onLoadFailed (or
 * onFailure) to react when the image cannot be loaded.
 */
public class ControllerListener extends ImageLoadListener {

    protected final ImageConfig config;

    public ControllerListener(DraweeView<GenericDraweeHierarchy> view, ImageConfig config) {
        super(view, null);
        this.config = config;
    }

    @Override
    public void onFailure(String id, Throwable throwable) {
        super.onFailure(id, throwable);
        onLoadFailed(id, throwable);
    }

    /** The image could not be loaded. */
    public void onLoadFailed(String id, Throwable throwable) {
    }
}

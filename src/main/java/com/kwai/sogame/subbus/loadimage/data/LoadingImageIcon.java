package com.kwai.sogame.subbus.loadimage.data;

import com.kuaishou.im.game.loading.image.nano.ImGameLoadingImage;

/**
 * A user's loading image as the match screens and the image list show it: the resource under the
 * name those callers use, with its default image as the one url they load.
 */
public class LoadingImageIcon extends LoadingImageResource {

    public LoadingImageIcon(ImGameLoadingImage.LoadingImageResource imageData) {
        super(imageData);
    }

    public String getImageUrl() {
        return getLoadingImage();
    }

    public String getUrl() {
        return getLoadingImage();
    }
}

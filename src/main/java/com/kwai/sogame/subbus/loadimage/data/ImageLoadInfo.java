package com.kwai.sogame.subbus.loadimage.data;

import com.kuaishou.im.game.loading.image.nano.ImGameLoadingImage;

/**
 * One user's loaded loading image, keyed by user id in the match screens' result array.
 */
public class ImageLoadInfo extends LoadingImageResource {

    public ImageLoadInfo(ImGameLoadingImage.LoadingImageResource imageData) {
        super(imageData);
    }
}

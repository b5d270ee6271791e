/*
 * Wraps the response to a loading-image use request and keeps only the image resource it returns.
 */
package com.kwai.sogame.subbus.loadimage.data;

import com.kuaishou.im.game.loading.image.nano.ImGameLoadingImage;
import com.kwai.sogame.combus.data.IPBParse;

import java.util.ArrayList;

public class LoadingImageInUseInfo implements IPBParse<LoadingImageInUseInfo> {
    /**
     * loading图信息
     */
    private LoadingImageResource mImageResource;

    public LoadingImageResource getImageResource() {
        return mImageResource;
    }

    @Override
    public LoadingImageInUseInfo parsePb(Object... args) {
        if (args == null || args.length <= 0) {
            return null;
        }

        // Null comes back both when the first argument is another type and when the response has
        // no image, so callers cannot tell these cases apart. On success the same instance is
        // returned.
        if (args[0] instanceof ImGameLoadingImage.GameLoadingImageUseResponse) {
            ImGameLoadingImage.GameLoadingImageUseResponse response =
                    (ImGameLoadingImage.GameLoadingImageUseResponse)args[0];

            if (response.loadingImage != null) {
                mImageResource = new LoadingImageResource(response.loadingImage);
                return this;
            }
        }
        return null;
    }

    @Override
    public ArrayList<LoadingImageInUseInfo> parsePbArray(Object... args) {
        return null;
    }
}

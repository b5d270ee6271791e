/*
 * Parses the response of applying an image into the resource that became active, which
 * LoadingImageManager.loadImageByName then stores and prefetches.
 */
package com.kwai.sogame.subbus.loadimage.model;

import com.kuaishou.im.game.loading.image.nano.ImGameLoadingImage;
import com.kwai.sogame.combus.data.PbParser;

import java.util.ArrayList;

/**
 * @description 画廊数据pojo
 */
public class LoadingImageUse implements PbParser<LoadingImageUse> {

    private LoadingImageResource image;

    public LoadingImageUse() {
    }

    @Override
    public LoadingImageUse parsePb(Object... pbObjData) {
        return parseResponse(pbObjData);
    }

    @Override
    public ArrayList<LoadingImageUse> parsePbArray(Object... pbObjData) {
        // Always returns null.
        return null;
    }

    public LoadingImageResource getImage() {
        return image;
    }

    public LoadingImageUse parseResponse(Object... pbObjData) {
        // Returns null when there are no arguments, the first argument is not a use response, or
        // the response has no loadingImage. A non-null return therefore always carries a non-null
        // image.
        if (pbObjData == null || pbObjData.length <= 0) {
            return null;
        }

        if (pbObjData[0] instanceof ImGameLoadingImage.GameLoadingImageUseResponse) {
            ImGameLoadingImage.GameLoadingImageUseResponse response =
                    (ImGameLoadingImage.GameLoadingImageUseResponse) pbObjData[0];
            if (response.loadingImage != null) {
                image = new LoadingImageResource(response.loadingImage);
                return this;
            }
        }
        return null;
    }
}

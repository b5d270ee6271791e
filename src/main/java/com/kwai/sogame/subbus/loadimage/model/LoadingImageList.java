/*
 * Parses a list response into an optional highlighted new image and a list of items, filling this
 * object and returning it from parsePb.
 */
package com.kwai.sogame.subbus.loadimage.model;

import com.kuaishou.im.game.loading.image.nano.ImGameLoadingImage;
import com.kwai.sogame.combus.data.PbParser;

import java.util.ArrayList;
import java.util.List;

public class LoadingImageList implements PbParser<LoadingImageList> {

    private LoadingImageItem newImage;

    private List<LoadingImageItem> images;

    public LoadingImageList() {
    }

    @Override
    public LoadingImageList parsePb(Object... pbObjData) {
        return parseResponse(pbObjData);
    }

    @Override
    public ArrayList<LoadingImageList> parsePbArray(Object... pbObjData) {
        // Always returns null; only single-response parsing is provided.
        return null;
    }

    public LoadingImageItem getNewImage() {
        return newImage;
    }

    public List<LoadingImageItem> getImages() {
        return images;
    }

    public LoadingImageList parseResponse(Object... pbObjData) {
        // Returns null when there are no arguments or the first argument is not a list response.
        // Only the first argument is read.
        if (pbObjData == null || pbObjData.length <= 0) {
            return null;
        }

        if (pbObjData[0] instanceof ImGameLoadingImage.GameLoadingImageListResponse) {
            ImGameLoadingImage.GameLoadingImageListResponse response =
                    (ImGameLoadingImage.GameLoadingImageListResponse) pbObjData[0];
            if (response.newLoadingImage != null) {
                newImage = new LoadingImageItem(response.newLoadingImage);
            }
            // An absent or empty server array leaves images null rather than an empty list, so
            // callers of getImages must handle null. For example, three infos yield three items in
            // server order.
            if (response.loadingImage != null && response.loadingImage.length > 0) {
                images = new ArrayList<>();
                for (ImGameLoadingImage.LoadingImageInfo info : response.loadingImage) {
                    LoadingImageItem item = new LoadingImageItem(info);
                    images.add(item);
                }
            }
            return this;
        }
        return null;
    }
}

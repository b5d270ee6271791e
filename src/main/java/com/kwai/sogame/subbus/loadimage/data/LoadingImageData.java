/*
 * Turns a loading-image list response into a client object that holds an optional newly obtained
 * image and the list of held images. parsePb fills the fields of this same instance and returns
 * it. A field the response lacks is left as it was, so each response should be parsed into a fresh
 * object.
 */
package com.kwai.sogame.subbus.loadimage.data;

import com.kuaishou.im.game.loading.image.nano.ImGameLoadingImage;
import com.kwai.sogame.combus.data.IPBParse;

import java.util.ArrayList;
import java.util.List;

public class LoadingImageData implements IPBParse<LoadingImageData> {
    /**
     * 新获得的loading图(如果有)
     */
    private LoadingImageInfo mNewLoadingImage;

    /**
     * 持有的loading图列表
     */
    private List<LoadingImageInfo> mLoadingImageList;

    public LoadingImageInfo getNewLoadingImage() {
        return mNewLoadingImage;
    }

    public List<LoadingImageInfo> getLoadingImageList() {
        return mLoadingImageList;
    }

    @Override
    public LoadingImageData parsePb(Object... args) {
        // A null or empty argument array yields null, not an empty object, and only the first
        // argument is examined.
        if (args == null || args.length <= 0) {
            return null;
        }
        if (args[0] instanceof ImGameLoadingImage.GameLoadingImageListResponse) {
            ImGameLoadingImage.GameLoadingImageListResponse response =
                    (ImGameLoadingImage.GameLoadingImageListResponse) args[0];

            if (response.newLoadingImage != null) {
                mNewLoadingImage = new LoadingImageInfo(response.newLoadingImage);
            }
            // The list stays null, not empty, when the response carries no images, so callers must
            // null-check getLoadingImageList.
            if (response.loadingImage != null && response.loadingImage.length > 0) {
                mLoadingImageList = new ArrayList<>();
                for (ImGameLoadingImage.LoadingImageInfo pbInfoItem : response.loadingImage) {
                    LoadingImageInfo infoItem = new LoadingImageInfo(pbInfoItem);
                    mLoadingImageList.add(infoItem);
                }
            }
            return this;
        }
        return null;
    }

    @Override
    public ArrayList<LoadingImageData> parsePbArray(Object... args) {
        return null;
    }
}

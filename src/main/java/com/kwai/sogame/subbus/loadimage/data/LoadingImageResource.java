/*
 * Holds the id and the three image strings of a loading-image resource, copied from the server
 * message.
 */
package com.kwai.sogame.subbus.loadimage.data;

import com.kuaishou.im.game.loading.image.nano.ImGameLoadingImage;

public class LoadingImageResource {

    /**
     * loading图id
     */
    private String loadingImageId;

    private String loadingImage;

    /**
     * loadingImage1V1 and loadingImage2V2 are kept as separate strings next to loadingImage, and
     * the class picks none of them itself.
     */
    private String loadingImage1V1;

    private String loadingImage2V2;

    /**
     * A null message is accepted and leaves all four strings null, so callers get an object rather
     * than an exception, and any getter may return null.
     */
    public LoadingImageResource(ImGameLoadingImage.LoadingImageResource imageData) {
        if (imageData != null) {
            this.loadingImageId = imageData.loadingImageId;
            this.loadingImage = imageData.loadingImage;
            this.loadingImage1V1 = imageData.loadingImage1V1;
            this.loadingImage2V2 = imageData.loadingImage2V2;
        }
    }

    public String getLoadingImageId() {
        return loadingImageId;
    }

    public void setLoadingImageId(String loadingImageId) {
        this.loadingImageId = loadingImageId;
    }

    public String getLoadingImage() {
        return loadingImage;
    }

    public void setLoadingImage(String loadingImage) {
        this.loadingImage = loadingImage;
    }

    public String getLoadingImage1V1() {
        return loadingImage1V1;
    }

    public void setLoadingImage1V1(String loadingImage1V1) {
        this.loadingImage1V1 = loadingImage1V1;
    }

    public String getLoadingImage2V2() {
        return loadingImage2V2;
    }

    public void setLoadingImage2V2(String loadingImage2V2) {
        this.loadingImage2V2 = loadingImage2V2;
    }
}

/*
 * Copies the id, main image, and 1v1 and 2v2 image URLs out of a server resource.
 */
package com.kwai.sogame.subbus.loadimage.model;

import com.kuaishou.im.game.loading.image.nano.ImGameLoadingImage;

/**
 * @description LoadingImage基础资源
 */
public class LoadingImageResource {

    private String id;

    private String image;

    private String image1v1;

    private String image2v2;

    public LoadingImageResource(ImGameLoadingImage.LoadingImageResource resource) {
        // A null resource gives an object whose fields are all null, so every getter may return
        // null.
        if (resource == null) {
            return;
        }
        this.id = resource.loadingImageId;
        this.image = resource.loadingImage;
        this.image1v1 = resource.loadingImage1V1;
        this.image2v2 = resource.loadingImage2V2;
    }

    public String getImage() {
        return image;
    }

    public String getImage1v1() {
        return image1v1;
    }

    public String getImage2v2() {
        return image2v2;
    }
}

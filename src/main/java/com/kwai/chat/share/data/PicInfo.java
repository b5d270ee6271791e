/*
 * Picture share payload: the constructor sets type to PIC so isPicType is true, and the object
 * carries the image path.
 */
package com.kwai.chat.share.data;

/**
 * 图片分享信息
 */
public class PicInfo extends ShareInfo {

    private String imageUrl;

    public PicInfo() {
        type = Type.PIC;
    }


    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }
}

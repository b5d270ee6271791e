/*
 * Payload for an image share: the constructor switches the type to PIC, and imageUrl holds where
 * the picture is.
 */
package com.kwai.chat.components.myshare.base.data;

//PIC信息类，继承ShareInfo基类，增加了Image_URL字段
public class PicInfo extends ShareInfo {
    private String imageUrl;// 可以是本地的uri也可以是在线的uri

    public PicInfo() {
        this.type = Type.PIC;
    }

    public String getImageUrl() {
        return this.imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

}

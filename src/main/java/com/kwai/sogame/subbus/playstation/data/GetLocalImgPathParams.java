/*
 * Pairs an image's original URL with the local file path found for it. Only the URL has a getter,
 * so filePath is read only through serialisation.
 */
package com.kwai.sogame.subbus.playstation.data;

import com.google.gson.annotations.SerializedName;

public class GetLocalImgPathParams {

    // 图片原始的Url
    @SerializedName("imgUrl")
    private String imgUrl;

    // native返回的图片本地路径
    @SerializedName("filePath")
    private String filePath;

    public GetLocalImgPathParams(String imgUrl, String filePath) {
        this.imgUrl = imgUrl;
        this.filePath = filePath;
    }

    public String getImgUrl() {
        return imgUrl;
    }
}

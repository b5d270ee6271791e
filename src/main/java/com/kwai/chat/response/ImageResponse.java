/*
 * Reads an image reply: on success it takes the URL, width, height, file size and time from the
 * data object.
 */
package com.kwai.chat.response;

import org.json.JSONObject;

public class ImageResponse extends BaseResponse {
    private String imageUrl;//返回的图片url
    private int fileSize;
    private int width;
    private int height;
    private double duration;

    public ImageResponse(String rsp) {
        super(rsp);
        // Fields stay null or 0 when the reply failed or has no data; inside data, missing keys
        // give an empty URL, zero sizes and NaN for time via optDouble.
        if (isSuccess()) {
            JSONObject data = json.optJSONObject("data");
            if (null != data) {
                imageUrl = data.optString("img");
                width = data.optInt("width");
                height = data.optInt("height");
                fileSize = data.optInt("filesize");
                duration = data.optDouble("time");
            }
        }
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}

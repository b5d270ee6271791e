/*
 * Reads the generated image's URL, pixel size, byte count and timing from the reply's "data"
 * object.
 */
package com.kwai.chat.weshine.response;

import org.json.JSONObject;

public class ShineGenGifResponse extends BaseShineResponse {

    private String url;
    private int width;
    private int height;
    private int fileSize;
    private double costTime;

    public ShineGenGifResponse(String responseStr) {
        super(responseStr);

        // On failure or a missing data object, every field keeps its default: null url, zero sizes
        // and 0.0 time.
        if (isSuccess()) {
            JSONObject dataObj = responseObj.optJSONObject("data");
            if (dataObj != null) {
                url = dataObj.optString("img");
                width = dataObj.optInt("width");
                height = dataObj.optInt("height");
                fileSize = dataObj.optInt("filesize");
                // optDouble returns NaN, not 0, when "time" is absent or not numeric.
                costTime = dataObj.optDouble("time");
            }
        }
    }

    public String getUrl() {
        return url;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getFileSize() {
        return fileSize;
    }

    public double getCostTime() {
        return costTime;
    }
}

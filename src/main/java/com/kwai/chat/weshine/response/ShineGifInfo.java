/*
 * Holds one image variant's gif and webp URLs and its pixel size, read from keys "gif", "webp",
 * "w" and "h"; a null object leaves every field null or zero.
 */
package com.kwai.chat.weshine.response;

import android.text.TextUtils;

import org.json.JSONObject;

public class ShineGifInfo {
    private String gif;
    private String webp;
    private int width;
    private int height;

    protected ShineGifInfo(JSONObject infoObj) {
        if (infoObj != null) {
            gif = infoObj.optString("gif");
            webp = infoObj.optString("webp");
            width = infoObj.optInt("w");
            height = infoObj.optInt("h");

            // Falls back to the gif URL when webp is missing or empty, so getWebp returns an
            // address whenever gif has one.
            if (TextUtils.isEmpty(webp)) {
                webp = gif;
            }
        }
    }

    public String getGif() {
        return gif;
    }

    public String getWebp() {
        return webp;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }


    @Override
    public String toString() {
        return "(gif=" + gif + ", webp=" + webp + ", width=" + width + ", height=" + height + ")";
    }
}

/*
 * Holds one image variant's gif and webp URLs with its width and height, read from a JSON object;
 * webp falls back to gif so callers can use it directly.
 */
package com.kwai.chat.response;

import android.text.TextUtils;

import org.json.JSONObject;

public class ImageSize {
    private String gif = null;
    private String webp = null;
    private int width = 0;
    private int height = 0;

    /**
     * Protected, so it is built inside this package by HotItem and SearchItem or by subclasses; a
     * null obj leaves both URLs null and both sizes 0.
     */
    protected ImageSize(JSONObject obj) {
        if (null != obj) {
            gif = obj.optString("gif");
            webp = obj.optString("webp");
            width = obj.optInt("w");
            height = obj.optInt("h");
            // Example: {"gif":"a.gif"} with no webp key gives webp "a.gif"; with neither key, both
            // become empty strings.
            if (TextUtils.isEmpty(webp)) {
                webp = gif;//如果取不到webp图片，优化使用gif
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
        StringBuilder sb = new StringBuilder("");
        sb.append("(");
        sb.append("gif=");
        sb.append(gif);
        sb.append(", webp=");
        sb.append(webp);
        sb.append(", width=");
        sb.append(width);
        sb.append(", height=");
        sb.append(height);
        sb.append(")");
        return sb.toString();
    }

}

/*
 * Holds one rendition of an animated image, read from a JSON object: a GIF URL, a WebP URL and its
 * pixel width and height.
 */
package app.core;

import android.text.TextUtils;

import org.json.JSONObject;

public class GifWebpInfo {

    private String gifUrl;
    private String webpUrl;
    private int width;
    private int height;

    /**
     * A null object leaves both URLs null and the size 0. Missing keys give empty strings and 0
     * from the opt getters.
     */
    protected GifWebpInfo(JSONObject data) {
        if (data != null) {
            gifUrl = data.optString("gif");
            webpUrl = data.optString("webp");
            width = data.optInt("w");
            height = data.optInt("h");

            // With no WebP URL the GIF URL is copied in, so getWebpUrl still returns an address
            // whenever the GIF one is set.
            if (TextUtils.isEmpty(webpUrl)) {
                webpUrl = gifUrl;
            }
        }
    }

    public String getGifUrl() {
        return gifUrl;
    }

    public String getWebpUrl() {
        return webpUrl;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("(");
        sb.append("gif=");
        sb.append(gifUrl);
        sb.append(", webp=");
        sb.append(webpUrl);
        sb.append(", width=");
        sb.append(width);
        sb.append(", height=");
        sb.append(height);
        sb.append(")");

        return sb.toString();
    }

}

/*
 * Holds the parameters for a close-image request: an image file plus its placement, given both as
 * integer left, top, width and height and as a nested PercentFrame of floats. The class has no
 * constructor or setters, so Gson fills its fields when deserializing.
 */
package com.kwai.sogame.subbus.playstation.data;

import com.google.gson.annotations.SerializedName;

public class SetCloseImageParams {
    @SerializedName("file")
    private String file;
    @SerializedName("height")
    private int height;
    @SerializedName("left")
    private int left;
    @SerializedName("percentFrame")
    private PercentFrame percentFrame;
    @SerializedName("top")
    private int top;
    @SerializedName("width")
    private int width;

    public String getFile() {
        return file;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getTop() {
        return top;
    }

    public int getLeft() {
        return left;
    }

    public PercentFrame getPercentFrame() {
        return percentFrame;
    }

    /**
     * Float counterpart of the integer frame; its public fields are filled by Gson under the same
     * four keys.
     */
    public static class PercentFrame {
        @SerializedName("height")
        public float height;
        @SerializedName("left")
        public float left;
        @SerializedName("top")
        public float top;
        @SerializedName("width")
        public float width;
    }
}

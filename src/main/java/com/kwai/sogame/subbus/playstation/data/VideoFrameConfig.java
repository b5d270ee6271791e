/*
 * Read-only frame description for a file: integer width, height, top and left, plus a nested
 * PercentFrame with float versions of the same four values. It has no setters or constructor
 * arguments, so its values arrive through deserialization, and percentFrame stays null when the
 * JSON lacks it.
 */
package com.kwai.sogame.subbus.playstation.data;

import com.google.gson.annotations.SerializedName;

public class VideoFrameConfig {

    @SerializedName("file")
    private String file;

    @SerializedName("width")
    private int width;

    @SerializedName("height")
    private int height;

    @SerializedName("top")
    private int top;

    @SerializedName("left")
    private int left;

    @SerializedName("percentFrame")
    private PercentFrame percentFrame;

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
     * Public fields with no constructor, so any value missing from the JSON stays 0.
     */
    public static class PercentFrame {
        @SerializedName("width")
        public float width;

        @SerializedName("height")
        public float height;

        @SerializedName("top")
        public float top;

        @SerializedName("left")
        public float left;
    }
}

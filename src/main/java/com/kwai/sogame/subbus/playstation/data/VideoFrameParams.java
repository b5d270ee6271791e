/*
 * Describes where a video file should appear: an absolute frame with width, height, top and left
 * as ints, and a PercentFrame holding the same four values as floats. Gson fills everything from
 * JSON; with no setters, fields stay 0 or null when keys are absent, so getPercentFrame can return
 * null.
 */
package com.kwai.sogame.subbus.playstation.data;

import com.google.gson.annotations.SerializedName;

public class VideoFrameParams {
    @SerializedName("width")
    private int width;

    @SerializedName("file")
    private String file;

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
     * Float counterpart of the integer frame; any absent key reads as 0.0.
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

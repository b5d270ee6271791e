package com.kwai.sogame.subbus.playstation.data;

import com.google.gson.annotations.SerializedName;

/**
 * Rectangle given as a left/top origin plus width and height, not right and bottom edges.
 */
public class ViewRect {
    @SerializedName("left")
    public float left;

    @SerializedName("top")
    public float top;

    @SerializedName("width")
    public float width;

    @SerializedName("height")
    public float height;
}

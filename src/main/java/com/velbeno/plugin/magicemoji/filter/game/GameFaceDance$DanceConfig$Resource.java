package com.velbeno.plugin.magicemoji.filter.game;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * pos and size each need at least two entries, [x, y] and [w, h]. src is a texture key.
 */
public class GameFaceDance$DanceConfig$Resource implements Serializable {
    @SerializedName("src")
    public String src;

    @SerializedName("pos")
    public float[] pos;

    @SerializedName("size")
    public float[] size;
}

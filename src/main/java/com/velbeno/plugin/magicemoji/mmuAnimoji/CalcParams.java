package com.velbeno.plugin.magicemoji.mmuAnimoji;

/**
 * The frame part of one avatar calculation: the image bytes with their size (originX x originY),
 * the pixel data type, crop mode, channel count, flags and the frame time in seconds.
 */
public class CalcParams {
    public byte[] frameData = new byte[0];
    public int originX;
    public int originY;
    public int dataType;
    public int cropMode;
    public int channelCount;
    public int flags;
    public double timestampSeconds;
}

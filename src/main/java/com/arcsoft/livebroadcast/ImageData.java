package com.arcsoft.livebroadcast;

/**
 * One image handed to or filled by the native beauty engine: its size, pixel format, row pitch
 * and pixel bytes.
 */
public class ImageData {
    public int width;
    public int height;
    public int format;
    public int[] pitch;
    public byte[] data;

    public ImageData() {
    }

    public ImageData(int width, int height, int format, byte[] data) {
        this.width = width;
        this.height = height;
        this.format = format;
        this.data = data;
    }
}

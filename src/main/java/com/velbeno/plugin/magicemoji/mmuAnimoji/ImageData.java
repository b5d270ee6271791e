/*
 * Describes a raw image for the native calculator: the pixel bytes, dimensions, channel count,
 * byte codes for format, rotation and mirroring, and a timepoint. The pixels default to an empty
 * array.
 */
package com.velbeno.plugin.magicemoji.mmuAnimoji;

public class ImageData {
    public ImageData() {
        pixels = new byte[0];
    }

    public static final byte MMU_IMAGE_FORMAT_RGBA = 0;
    public static final byte MMU_IMAGE_FORMAT_NV21 = 1;
    public static final byte MMU_IMAGE_FORMAT_NV12 = 2;
    public static final byte MMU_IMAGE_ROTATION_0 = 0;
    /**
     * Rotation codes are indices 0 to 3 for multiples of 90 degrees, not degree values.
     */
    public static final byte MMU_IMAGE_ROTATION_90 = 1;
    public static final byte MMU_IMAGE_ROTATION_180 = 2;
    public static final byte MMU_IMAGE_ROTATION_270 = 3;
    public static final byte MMU_IMAGE_MIRROR_NO = 0;
    public static final byte MMU_IMAGE_MIRROR_YES = 1;

    public byte[] pixels;
    public int width;
    public int heigth;
    public int channel;
    public byte format;
    public byte rotation;
    public byte mirror;
    public double timepoint;
}

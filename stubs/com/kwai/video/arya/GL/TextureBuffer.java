package com.kwai.video.arya.GL;

/**
 * Part of the stand-in for the real-time audio/video engine: one video frame held in a GL
 * texture.
 */
public class TextureBuffer {
    public int textureId;
    public int width;
    public int height;
    public boolean isOes;
    public float[] transformMatrix;
    public long timestampUs;
    public int rotation;
}

// Stand-in for the beauty filter SDK (com.viktorpih VPCFiltersPlatform, native, served by no
// registry): the CPU skin smoother. It smooths and brightens the luma plane of an NV21 frame with
// a plain 3x3 mean; the SDK's face-aware smoothing and its lookup table are not rebuilt.
package com.viktorpih.VPCFiltersPlatform.android.FaceColorFilter;

import com.viktorpih.VPCFiltersPlatform.android.CGPUImageFilter;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

public class FCSkinSmootherCPUFilter extends GPUImageFilter implements CGPUImageFilter {

    public enum Rotation {
        ROTATION_NORMAL, ROTATION_90, ROTATION_180, ROTATION_270
    }

    private float mBright;
    private float mSoften;
    private boolean mFastMode;
    private final String mLookupPath;

    private FCSkinSmootherCPUFilter(float bright, float soften, boolean fastMode, String lookupPath) {
        mBright = bright;
        mSoften = soften;
        mFastMode = fastMode;
        mLookupPath = lookupPath;
    }

    /**
     * bright and soften run from 0 (off) to 1.
     */
    public static FCSkinSmootherCPUFilter create(float bright, float soften, boolean fastMode, String lookupPath) {
        return new FCSkinSmootherCPUFilter(bright, soften, fastMode, lookupPath);
    }

    public void setBright(float bright) {
        mBright = bright;
    }

    public void setSoften(float soften) {
        mSoften = soften;
    }

    public void setFastMode(boolean fastMode) {
        mFastMode = fastMode;
    }

    /**
     * Same as the byte[] form, for frames held in (possibly direct) buffers; the luma plane is
     * read from in and written back into out at yOffset.
     */
    public void processBytesNV21(java.nio.ByteBuffer in, int yOffset, int yStride, java.nio.ByteBuffer out, int uvOffset,
                                 int uvStride, int width, int height, Rotation rotation, boolean flipX, boolean flipY) {
        if (in == null || out == null || width <= 0 || height <= 0) {
            return;
        }
        int size = Math.min(yStride * height, in.capacity() - yOffset);
        if (size <= 0) {
            return;
        }
        byte[] plane = new byte[size];
        java.nio.ByteBuffer src = in.duplicate();
        src.position(yOffset);
        src.get(plane, 0, size);
        processBytesNV21(plane, 0, yStride, plane, size, uvStride, width, Math.min(height, size / Math.max(1, yStride)),
                rotation, flipX, flipY);
        java.nio.ByteBuffer dst = out.duplicate();
        dst.position(yOffset);
        dst.put(plane, 0, Math.min(size, dst.remaining()));
    }

    /**
     * Reads the luma plane of in (yStride bytes a row from yOffset) and writes the smoothed plane to
     * out at the same place; the chroma plane at uvOffset is left as it is. Rotation and flips
     * describe how the frame is turned, which a per-pixel mean does not depend on.
     */
    public void processBytesNV21(byte[] in, int yOffset, int yStride, byte[] out, int uvOffset, int uvStride,
                                 int width, int height, Rotation rotation, boolean flipX, boolean flipY) {
        if (in == null || out == null || width <= 0 || height <= 0) {
            return;
        }
        int outOffset = yOffset;
        byte[] src = in;
        int srcOffset = yOffset;
        if (in == out) {
            src = new byte[yStride * height];
            System.arraycopy(in, yOffset, src, 0, Math.min(src.length, in.length - yOffset));
            srcOffset = 0;
        }
        float soften = Math.max(0f, Math.min(1f, mSoften));
        int lift = Math.round(Math.max(0f, Math.min(1f, mBright)) * 24);
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int sum = 0;
                int count = 0;
                for (int dy = -1; dy <= 1; dy++) {
                    int yy = y + dy;
                    if (yy < 0 || yy >= height) {
                        continue;
                    }
                    for (int dx = -1; dx <= 1; dx++) {
                        int xx = x + dx;
                        if (xx < 0 || xx >= width) {
                            continue;
                        }
                        sum += src[srcOffset + yy * yStride + xx] & 0xff;
                        count++;
                    }
                }
                int value = src[srcOffset + y * yStride + x] & 0xff;
                float smoothed = value + (sum / (float) count - value) * soften;
                int result = Math.min(255, Math.round(smoothed) + lift);
                out[outOffset + y * yStride + x] = (byte) result;
            }
        }
    }
}

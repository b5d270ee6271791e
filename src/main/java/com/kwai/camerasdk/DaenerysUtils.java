package com.kwai.camerasdk;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.kwai.camerasdk.models.ErrorCode;
import com.kwai.camerasdk.video.VideoFormat;
import com.kwai.camerasdk.video.VideoFrame;

import java.nio.Buffer;
import java.nio.ByteBuffer;

/**
 * Conversions the SDK's callers need on frames and results.
 */
public class DaenerysUtils {
    private DaenerysUtils() {
    }

    /**
     * @return the name of the error code, or "unknown error N" for a number no code has.
     */
    public static String getErrorMessage(int errorCode) {
        ErrorCode code = ErrorCode.forNumber(errorCode);
        return code != null ? code.name() : "unknown error " + errorCode;
    }

    /**
     * Copies a CPU frame (RGBA, I420, NV12 or NV21) into a new ARGB bitmap of the frame's size.
     *
     * @return the bitmap, or null for a texture frame or a frame without data.
     */
    public static Bitmap convertToBitmap(VideoFrame frame) {
        if (frame == null || frame.data == null || frame.data.byteBuffer == null
                || frame.width <= 0 || frame.height <= 0) {
            return null;
        }
        final int width = frame.width;
        final int height = frame.height;
        ByteBuffer buffer = frame.data.byteBuffer;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        if (frame.yuv_format == VideoFormat.RAW_VIDEO_RGBA) {
            ((Buffer) buffer).position(0);
            // ARGB_8888 is stored as R, G, B, A bytes, the same order as the frame.
            bitmap.copyPixelsFromBuffer(buffer);
            ((Buffer) buffer).position(0);
            return bitmap;
        }
        int[] pixels = new int[width * height];
        final int frameSize = width * height;
        final int chromaWidth = (width + 1) / 2;
        final int chromaSize = chromaWidth * ((height + 1) / 2);
        for (int j = 0; j < height; j++) {
            for (int i = 0; i < width; i++) {
                int y = buffer.get(j * width + i) & 0xff;
                int u;
                int v;
                int cIndex = (j / 2) * chromaWidth + (i / 2);
                switch (frame.yuv_format) {
                    case VideoFormat.RAW_VIDEO_I420:
                        u = buffer.get(frameSize + cIndex) & 0xff;
                        v = buffer.get(frameSize + chromaSize + cIndex) & 0xff;
                        break;
                    case VideoFormat.RAW_VIDEO_NV12:
                        u = buffer.get(frameSize + 2 * cIndex) & 0xff;
                        v = buffer.get(frameSize + 2 * cIndex + 1) & 0xff;
                        break;
                    case VideoFormat.RAW_VIDEO_NV21:
                    default:
                        v = buffer.get(frameSize + 2 * cIndex) & 0xff;
                        u = buffer.get(frameSize + 2 * cIndex + 1) & 0xff;
                        break;
                }
                // BT.601 video range to RGB.
                float yf = 1.164f * (y - 16);
                int r = clamp(Math.round(yf + 1.596f * (v - 128)));
                int g = clamp(Math.round(yf - 0.813f * (v - 128) - 0.391f * (u - 128)));
                int b = clamp(Math.round(yf + 2.018f * (u - 128)));
                pixels[j * width + i] = Color.argb(255, r, g, b);
            }
        }
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }

    private static int clamp(int value) {
        return value < 0 ? 0 : (value > 255 ? 255 : value);
    }
}

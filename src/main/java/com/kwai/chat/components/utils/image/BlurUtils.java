package com.kwai.chat.components.utils.image;

import android.graphics.Bitmap;

/**
 * Blurs a bitmap in memory: three passes of a box blur in each direction, which comes close to a
 * Gaussian blur of the given radius.
 */
public class BlurUtils {

    private static final int PASSES = 3;

    /**
     * @param source the picture to blur
     * @param radius the blur radius in pixels; below 1 the picture comes back unblurred
     * @param canReuseInBitmap true: the source itself is blurred and returned (it must be
     *                         mutable); false: a blurred copy is returned
     * @return the blurred picture, or null when there is none to blur
     */
    public static Bitmap blur(Bitmap source, int radius, boolean canReuseInBitmap) {
        if (source == null) {
            return null;
        }
        Bitmap bitmap;
        if (canReuseInBitmap && source.isMutable()) {
            bitmap = source;
        } else {
            Bitmap.Config config = source.getConfig() != null ? source.getConfig() : Bitmap.Config.ARGB_8888;
            bitmap = source.copy(config, true);
            if (bitmap == null) {
                return null;
            }
        }
        if (radius < 1) {
            return bitmap;
        }
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        if (w <= 0 || h <= 0) {
            return bitmap;
        }
        int[] pixels = new int[w * h];
        int[] buffer = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        for (int i = 0; i < PASSES; i++) {
            boxBlur(pixels, buffer, w, h, radius, true);
            boxBlur(buffer, pixels, w, h, radius, false);
        }
        bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
        return bitmap;
    }

    /**
     * One box blur along the rows (horizontal) or the columns, from src into dst; the edge pixels
     * are repeated past the border.
     */
    private static void boxBlur(int[] src, int[] dst, int w, int h, int radius, boolean horizontal) {
        int lines = horizontal ? h : w;
        int length = horizontal ? w : h;
        int step = horizontal ? 1 : w;
        int window = radius * 2 + 1;
        for (int line = 0; line < lines; line++) {
            int start = horizontal ? line * w : line;
            int last = start + (length - 1) * step;
            long a = 0, r = 0, g = 0, b = 0;
            for (int k = -radius; k <= radius; k++) {
                int c = src[start + clamp(k, 0, length - 1) * step];
                a += c >>> 24;
                r += (c >> 16) & 0xff;
                g += (c >> 8) & 0xff;
                b += c & 0xff;
            }
            for (int i = 0; i < length; i++) {
                dst[start + i * step] = ((int) (a / window) << 24) | ((int) (r / window) << 16)
                        | ((int) (g / window) << 8) | (int) (b / window);
                int out = src[Math.max(start + (i - radius) * step, start)];
                int in = src[Math.min(start + (i + radius + 1) * step, last)];
                a += (in >>> 24) - (out >>> 24);
                r += ((in >> 16) & 0xff) - ((out >> 16) & 0xff);
                g += ((in >> 8) & 0xff) - ((out >> 8) & 0xff);
                b += (in & 0xff) - (out & 0xff);
            }
        }
    }

    private static int clamp(int value, int min, int max) {
        return value < min ? min : (value > max ? max : value);
    }
}

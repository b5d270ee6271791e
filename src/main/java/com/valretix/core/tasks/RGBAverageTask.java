package com.valretix.core.tasks;

import android.graphics.Bitmap;
import android.graphics.Color;

/**
 * Works out the average colour of a bitmap off the main thread and hands it to the callback.
 */
public class RGBAverageTask implements Runnable {

    public interface Callback {
        void onSuccess(int r, int g, int b, int colorValue);

        void onFailure(String errorMessage);
    }

    private final Bitmap bitmap;
    private final Callback callback;

    public RGBAverageTask(Bitmap bitmap, Callback callback) {
        this.bitmap = bitmap;
        this.callback = callback;
    }

    @Override
    public void run() {
        if (callback == null) {
            return;
        }
        if (bitmap == null || bitmap.isRecycled() || bitmap.getWidth() <= 0 || bitmap.getHeight() <= 0) {
            callback.onFailure("The bitmap is null or empty.");
            return;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        long red = 0;
        long green = 0;
        long blue = 0;
        int count = 0;
        for (int pixel : pixels) {
            if (Color.alpha(pixel) == 0) {
                continue;
            }
            red += Color.red(pixel);
            green += Color.green(pixel);
            blue += Color.blue(pixel);
            count++;
        }
        if (count == 0) {
            callback.onFailure("The bitmap is fully transparent.");
            return;
        }
        int r = (int) (red / count);
        int g = (int) (green / count);
        int b = (int) (blue / count);
        callback.onSuccess(r, g, b, Color.rgb(r, g, b));
    }
}

package com.velbeno.gifshow.magicemoji;

import android.graphics.Bitmap;

/**
 * A filter that renders an avatar and can give its icon.
 */
public interface KmojiFilter {
    boolean isActive();

    void getMemojiIcon(int width, int height, OnBitmapReadyCallback callback);

    interface OnBitmapReadyCallback {
        void onBitmapReady(Bitmap bitmap);
    }
}

package com.kwai.chat.components.myshare.base.util;

import android.content.Context;

/**
 * Loads a share image (web, file or resource) off the main thread with {@link ImageFetcher} and
 * tells the callback on the calling thread.
 */
public class ImageDownloader {

    /** Told the bytes of the loaded image, or that it could not be loaded. */
    public interface ImageLoadCallback {
        void onImageLoaded(byte[] bytes);

        void onImageFailed();
    }

    public void download(String url, Context context, final ImageLoadCallback callback) {
        new ImageFetcher().load(url, context, new ImageFetcher.Callback2() {
            @Override
            public void onSuccess(byte[] imgBytes) {
                callback.onImageLoaded(imgBytes);
            }

            @Override
            public void onFailure() {
                callback.onImageFailed();
            }
        });
    }

    /** The same load for a callback of the other form. */
    public void download(String url, Context context,
            final com.kwai.chat.components.myshare.base.util.ImageLoadCallback callback) {
        new ImageFetcher().load(url, context, new ImageFetcher.Callback2() {
            @Override
            public void onSuccess(byte[] imgBytes) {
                callback.onImageBytes(imgBytes);
            }

            @Override
            public void onFailure() {
                callback.onFail();
            }
        });
    }
}

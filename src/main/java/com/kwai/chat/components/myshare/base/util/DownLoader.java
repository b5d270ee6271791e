package com.kwai.chat.components.myshare.base.util;

import android.content.Context;

/**
 * Loads the thumbnail bytes of a share off the main thread with {@link ImageFetcher}.
 */
public class DownLoader {

    /** Told the thumbnail bytes, or that they could not be loaded. */
    public interface DownLoaderListener {
        void onLoadThumbSuccess(byte[] thumBytes);

        void onLoadThumbFailed();
    }

    public void loadThumbImage(String url, Context context, final DownLoaderListener listener) {
        new ImageFetcher().load(url, context, new ImageFetcher.Callback2() {
            @Override
            public void onSuccess(byte[] imgBytes) {
                listener.onLoadThumbSuccess(imgBytes);
            }

            @Override
            public void onFailure() {
                listener.onLoadThumbFailed();
            }
        });
    }
}

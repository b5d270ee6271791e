package com.uniplay.adsdk;

import android.content.Context;

import com.uniplay.adsdk.imp.OnVideoLPGListener;

/**
 * Stand-in for the Uniplay ad SDK (ad services are not rebuilt): reward video; loading answers "no ad".
 */
public final class VideoAd {
    private static final VideoAd INSTANCE = new VideoAd();
    private VideoAdListener listener;

    private VideoAd() {
    }

    public static VideoAd getInstance() {
        return INSTANCE;
    }

    public VideoAd init(Context context, String appId, VideoAdListener listener) {
        this.listener = listener;
        return this;
    }

    public void loadVideoAd() {
        if (listener != null) {
            listener.onVideoAdFailed("no ad");
        }
    }

    public void playVideoAd() {
        if (listener != null) {
            listener.onVideoAdFailed("no ad");
        }
    }

    public void setOnLPGClickListener(OnVideoLPGListener listener) {
    }
}

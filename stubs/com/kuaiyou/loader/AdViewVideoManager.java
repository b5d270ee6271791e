package com.kuaiyou.loader;

import android.content.Context;

import com.kuaiyou.loader.loaderInterface.AdViewVideoListener;

/**
 * Stand-in for the AdView ad SDK (ad services are not rebuilt):  rewarded video; it has no ad to give, so a request fails at once.
 */
public class AdViewVideoManager {
    private final AdViewVideoListener listener;
    private int orientation;

    public AdViewVideoManager(Context context, String appKey, String blockId, AdViewVideoListener listener, boolean autoPlay) {
        this.listener = listener;
        if (listener != null) {
            listener.onFailedReceivedVideo("No ad available");
        }
    }

    public void setVideoOrientation(int orientation) {
        this.orientation = orientation;
    }

    public void playVideo(Context context) {
        if (listener != null) {
            listener.onPlayedError("No ad available");
        }
    }
}

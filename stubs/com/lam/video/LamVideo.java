package com.lam.video;

import android.content.Context;

import com.lam.listener.OnPlayListenner;
import com.lam.listener.OnReadyListenner;

/**
 * Stand-in for the Lmjoy video ad SDK (ad services are not rebuilt):  it never has a video to play.
 */
public final class LamVideo {
    private LamVideo() {
    }

    public static void init(Context context, String key, String channelId) {
    }

    public static void inReady(OnReadyListenner listener) {
    }

    public static void setDebugModel(boolean debug) {
    }

    public static boolean isCanPlay() {
        return false;
    }

    public static void playStimulateVideo(boolean wifiOnly, OnPlayListenner listener) {
        if (listener != null) {
            listener.onPlayFail("No ad available");
        }
    }
}

package com.lam.listener;

/**
 * Stand-in for the Lmjoy video ad SDK (ad services are not rebuilt):  a video is cached.
 */
public interface OnReadyListenner {
    void onReady();
}

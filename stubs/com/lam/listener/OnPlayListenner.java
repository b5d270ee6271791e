package com.lam.listener;

/**
 * Stand-in for the Lmjoy video ad SDK (ad services are not rebuilt):  play callbacks.
 */
public interface OnPlayListenner {
    void onPlayFinish();

    void onPlayFail(String reason);

    void onDownloadAction();

    void onVideoDetailClose();
}

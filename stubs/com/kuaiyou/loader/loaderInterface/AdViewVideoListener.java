package com.kuaiyou.loader.loaderInterface;

/**
 * Stand-in for the AdView ad SDK (ad services are not rebuilt):  rewarded video callbacks.
 */
public interface AdViewVideoListener {
    void onReceivedVideo(String adId);

    void onFailedReceivedVideo(String reason);

    void onVideoReady();

    void onVideoStartPlayer();

    void onVideoFinished();

    void onVideoClosed();

    void onPlayedError(String reason);
}

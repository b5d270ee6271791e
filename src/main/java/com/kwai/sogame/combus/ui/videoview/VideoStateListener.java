package com.kwai.sogame.combus.ui.videoview;

/**
 * What a MyVideoView tells its owner about the playback: the player is ready, the first frame is
 * shown, the video played to its end, an error, and an info event of the player.
 */
public interface VideoStateListener {

    void onInitSuccess();

    void onFirstFrame();

    void onPlayCompleted();

    void onError();

    void onInfo();
}

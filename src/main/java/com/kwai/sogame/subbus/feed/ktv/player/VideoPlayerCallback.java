package com.kwai.sogame.subbus.feed.ktv.player;

/**
 * Events reported by {@link VideoPlayerPresenter} to its listener. Every call comes from the
 * player's own thread or from the MediaPlayer callbacks, not necessarily the main thread.
 */
public interface VideoPlayerCallback {

    /**
     * The source is prepared; volume and any pending seek are already applied.
     */
    void onPrepared();

    /**
     * Playback reached the end of the source.
     */
    void onCompletion();

    /**
     * The first video frame was drawn.
     */
    void onRenderingStart();

    /**
     * The player reported an error.
     */
    void onError();

    /**
     * A seek finished.
     */
    void onSeekComplete();
}

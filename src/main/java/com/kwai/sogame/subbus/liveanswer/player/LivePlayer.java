package com.kwai.sogame.subbus.liveanswer.player;

import android.view.Surface;

import com.kwai.sogame.subbus.liveanswer.player.listener.LivePlayerListener;

import java.util.Map;

/**
 * A player for the quiz live stream.
 */
public interface LivePlayer {

    void setPlayerListener(LivePlayerListener listener);

    /**
     * Opens the stream and starts playing it once it is ready.
     */
    void setDataSource(String url, Map<String, String> headers);

    void setSurface(Surface surface);

    void start();

    void play();

    void pause();

    void release();

    int getVideoWidth();

    int getVideoHeight();
}

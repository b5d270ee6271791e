/*
 * Contract for a video source drawn into the current GL target, with lifecycle, playback, seeking
 * and size queries.
 */
package com.velbeno.plugin.magicemoji.filter.video;

public interface IVideoRender {
    void init();
    void draw();
    void destroy();
    void start();
    void stop();
    void pause();
    void resume();
    void seekTo(int time);
    long getCurrentTime();
    int getVideoWidth();
    int getVideoHeight();
    long getDuration();
}

/*
 * Callbacks that MediaPlayerManager sends about playback: prepare, periodic progress, buffering,
 * completion and info.
 */
package com.kwai.sogame.combus.audio;

public interface PlaybackObserver {

    void onPrepared();

    void onProgress(int currentPosition, int duration);

    void onBufferingUpdate(int percent);

    void onCompletion();

    void onInfo(int what, int extra);
}

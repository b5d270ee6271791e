package com.kwad.sdk.export.proxy;

import android.media.MediaPlayer;

import java.io.File;

/**
 * Stand-in for the ad SDK (ad services are not rebuilt): the video player the app lends the SDK
 * for its video ads.
 */
public interface AdVideoPlayerProxy {
    void play(File file);

    void play(String videoUrl);

    void resume();

    void pause();

    void stop();

    void release();

    void seekTo(long timeMs, MediaPlayer.OnSeekCompleteListener onSeekCompletedListener);

    boolean isPlaying();

    void setAudioEnabled(boolean audioEnabled);

    void setLooping(boolean looping);

    void setOnPlayerEventListener(OnPlayerEventListener listener);

    int getVideoHeight();

    int getVideoWidth();

    long getCurrentPosition();

    long getDuration();

    interface OnPlayerEventListener {
        void onCompletion(AdVideoPlayerProxy player);

        void onPlayerError(AdVideoPlayerProxy player, int what, int extra);

        void onPlayerStopped(AdVideoPlayerProxy player);
    }
}

package com.kwai.sogame.subbus.liveanswer.player.impl;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.Surface;

import com.kwai.chat.components.log.Logger;
import com.kwai.sogame.subbus.liveanswer.player.LivePlayer;
import com.kwai.sogame.subbus.liveanswer.player.listener.LivePlayerListener;

import java.util.Map;

/**
 * Plays the live stream with the platform MediaPlayer.
 */
public class DefaultLivePlayer implements LivePlayer {

    private static final String TAG = "DefaultLivePlayer";

    private final Context context;

    private MediaPlayer mediaPlayer;

    private LivePlayerListener listener;

    private Surface surface;

    private boolean prepared;

    private boolean pauseRequested;

    public DefaultLivePlayer(Context context) {
        this.context = context.getApplicationContext();
    }

    @Override
    public void setPlayerListener(LivePlayerListener listener) {
        this.listener = listener;
    }

    @Override
    public void setDataSource(String url, Map<String, String> headers) {
        releasePlayer();
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnPreparedListener(mp -> {
            prepared = true;
            if (!pauseRequested) {
                mp.start();
            }
            if (listener != null) {
                listener.onPrepared();
            }
        });
        mediaPlayer.setOnVideoSizeChangedListener((mp, width, height) -> {
            if (listener != null) {
                Bundle bundle = new Bundle();
                bundle.putInt("width", width);
                bundle.putInt("height", height);
                listener.onVideoSizeChanged(bundle);
            }
        });
        mediaPlayer.setOnCompletionListener(mp -> {
            if (listener != null) {
                listener.onCompletion();
            }
        });
        mediaPlayer.setOnErrorListener((mp, what, extra) -> {
            if (listener != null) {
                listener.onError(what, extra);
            }
            return true;
        });
        try {
            mediaPlayer.setDataSource(context, Uri.parse(url), headers);
            if (surface != null) {
                mediaPlayer.setSurface(surface);
            }
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            Logger.e(TAG, "open stream failed: " + e);
            if (listener != null) {
                listener.onError(MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
            }
        }
    }

    @Override
    public void setSurface(Surface surface) {
        this.surface = surface;
        if (mediaPlayer != null) {
            mediaPlayer.setSurface(surface);
        }
    }

    @Override
    public void start() {
        pauseRequested = false;
        if (mediaPlayer != null && prepared) {
            mediaPlayer.start();
        }
    }

    @Override
    public void play() {
        start();
    }

    @Override
    public void pause() {
        pauseRequested = true;
        if (mediaPlayer != null && prepared && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
    }

    @Override
    public void release() {
        releasePlayer();
        listener = null;
    }

    private void releasePlayer() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        prepared = false;
        pauseRequested = false;
    }

    @Override
    public int getVideoWidth() {
        return mediaPlayer != null && prepared ? mediaPlayer.getVideoWidth() : 0;
    }

    @Override
    public int getVideoHeight() {
        return mediaPlayer != null && prepared ? mediaPlayer.getVideoHeight() : 0;
    }
}

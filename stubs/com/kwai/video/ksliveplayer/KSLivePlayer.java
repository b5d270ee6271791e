package com.kwai.video.ksliveplayer;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.MediaPlayer;

/**
 * Stand-in for the live-stream player SDK (not served by any registry): it plays the stream with the
 * platform MediaPlayer. The SDK's side channel of live data (the data frames the stream carries) is not
 * read by the platform player, so OnLiveDataListener is never called.
 */
public class KSLivePlayer {

    public interface OnPreparedListener {
        void onPrepared();
    }

    public interface OnEventListener {
        void onEvent(int what, int extra);
    }

    public interface OnErrorListener {
        void onError(int what, int extra);
    }

    public interface OnLiveDataListener {
        void onLiveData(byte[] data);
    }

    private final Context context;
    private final String dataSource;
    private MediaPlayer mediaPlayer;
    private OnPreparedListener onPreparedListener;
    private OnEventListener onEventListener;
    private OnErrorListener onErrorListener;
    private OnLiveDataListener onLiveDataListener;

    KSLivePlayer(Context context, String dataSource) {
        this.context = context;
        this.dataSource = dataSource;
    }

    public void setOnPreparedListener(OnPreparedListener listener) {
        onPreparedListener = listener;
    }

    public void setOnEventListener(OnEventListener listener) {
        onEventListener = listener;
    }

    public void setOnErrorListener(OnErrorListener listener) {
        onErrorListener = listener;
    }

    public void setOnLiveDataListener(OnLiveDataListener listener) {
        onLiveDataListener = listener;
    }

    public void prepareAsync() {
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setAudioAttributes(new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_MEDIA).build());
        mediaPlayer.setOnPreparedListener(mp -> {
            if (onPreparedListener != null) {
                onPreparedListener.onPrepared();
            }
        });
        mediaPlayer.setOnInfoListener((mp, what, extra) -> {
            if (onEventListener != null) {
                onEventListener.onEvent(what, extra);
            }
            return true;
        });
        mediaPlayer.setOnErrorListener((mp, what, extra) -> {
            if (onErrorListener != null) {
                onErrorListener.onError(what, extra);
            }
            return true;
        });
        try {
            mediaPlayer.setDataSource(context, android.net.Uri.parse(dataSource));
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            if (onErrorListener != null) {
                onErrorListener.onError(MediaPlayer.MEDIA_ERROR_UNKNOWN, MediaPlayer.MEDIA_ERROR_IO);
            }
        }
    }

    public void start() {
        if (mediaPlayer != null) {
            mediaPlayer.start();
        }
    }

    public boolean isPlaying() {
        try {
            return mediaPlayer != null && mediaPlayer.isPlaying();
        } catch (IllegalStateException e) {
            return false;
        }
    }

    public void release() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }
}

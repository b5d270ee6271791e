package com.kwai.chat.components.audio;

import android.content.Context;
import android.text.TextUtils;

import com.kwai.chat.components.log.Logger;
import com.kwai.chat.components.myaudio.PlayerStatus;
import com.kwai.chat.components.player.PlayObserver;

/**
 * Plays one Speex voice file. The Speex decoder is native and not part of this build (the codec
 * stand-in only encodes), so the thread can't produce sound: it reports the playback as ended at
 * once (status 0, with the position it was started for), which resets the caller's play state.
 */
public class SpeexPlayThread extends Thread {
    private static final String TAG = "SpeexPlayThread";

    private final String path;
    private final long position;
    private final PlayObserver observer;
    private volatile int streamType;
    private volatile boolean stopped;

    public SpeexPlayThread(Context context, String path, String cachePath, PlayObserver observer, int streamType,
            boolean deleteCache, long position) {
        super(TAG);
        this.path = path;
        this.observer = observer;
        this.streamType = streamType;
        this.position = position;
    }

    @Override
    public void run() {
        Logger.warn(TAG, "no Speex decoder in this build, cannot play " + path);
        stopped = true;
        if (observer != null) {
            observer.playerStatusChanged(new PlayerStatus(0, position));
        }
    }

    public boolean isPlayingPath(String p) {
        return !stopped && TextUtils.equals(path, p);
    }

    public boolean isPlayingFileFrom(String p, long from) {
        return isPlayingPath(p) && position == from;
    }

    public boolean isStopped() {
        return stopped;
    }

    public void setStreamType(int streamType) {
        this.streamType = streamType;
    }

    public void stopPlay() {
        stopped = true;
    }

    public void release() {
        stopped = true;
    }
}

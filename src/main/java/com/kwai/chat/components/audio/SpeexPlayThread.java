package com.kwai.chat.components.audio;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioTrack;
import android.text.TextUtils;

import com.kwai.chat.components.log.Logger;
import com.kwai.chat.components.myaudio.PlayerStatus;
import com.kwai.chat.components.player.PlayObserver;
import com.xiaomi.channel.common.audio.AudioCodec;

import java.io.IOException;

/**
 * Plays one voice file: the codec reads it back to PCM, which goes to an AudioTrack of the stream
 * type asked for. The observer hears status 2 (playing) as it starts and 0 (ended, with the
 * position it was started for) when it is done or stopped.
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
        AudioCodec.Pcm pcm = null;
        try {
            pcm = AudioCodec.read(path);
        } catch (IOException e) {
            Logger.warn(TAG, "cannot read " + path + ": " + e);
        }
        if (pcm != null && !stopped) {
            if (observer != null) {
                observer.playerStatusChanged(new PlayerStatus(2, position));
            }
            int chunk = Math.max(AudioTrack.getMinBufferSize(pcm.sampleRate, AudioFormat.CHANNEL_OUT_MONO,
                    AudioFormat.ENCODING_PCM_16BIT), pcm.sampleRate / 5);
            AudioTrack track = new AudioTrack(streamType, pcm.sampleRate, AudioFormat.CHANNEL_OUT_MONO,
                    AudioFormat.ENCODING_PCM_16BIT, chunk, AudioTrack.MODE_STREAM);
            try {
                track.play();
                for (int offset = 0; offset < pcm.data.length && !stopped; offset += chunk) {
                    track.write(pcm.data, offset, Math.min(chunk, pcm.data.length - offset));
                }
                track.stop();
            } finally {
                track.release();
            }
        }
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

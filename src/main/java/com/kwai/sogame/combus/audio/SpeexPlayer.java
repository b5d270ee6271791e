/*
 * Plays Speex audio files through one SpeexPlayThread held by an eagerly created singleton.
 * startPlayback stops any current thread and the SoundManager player, records the path and
 * position, registers the sensor and starts a new thread that uses an audio cache directory.
 * release stops and drops the thread. Both methods are synchronized on the instance, so a start
 * never interleaves with a release.
 */
package com.kwai.sogame.combus.audio;

import android.media.AudioManager;

import com.kwai.chat.components.player.PlayObserver;
import com.kwai.chat.components.audio.SpeexPlayThread;
import com.kwai.chat.components.clogic.base.AppContext;
import com.kwai.chat.components.log.Logger;
import com.kwai.sogame.combus.util.AppUtils;

import java.io.File;

public class SpeexPlayer extends BasePlayer {

    private SpeexPlayThread player;
    private static SpeexPlayer instance = new SpeexPlayer();
    /**
     * Null until the audio directory is available; startPlayback retries the lookup and does
     * nothing while it is still null.
     */
    private String cachePath;

    public static SpeexPlayer getInstance() {
        return instance;
    }

    private SpeexPlayer() {
        initCachePath();
    }

    private void initCachePath() {
        if (cachePath == null) {
            File audioFile = AppUtils.getAudioDir();
            if (audioFile != null) {
                cachePath = new File(audioFile, "PlayingCache").getAbsolutePath();
            }
        }
    }

    public boolean isPlaying() {
        // A thread that has finished counts as not playing, even before release clears the field.
        return player != null && player.isAlive();
    }

    @Override
    public boolean isPlayingPath(String path) {
        return player != null && player.isPlayingPath(path);
    }

    /** 当前正在播放 & 来自指定数据源 */
    public boolean isPlayingFileFrom(String path, long splitUncompress) {
        return player != null && player.isPlayingFileFrom(path, splitUncompress);
    }

    @Override
    protected void setSpeakerOn(boolean speakerOn) {
        // Affects only a thread that exists and is not stopped; otherwise the call does nothing.
        if (player != null && !player.isStopped()) {
            if (speakerOn) {
                player.setStreamType(AudioManager.MODE_NORMAL);
            } else {
                player.setStreamType(AudioManager.STREAM_MUSIC);
            }
        }
    }

    @Override
    protected String getTag() {
        return "SpeexPlayer";
    }

    /**
     * Stops and then releases the thread and clears the field, so a second call does nothing.
     */
    public synchronized void release() {
        if (player != null) {
            player.stopPlay();
            player.release();
            player = null;
        }
    }

    @Override
    protected synchronized void startPlayback(final String path, long splitUncompress, PlayObserver completionListener, boolean continuousPlay) {
        initCachePath();
        // Without a cache directory the request is dropped silently and the queue is left as it
        // was.
        if (cachePath != null) {
            // 播放中
            if (isPlayingFileFrom(path, splitUncompress)) {
                // Returning here leaves both the queue and the running thread untouched.
                return;
            }

            // A play that is not continuous discards queued items first; continuous playback keeps
            // them.
            if (!continuousPlay) {
                clearQueue();
            }

            if (Logger.isEnabled()) {
                Logger.debugWithTag(getTag(), "start play path:" + path);
            }

            // release is synchronized too, and Java monitors are reentrant, so this call does not
            // block while startPlayback holds the lock.
            release();

            SoundManager.getInstance().getPlayer().stop();

            // The inherited currentPath and currentPosition are set before the new thread starts.
            currentPath = path;
            currentPosition = splitUncompress;

            registerSensor();

            // The listener wraps the caller's observer together with the continuousPlay flag, and
            // the thread is created on STREAM_MUSIC.
            player = new SpeexPlayThread(AppContext.getContext(), path,
                    cachePath, new CompletionListener(completionListener, continuousPlay), AudioManager.STREAM_MUSIC, true, splitUncompress);

            player.start();
        }
    }
}

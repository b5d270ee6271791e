/*
 * Plays sound effects and tracks for subclasses, posting each play, pause, resume and destroy
 * request to the EffectHandler built from the given name instead of doing the work on the caller's
 * thread. A request goes either through a lazily created MediaPlayer or through a lazily created
 * SoundPool. For SoundPool, the first request for a path only starts loading it and records its
 * sample id and loop flag; SoundLoadListener plays it when loading completes, and later requests
 * play the cached id directly. Subclasses use isPreloaded to claim requests that were already
 * handled elsewhere. The player follows volume changes through the event bus from construction
 * until destroy.
 */
package com.kwai.sogame.subbus.playstation.sound;

import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.text.TextUtils;

import com.kwai.chat.components.clogic.async.CustomHandlerThread;
import com.kwai.chat.components.clogic.base.AppBiz;
import com.kwai.chat.components.clogic.event.EventBusProxy;
import com.kwai.chat.components.log.MyLog;
import com.kwai.sogame.combus.SoundSettings;
import com.kwai.sogame.combus.event.VolumeChangeEvent;
import com.kwai.sogame.subbus.playstation.data.PlaySoundData;

import java.util.HashMap;

import org.greenrobot.eventbus.Subscribe;

public abstract class BaseEffectPlayer {
    /**
     * getSoundPool creates this lazily. release only drops the reference, while releaseSoundPool
     * frees the pool itself.
     */
    private SoundPool soundPool;
    private MediaPlayer mediaPlayer;
    private final Object soundPoolLock = new Object();
    private final Object mediaPlayerLock = new Object();
    /**
     * Maps a sound path to the sample id returned by SoundPool.load. An entry means a load was
     * started, not that it finished.
     */
    private final HashMap<String, Integer> soundIds = new HashMap<>();
    /**
     * Loop choice per sample id. SoundLoadListener reads it when that sample's load completes.
     */
    private final HashMap<Integer, Boolean> loopFlags = new HashMap<>();

    private CustomHandlerThread handler;
    protected volatile String currentPath;
    /**
     * Stream id of the last SoundPool play made from the cached-id branch of play2, or -1 before
     * one starts; pause2 stops this stream. Sounds started by SoundLoadListener are not recorded
     * here.
     */
    protected volatile int streamId = -1;
    /**
     * Set on the first play request that passes the checks, so SoundSettings.initSound runs once
     * per player.
     */
    protected boolean audioInitialized = false;

    /**
     * Registering here means the player receives VolumeChangeEvent from creation until destroy
     * unregisters it.
     */
    public BaseEffectPlayer(String name) {
        EventBusProxy.register(this);
        handler = new EffectHandler(this, name);
    }

    protected abstract boolean isPreloaded(PlaySoundData request);

    /**
     * Double-checked lazy creation. The player starts on the music stream, with the current sound
     * volume on both channels.
     */
    protected MediaPlayer getMediaPlayer() {
        if (mediaPlayer == null) {
            synchronized (mediaPlayerLock) {
                if (mediaPlayer == null) {
                    mediaPlayer = new MediaPlayer();
                    mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                    mediaPlayer.setVolume(SoundSettings.getSoundVolume(), SoundSettings.getSoundVolume());
                }
            }
        }
        return mediaPlayer;
    }

    protected CustomHandlerThread getHandler() {
        return handler;
    }

    protected SoundPool getSoundPool() {
        if (soundPool == null) {
            synchronized (soundPoolLock) {
                if (soundPool == null) {
                    // Allows at most 4 simultaneous streams on the music stream, with srcQuality
                    // 0.
                    soundPool = new SoundPool(4, AudioManager.STREAM_MUSIC, 0);

                    soundPool.setOnLoadCompleteListener(new SoundLoadListener(this));
                }
            }
        }
        return soundPool;
    }

    /**
     * Drops the pool reference without releasing it (destroy calls releaseSoundPool first), stops
     * and frees the MediaPlayer, and forgets every cached sample id so later requests load again.
     */
    protected void release() {
        synchronized (soundPoolLock) {
            soundPool = null;
        }
        synchronized (mediaPlayerLock) {
            if (mediaPlayer != null) {
                mediaPlayer.stop();
                mediaPlayer.release();
                mediaPlayer = null;
            }
        }
        synchronized (soundIds) {
            soundIds.clear();
        }
        currentPath = null;
    }

    protected boolean hasSoundId(String soundPath) {
        synchronized (soundIds) {
            return soundIds.containsKey(soundPath);
        }
    }

    protected void putSoundId(String soundPath, int soundId) {
        synchronized (soundIds) {
            soundIds.put(soundPath, soundId);
        }
    }

    /**
     * Unboxes the stored id, so callers must check hasSoundId first, as play2 does.
     */
    private int getSoundId(String soundPath) {
        synchronized (soundIds) {
            return soundIds.get(soundPath);
        }
    }

    protected void setLoopFlag(int soundId, boolean loop) {
        synchronized (loopFlags) {
            loopFlags.put(soundId, loop);
        }
    }

    /**
     * Unboxes the stored flag, so setLoopFlag must already have stored a value for this id.
     */
    protected boolean isLoopFlag(int soundId) {
        synchronized (loopFlags) {
            return loopFlags.get(soundId);
        }
    }

    /**
     * Errors while releasing are logged and swallowed, so destroy still goes on to call release().
     */
    protected void releaseSoundPool() {
        try {
            if (soundPool != null) {
                soundPool.release();
            }
        } catch (Throwable t) {
            MyLog.error("releaseSoundPool exception");
        }
    }

    @Subscribe
    public void onEvent(VolumeChangeEvent event) {
        if (event != null) {
            getMediaPlayer().setVolume(SoundSettings.getSoundVolume(), SoundSettings.getSoundVolume());
        }
    }

    /**
     * All work runs on the handler. isPreloaded is called before the null and empty-path check, so
     * it must accept null data.
     */
    public void play2(PlaySoundData data) {
        handler.post(() -> {
            if (isPreloaded(data)) {
                return;
            }
            if (data == null || TextUtils.isEmpty(data.path)) {
                return;
            }
            if (!audioInitialized) {
                audioInitialized = true;
                SoundSettings.initSound();
            }
            // Each MediaPlayer request resets the player, replacing whatever was playing, and
            // prepares synchronously on the handler thread.
            if (data.useMediaPlayer) {
                currentPath = data.path;
                getMediaPlayer().reset();
                try {
                    // A path starting with assets/ is opened through the AssetManager with that
                    // text removed; for example, assets/sfx/a.mp3 opens sfx/a.mp3. Other paths go
                    // to setDataSource unchanged.
                    if (currentPath.startsWith("assets/")) {
                        AssetFileDescriptor afd = AppBiz.getContext().getResources().getAssets().openFd(currentPath.replace("assets/", ""));
                        getMediaPlayer().setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
                        afd.close();
                    } else {
                        getMediaPlayer().setDataSource(currentPath);
                    }
                    getMediaPlayer().setLooping(data.loop);
                    getMediaPlayer().prepare();
                    // seekTo follows prepare because MediaPlayer accepts seeks only once prepared.
                    // Any failure is logged and the request is dropped.
                    getMediaPlayer().seekTo(data.seekPosition);
                    getMediaPlayer().start();
                } catch (Exception e) {
                    MyLog.error("play2 mediaPlayer exception: " + e.getMessage());
                }
            } else { // soundpool
                if (hasSoundId(data.path)) {
                    int soundId = getSoundId(data.path);
                    // SoundPool loop count: -1 repeats forever and 0 plays once.
                    int loopTimes = data.loop ? -1 : 0;
                    try {
                        // Plays at the SoundSettings volume on both channels, with priority 0 and
                        // normal rate 1.0. Failures are ignored.
                        streamId = getSoundPool().play(soundId, SoundSettings.getSoundVolume(), SoundSettings.getSoundVolume(), 0, loopTimes, 1.0f);
                    } catch (Exception e) {
                    }
                } else {
                    // The first request for a path only loads it. SoundLoadListener plays it once
                    // loading succeeds, using the loop flag stored here.
                    try {
                        int playSoundId;
                        if (data.path.startsWith("assets/")) {
                            AssetFileDescriptor afd = AppBiz.getContext().getResources().getAssets().openFd(data.path.replace("assets/", ""));
                            playSoundId = getSoundPool().load(afd, 1);
                            afd.close();
                        } else {
                            playSoundId = getSoundPool().load(data.path, 1);
                        }
                        setLoopFlag(playSoundId, data.loop);
                        putSoundId(data.path, playSoundId);
                    } catch (Exception e) {
                    }
                }
            }
        });
    }

    /**
     * Stops, rather than pauses, the tracked SoundPool stream, so resume cannot continue it. The
     * MediaPlayer, created here if absent, is paused only while it is playing.
     */
    public void pause2() {
        handler.post(() -> {
            try {
                if (-1 != streamId) {
                    getSoundPool().stop(streamId);
                }
                if (getMediaPlayer().isPlaying()) {
                    getMediaPlayer().pause();
                }
            } catch (Exception ignored) {
            }
        });
    }

    /**
     * Restarts only the MediaPlayer. Exceptions such as calling start while unprepared are
     * ignored.
     */
    public void resume() {
        handler.post(() -> {
            try {
                getMediaPlayer().start();
            } catch (Exception ignored) {
            }
        });
    }

    /**
     * Unregisters immediately so no further volume events arrive, while freeing the pool and the
     * player happens later on the handler.
     */
    public void destroy() {
        EventBusProxy.unregister(this);
        handler.post(() -> {
            releaseSoundPool();
            release();
        });
    }
}

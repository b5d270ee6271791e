/*
 * Plays sounds in two ways on a named handler. Background tracks stream through one lazily built
 * MediaPlayer. Short effects go through a lazily built SoundPool that caches sample ids by path.
 * play2, pause2, resume and destroy only post work to that handler, so their bodies run there
 * rather than on the caller's thread. SoundLoadListener plays an effect once its first load
 * completes, using the loop flag stored at load time. Subclasses drop requests through shouldSkip,
 * and each instance registers on the event bus so an IdleEvent reapplies the music volume.
 */
package com.kwai.sogame.subbus.playstation.effect;

import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.text.TextUtils;

import com.kwai.chat.components.clogic.async.LooperHandler;
import com.kwai.chat.components.clogic.base.AppContext;
import com.kwai.chat.components.clogic.event.EventBusUtils;
import com.kwai.chat.components.log.Logger;
import com.kwai.sogame.combus.SoundVolumeManager;
import com.kwai.sogame.combus.event.IdleEvent;
import com.kwai.sogame.subbus.playstation.data.PlayEffectParams;

import java.util.HashMap;

import org.greenrobot.eventbus.Subscribe;

/**
 * 简易的内部音频播放器
 */
public abstract class AbstractSoundPlayer {

    /**
     * Both players are created with double-checked locking, which is why they are volatile and
     * each has its own lock object.
     */
    private volatile SoundPool soundPool;
    private final Object soundPoolLock = new Object();
    private volatile MediaPlayer mediaPlayer;
    private final Object mediaPlayerLock = new Object();
    /**
     * Maps a sound path to its SoundPool sample id. An entry is added as soon as loading starts,
     * not when it finishes.
     */
    private final HashMap<String, Integer> soundIdsByPath = new HashMap<>();
    /**
     * Loop flag per sample id, which SoundLoadListener reads when the load completes.
     */
    private final HashMap<Integer, Boolean> loopFlags = new HashMap<>();
    protected volatile String currentSource;
    /**
     * Stream id of the latest SoundPool play, or -1 before any play. pause2 stops only this one
     * stream.
     */
    protected volatile int playingStreamId = -1;
    private LooperHandler handler;
    /**
     * Set on the first accepted play, so SoundVolumeManager.savePlayingMusicState runs once per
     * instance.
     */
    protected boolean initialized = false;

    public AbstractSoundPlayer(String name) {
        EventBusUtils.register(this);
        // SoundHandler's handleMessage is empty, so only runnables posted through post2 do work on
        // it.
        handler = new SoundHandler(this, name);
    }

    protected MediaPlayer getMediaPlayer() {
        if (mediaPlayer == null) {
            synchronized (mediaPlayerLock) {
                if (mediaPlayer == null) {
                    mediaPlayer = new MediaPlayer();
                    mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                    // Both channels start at the current music volume ratio.
                    mediaPlayer.setVolume(SoundVolumeManager.getMusicVolumeRatio(), SoundVolumeManager.getMusicVolumeRatio());
                }
            }
        }
        return mediaPlayer;
    }

    protected LooperHandler getHandler(){
        return handler;
    }

    protected SoundPool getSoundPool() {
        if (soundPool == null) {
            synchronized (soundPoolLock) {
                if (soundPool == null) {
                    // Up to 4 streams can play at once, all on STREAM_MUSIC.
                    soundPool = new SoundPool(4, AudioManager.STREAM_MUSIC, 0);
                    // The listener is attached before any load call, so the first load's
                    // completion cannot be missed.
                    soundPool.setOnLoadCompleteListener(new SoundLoadListener(this));
                }
            }
        }
        return soundPool;
    }

    /**
     * Drops the pool reference without releasing it, so releaseSoundPool has to run first, as it
     * does in destroy. The MediaPlayer is stopped, released and cleared, and the id cache is
     * emptied so later plays load their sounds again.
     */
    protected void releaseResources() {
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
        synchronized (soundIdsByPath) {
            soundIdsByPath.clear();
        }
        currentSource = null;
    }

    protected boolean isSoundLoaded(String key) {
        synchronized (soundIdsByPath) {
            return soundIdsByPath.containsKey(key);
        }
    }

    protected void putSoundId(String key, int soundId) {
        synchronized (soundIdsByPath) {
            soundIdsByPath.put(key, soundId);
        }
    }

    private int getSoundId(String key) {
        synchronized (soundIdsByPath) {
            return soundIdsByPath.get(key);
        }
    }

    protected void setLoopFlag(int soundId, boolean flag) {
        synchronized (loopFlags) {
            loopFlags.put(soundId, flag);
        }
    }

    protected boolean isLooping(int soundId) {
        synchronized (loopFlags) {
            return loopFlags.get(soundId);
        }
    }

    /**
     * The Throwable catch means a failing release still lets destroy go on to releaseResources.
     */
    protected void releaseSoundPool() {
        try {
            if (soundPool != null) {
                soundPool.release();
            }
        } catch (Throwable e) {
            Logger.error("releaseSoundPool exception");
        }
    }

    @Subscribe
    public void onEvent(IdleEvent event) {
        if (event != null) {
            // Any non-null IdleEvent reapplies the current music ratio, and this creates the
            // MediaPlayer if it does not exist yet.
            getMediaPlayer().setVolume(SoundVolumeManager.getMusicVolumeRatio(), SoundVolumeManager.getMusicVolumeRatio());
        }
    }

    public void play2(final PlayEffectParams params) {
        handler.post2(() -> {
            // shouldSkip runs on the handler before the null and empty-path checks, so subclasses
            // must accept null params.
            if (shouldSkip(params)) {
                return;
            }
            if (params != null && !TextUtils.isEmpty(params.soundpath)) {
                // The first request with a non-empty path saves the music playing state. destroy
                // does not reset the flag.
                if (!initialized) {
                    initialized = true;
                    SoundVolumeManager.savePlayingMusicState();
                }
                if (params.isBackground) {
                    // Background path: currentSource records the track, and reset returns the
                    // shared MediaPlayer to idle so a new data source can be set even while it is
                    // playing.
                    currentSource = params.soundpath;
                    getMediaPlayer().reset();
                    try {
                        // Paths starting with assets/ are opened from the app assets with that
                        // prefix removed, so assets/bgm.mp3 opens bgm.mp3. Other paths go straight
                        // to setDataSource.
                        if (currentSource.startsWith("assets/")) {
                            AssetFileDescriptor descriptor = AppContext.getContext().getResources().getAssets().openFd(currentSource.replace("assets/", ""));
                            try {
                                getMediaPlayer().setDataSource(descriptor.getFileDescriptor(), descriptor.getStartOffset(), descriptor.getLength());
                            } finally {
                                // The descriptor is closed once setDataSource returns, and the
                                // player keeps its own reference to the file.
                                descriptor.close();
                            }
                        } else {
                            getMediaPlayer().setDataSource(currentSource);
                        }
                        getMediaPlayer().setLooping(params.isLoop);
                        getMediaPlayer().prepare();
                        // prepare is synchronous, so seekTo and start can follow at once; playback
                        // begins params.startTime milliseconds into the track.
                        getMediaPlayer().seekTo(params.startTime);
                        getMediaPlayer().start();
                    } catch (Exception e) {
                    }
                } else {
                    // Cached path: the existing sample plays at once. Loop -1 repeats forever and
                    // 0 plays once, so isLoop true gives -1.
                    if (isSoundLoaded(params.soundpath)) {
                        int id = getSoundId(params.soundpath);
                        int loop = (params.isLoop ? -1 : 0);
                        try {
                            playingStreamId = getSoundPool().play(id, SoundVolumeManager.getMusicVolumeRatio(), SoundVolumeManager.getMusicVolumeRatio(), 0, loop, 1);
                        } catch (Exception e) {
                        }
                    } else {
                        // 首次加载，加载完成后由 SoundLoadListener 播放
                        try {
                            int id;
                            if (params.soundpath.startsWith("assets/")) {
                                AssetFileDescriptor descriptor = AppContext.getContext().getResources().getAssets().openFd(params.soundpath.replace("assets/", ""));
                                try {
                                    // load returns the sample id right away while decoding goes on
                                    // in the background; its completion reaches SoundLoadListener.
                                    id = getSoundPool().load(descriptor, 1);
                                } finally {
                                    descriptor.close();
                                }
                            } else {
                                id = getSoundPool().load(params.soundpath, 1);
                            }
                            // Nothing is played here. This first request is heard only when
                            // loading succeeds and SoundLoadListener reads this flag.
                            setLoopFlag(id, params.isLoop);
                            putSoundId(params.soundpath, id);
                        } catch (Exception e) {
                        }
                    }
                }
            }
        });
    }

    public void pause2() {
        handler.post2(() -> {
            try {
                // -1 means no effect stream has been started yet.
                if (-1 != playingStreamId) {
                    getSoundPool().stop(playingStreamId);
                }
                // Only a playing track is paused, and a later resume continues it from that
                // position.
                if (getMediaPlayer().isPlaying()) {
                    getMediaPlayer().pause();
                }
            } catch (Exception e) {
            }
        });
    }

    public void resume() {
        handler.post2(() -> {
            try {
                // Any exception from start is ignored, for example on a player with no prepared
                // track.
                getMediaPlayer().start();
            } catch (Exception e) {
            }
        });
    }

    public void destroy() {
        handler.post2(() -> {
            // releaseSoundPool must run first, because releaseResources nulls the pool field that
            // it reads.
            releaseSoundPool();
            releaseResources();
        });
    }

    /**
     * Called on the handler for every play2 request; returning true drops the request before
     * anything is loaded or played.
     */
    protected abstract boolean shouldSkip(PlayEffectParams params);

}

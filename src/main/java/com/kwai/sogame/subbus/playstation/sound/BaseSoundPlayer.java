/*
 * Plays game effects and music on one worker thread, using a single MediaPlayer for music and a
 * SoundPool for short effects. Public calls only post Runnables to that thread, so play, pause,
 * resume and teardown run in the order requested. Effects are loaded on first request and cached
 * by path. Music volume is reapplied on AudioSettingChangeEvent until destroy unregisters and
 * frees both players.
 */
package com.kwai.sogame.subbus.playstation.sound;

import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.text.TextUtils;

import com.kwai.chat.components.clogic.app.AppContextHolder;
import com.kwai.chat.components.clogic.event.EventBusProxy;
import com.kwai.chat.components.clogic.thread.CustomHandlerThread;
import com.kwai.chat.components.log.MyLog;
import com.kwai.sogame.combus.AudioSetting;
import com.kwai.sogame.combus.event.AudioSettingChangeEvent;
import com.kwai.sogame.subbus.playstation.data.PlayEffectData;

import java.util.HashMap;

import org.greenrobot.eventbus.Subscribe;

public abstract class BaseSoundPlayer {

    private final Object soundPoolLock = new Object();
    private final Object mediaPlayerLock = new Object();
    /**
     * Maps a path to the id SoundPool.load returned; the entry is added as soon as load is called,
     * before loading completes.
     */
    private final HashMap<String, Integer> soundIdsByPath = new HashMap<>();
    private final HashMap<Integer, Boolean> loopingById = new HashMap<>();

    private CustomHandlerThread workHandler;
    protected volatile String currentPath;
    /**
     * Stream id from the latest SoundPool.play call, or -1 if nothing has played; pause2 stops
     * only this stream.
     */
    protected volatile int playingStreamId = -1;
    /**
     * Set by the first effect that passes the checks, so AudioSetting.onSoundStart fires only
     * while this flag is still false.
     */
    protected boolean sessionStarted = false;

    private SoundPool soundPool = null;
    private MediaPlayer mediaPlayer = null;

    /**
     * Registers on the event bus immediately and creates the named worker thread that all public
     * calls post to.
     */
    public BaseSoundPlayer(String workName) {
        EventBusProxy.register(this);
        workHandler = new PlayerHandler(this, workName);
    }

    /**
     * Lazily builds the music player under mediaPlayerLock, on the music stream with the current
     * AudioSetting volume on both channels.
     */
    protected MediaPlayer getMediaPlayer() {
        if (mediaPlayer == null) {
            synchronized (mediaPlayerLock) {
                if (mediaPlayer == null) {
                    mediaPlayer = new MediaPlayer();
                    mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                    mediaPlayer.setVolume(AudioSetting.getVolume(), AudioSetting.getVolume());
                }
            }
        }
        return mediaPlayer;
    }

    protected CustomHandlerThread getWorkHandler() {
        return workHandler;
    }

    protected SoundPool getSoundPool() {
        if (soundPool == null) {
            synchronized (soundPoolLock) {
                if (soundPool == null) {
                    soundPool = new SoundPool(4, AudioManager.STREAM_MUSIC, 0);
                    soundPool.setOnLoadCompleteListener(new SoundLoadListener(this));
                }
            }
        }

        return soundPool;
    }

    /**
     * Drops the pool reference, stops and frees the music player, and empties the path cache, so
     * the next play builds fresh players and loads every effect again.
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

        synchronized (soundIdsByPath) {
            soundIdsByPath.clear();
        }
        currentPath = null;
    }

    protected boolean isSoundLoaded(String path) {
        synchronized (soundIdsByPath) {
            return soundIdsByPath.containsKey(path);
        }
    }

    protected void cacheSoundId(String path, int soundId) {
        synchronized (soundIdsByPath) {
            soundIdsByPath.put(path, soundId);
        }
    }

    /**
     * Unboxes the cached id, so callers check isSoundLoaded first, as playEffect does.
     */
    private int getSoundId(String path) {
        synchronized (soundIdsByPath) {
            return soundIdsByPath.get(path);
        }
    }

    protected void setSoundLooping(int soundId, boolean looping) {
        synchronized (loopingById) {
            loopingById.put(soundId, looping);
        }
    }

    protected boolean isSoundLooping(int soundId) {
        synchronized (loopingById) {
            return loopingById.get(soundId);
        }
    }

    protected void releaseSoundPool() {
        try {
            if (soundPool != null) {
                soundPool.release();
            }
        } catch (Throwable e) {
            MyLog.e("releaseSoundPool exception");
        }
    }

    /**
     * Only the music player is updated here; effects take the volume at their next play call.
     */
    @Subscribe
    public void onEvent(AudioSettingChangeEvent event) {
        if (event != null) {
            getMediaPlayer().setVolume(AudioSetting.getVolume(), AudioSetting.getVolume());
        }
    }

    public void playEffect(PlayEffectData effect) {
        workHandler.post(() -> {
            // Skipped effects and those with an empty path return before any audio state changes.
            if (shouldSkip(effect)) {
                return;
            }

            if (effect == null || TextUtils.isEmpty(effect.path)) {
                return;
            }
            if (!sessionStarted) {
                sessionStarted = true;
                AudioSetting.onSoundStart();
            }

            // Music replaces whatever the single MediaPlayer held: reset, new source, loop flag,
            // prepare, seek, start.
            if (effect.isMusic) {
                currentPath = effect.path;
                getMediaPlayer().reset();
                try {
                    // An assets/ prefix reads from the APK assets, e.g. "assets/bgm/a.mp3" opens
                    // "bgm/a.mp3"; any other path goes to setDataSource as a file path or URI.
                    if (currentPath.startsWith("assets/")) {
                        AssetFileDescriptor afd = AppContextHolder.getContext().getResources().getAssets().openFd(currentPath.replace("assets/", ""));
                        try {
                            getMediaPlayer().setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
                        } finally {
                            afd.close();
                        }
                    } else {
                        getMediaPlayer().setDataSource(currentPath);
                    }

                    getMediaPlayer().setLooping(effect.loop);
                    getMediaPlayer().prepare();
                    getMediaPlayer().seekTo(effect.seekPosition);
                    getMediaPlayer().start();
                } catch (Exception e) {
                    MyLog.e("play music exception: " + e);
                    currentPath = null;
                }
            } else {
                if (isSoundLoaded(effect.path)) {
                    int soundID = getSoundId(effect.path);
                    // loop=true gives -1, which SoundPool repeats until stopped; false gives 0, a
                    // single play.
                    int repeat = (effect.loop ? -1 : 0);
                    try {
                        playingStreamId = getSoundPool().play(soundID,
                                AudioSetting.getVolume(),
                                AudioSetting.getVolume(), 0, repeat, 1f);
                    } catch (Exception e) {
                    }
                } else {
                    // The first request for a path only starts the asynchronous load and caches
                    // its id; this call plays nothing, and completion goes to the listener set in
                    // getSoundPool.
                    try {
                        int loadSoundID;
                        if(effect.path.startsWith("assets/")){
                            AssetFileDescriptor afd = AppContextHolder.getContext().getResources().getAssets().openFd(effect.path.replace("assets/",""));
                            try {
                                loadSoundID = getSoundPool().load(afd, 1);
                            } finally {
                                afd.close();
                            }
                        }else{
                            loadSoundID = getSoundPool().load(effect.path, 1);
                        }

                        setSoundLooping(loadSoundID, effect.loop);
                        cacheSoundId(effect.path, loadSoundID);
                    } catch (Exception e) {
                    }
                }
            }
        });
    }

    /**
     * Stops, rather than pauses, the latest effect stream and pauses music if it is playing;
     * errors are ignored.
     */
    public void pause2() {
        workHandler.post(() ->{
            try {
                if (-1 != playingStreamId) {
                    getSoundPool().stop(playingStreamId);
                }
                if (getMediaPlayer().isPlaying()) {
                    getMediaPlayer().pause();
                }

            } catch (Exception e) {

            }
        });
    }

    /**
     * Restarts only the music player; stopped effect streams are not resumed.
     */
    public void resume() {
        workHandler.post(() -> {
            try {
                getMediaPlayer().start();
            } catch (Exception e) {

            }
        });
    }

    /**
     * Unregisters at once, but frees the players on the worker thread after work already queued.
     * releaseSoundPool runs before release, which nulls the pool field it reads.
     */
    public void destroy() {
        EventBusProxy.unregister(this);
        workHandler.post(() -> {
            releaseSoundPool();
            release();
        });
    }

    /**
     * Hook run on the worker thread before any other check; returning true drops the effect.
     */
    protected abstract boolean shouldSkip(PlayEffectData effect);

}

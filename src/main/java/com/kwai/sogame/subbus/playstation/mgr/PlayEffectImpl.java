/*
 * Base player for game audio, with one MediaPlayer for background music and one SoundPool for
 * short effects. Both are created lazily. Public requests are queued onto a handler thread owned
 * by each instance. An effect is loaded on its first request, and the SoundPool load-complete
 * listener plays it when loading finishes; later requests for the same path play the stored sample
 * id straight away. Stopping releases both players and clears the path map. Subclasses decide
 * through needRemotePlay whether a request is handled elsewhere instead of played here.
 */
package com.kwai.sogame.subbus.playstation.mgr;

import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Message;
import android.text.TextUtils;

import com.kwai.chat.components.clogic.async.AsyncTaskManager;
import com.kwai.chat.components.clogic.async.CustomHandlerThread;
import com.kwai.chat.components.clogic.data.GlobalData;
import com.kwai.chat.components.clogic.event.EventBusProxy;
import com.kwai.chat.components.mylogger.MyLog;
import com.kwai.sogame.combus.SoundVolumeManager;
import com.kwai.sogame.combus.event.GameSoundVolumeChangeEvent;
import com.kwai.sogame.subbus.playstation.data.PlayEffectParams;

import java.util.HashMap;

import org.greenrobot.eventbus.Subscribe;

public abstract class PlayEffectImpl {

    /**
     * Maximum number of effect streams the SoundPool plays at once.
     */
    private static final int MAX_STREAM_COUNT = 4;

    /* 音效(SoundPool) */
    private final Object SP_LOCK = new Object();
    private final Object MP_LOCK = new Object();
    /**
     * Path to SoundPool sample id; the entry is added as soon as load() returns, not when loading
     * completes.
     */
    private final HashMap<String, Integer> PATH_2_LOADID_MAP = new HashMap<>();
    /**
     * Sample id to loop flag, read by the load-complete listener to pick -1 (loop forever) or 0
     * (play once).
     */
    private final HashMap<Integer, Boolean> LOADID_LOOP_MAP = new HashMap<>();
    private SoundPool mSoundPool;
    private MediaPlayer mBGMediaPlayer;
    /**
     * Set on the handler thread when background music starts; null when no music is set, after a
     * failed start or after reset.
     */
    protected volatile String mCurrentBGPath;
    /**
     * Stream id of the last effect played from the cache; -1 means none yet, and effects started
     * by the load-complete listener never update it.
     */
    protected volatile int mSoundStreamId = -1;
    /**
     * Read and written only on the handler thread.
     */
    protected boolean mHasCheckMusicPlaying = false;
    private CustomHandlerThread mHandlerThread;

    public PlayEffectImpl(String annotation) {
        EventBusProxy.register(this);
        // Messages are ignored; all work enters through post().
        mHandlerThread = new CustomHandlerThread(annotation) {
            @Override
            protected void processMessage(Message msg) {
            }
        };
    }

    /**
     * Double-checked lazy creation; the volume is taken from the current music ratio when the
     * player is created.
     */
    protected MediaPlayer getBGMediaPlayer() {
        if (mBGMediaPlayer == null) {
            synchronized (MP_LOCK) {
                if (mBGMediaPlayer == null) {
                    mBGMediaPlayer = new MediaPlayer();
                    mBGMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                    mBGMediaPlayer.setVolume(SoundVolumeManager.getMusicVolumeRatio(),
                            SoundVolumeManager.getMusicVolumeRatio());
                }
            }
        }
        return mBGMediaPlayer;
    }

    protected CustomHandlerThread getHandlerThread() {
        return mHandlerThread;
    }

    protected SoundPool getSoundPool() {
        if (mSoundPool == null) {
            synchronized (SP_LOCK) {
                if (mSoundPool == null) {
                    // The 0 is the sample-rate quality argument of the SoundPool constructor.
                    mSoundPool = new SoundPool(MAX_STREAM_COUNT, AudioManager.STREAM_MUSIC, 0);
                    mSoundPool.setOnLoadCompleteListener(new SoundPool
                            .OnLoadCompleteListener() {
                        @Override
                        public void onLoadComplete(final SoundPool soundPool, final int sampleId,
                                int status) {
                            // The load status is not checked; playback is handed to another task
                            // with music volume, priority 0 and rate 1.
                            Runnable runnable = () -> {
                                int loop = (isIdLoop(sampleId) ? -1 : 0);
                                soundPool.play(sampleId, SoundVolumeManager
                                                .getMusicVolumeRatio(),
                                        SoundVolumeManager.getMusicVolumeRatio(), 0, loop, 1);
                            };

                            AsyncTaskManager.exeUrgentTask(runnable);
                        }
                    });
                }
            }
        }

        return mSoundPool;
    }

    /**
     * Drops the SoundPool reference without releasing it, so releaseSoundPool must run first, as
     * it does in stop and stopSync. The path map is cleared so effects load again, but the loop
     * map is kept.
     */
    protected void reset() {
        synchronized (SP_LOCK) {
            mSoundPool = null;
        }

        synchronized (MP_LOCK) {
            if (mBGMediaPlayer != null) {
                mBGMediaPlayer.stop();
                mBGMediaPlayer.release();
                mBGMediaPlayer = null;
            }
        }

        synchronized (PATH_2_LOADID_MAP) {
            PATH_2_LOADID_MAP.clear();
        }

        mCurrentBGPath = null;
    }

    protected boolean isLoaded(final String path) {
        synchronized (PATH_2_LOADID_MAP) {
            return PATH_2_LOADID_MAP.containsKey(path);
        }
    }

    protected void add(final String path, final int loadId) {
        synchronized (PATH_2_LOADID_MAP) {
            PATH_2_LOADID_MAP.put(path, loadId);
        }
    }

    /**
     * Unboxes the stored id; callers check isLoaded first.
     */
    private int getLoadId(final String path) {
        synchronized (PATH_2_LOADID_MAP) {
            return PATH_2_LOADID_MAP.get(path);
        }
    }

    protected void addIdLoopMap(final int loadId, final boolean loop) {
        synchronized (LOADID_LOOP_MAP) {
            LOADID_LOOP_MAP.put(loadId, loop);
        }
    }

    protected boolean isIdLoop(final int loadId) {
        synchronized (LOADID_LOOP_MAP) {
            return LOADID_LOOP_MAP.get(loadId);
        }
    }

    /**
     * A release failure is only logged, so reset still runs afterwards.
     */
    protected void releaseSoundPool() {
        try {
            if (mSoundPool != null) {
                mSoundPool.release();
            }
        } catch (Throwable e) {
            MyLog.e("releaseSoundPool exception");
        }
    }

    /**
     * 声音变化时，修改音量
     */
    @Subscribe
    public void onEvent(GameSoundVolumeChangeEvent event) {
        // Only the music player's volume changes, and the player is created if none exists; effect
        // streams keep the volume they started with.
        if (event != null) {
            getBGMediaPlayer().setVolume(SoundVolumeManager
                            .getMusicVolumeRatio(),
                    SoundVolumeManager.getMusicVolumeRatio());
        }
    }

    public void destroy() {
        EventBusProxy.unregister(this);
        mHandlerThread.destroy();
    }

    /**
     * needRemotePlay runs before the null check, so subclasses must accept null params;
     * savePlayingMusicState runs before the first local playback.
     */
    public void play(final PlayEffectParams params) {
        mHandlerThread.post(() -> {
            if (needRemotePlay(params)) {
                return;
            }
            if (params == null || TextUtils.isEmpty(params.soundpath)) {
                return;
            }
            // Touched only on the handler thread, so savePlayingMusicState runs once per
            // instance.
            if (!mHasCheckMusicPlaying) {
                mHasCheckMusicPlaying = true;
                SoundVolumeManager.savePlayingMusicState();
            }

            // A new background path replaces the current one. The player is reset, then prepared
            // synchronously on the handler thread, sought to startTime and started.
            if (params.isBackground) {
                mCurrentBGPath = params.soundpath;
                getBGMediaPlayer().reset();
                try {
                    // The asset prefix is stripped for AssetManager.openFd; for example
                    // "assets/bgm/a.mp3" opens "bgm/a.mp3".
                    if (mCurrentBGPath.startsWith("assets/")) {
                        AssetFileDescriptor afd = GlobalData.app().getResources().getAssets()
                                .openFd(mCurrentBGPath.replace("assets/", ""));
                        getBGMediaPlayer().setDataSource(afd.getFileDescriptor(), afd
                                .getStartOffset(), afd.getLength());
                        afd.close();
                    } else {
                        getBGMediaPlayer().setDataSource(mCurrentBGPath);
                    }
                    getBGMediaPlayer().setLooping(params.isLoop);
                    getBGMediaPlayer().prepare();
                    getBGMediaPlayer().seekTo(params.startTime);
                    getBGMediaPlayer().start();
                } catch (Exception localException) {
                    MyLog.e("play background exception: " + localException);
                    mCurrentBGPath = null;
                }
            } else if (isLoaded(params.soundpath)) {
                int loadId = getLoadId(params.soundpath);
                // -1 loops forever and 0 plays once; errors from play are ignored.
                int loop = (params.isLoop ? -1 : 0);
                try {
                    mSoundStreamId = getSoundPool().play(loadId,
                            SoundVolumeManager
                                    .getMusicVolumeRatio(),
                            SoundVolumeManager.getMusicVolumeRatio(),
                            0, loop, 1);
                } catch (Exception localException) {
                }
            } else {
                // The first request only loads the effect; the load-complete listener plays it.
                // The loop flag is stored before the path entry.
                try {
                    int loadId;
                    if (params.soundpath.startsWith("assets/")) {
                        AssetFileDescriptor afd = GlobalData.app().getResources().getAssets()
                                .openFd(params.soundpath.replace("assets/", ""));
                        loadId = getSoundPool().load(afd, 1);
                        afd.close();
                    } else {
                        loadId = getSoundPool().load(params.soundpath, 1);
                    }
                    addIdLoopMap(loadId, params.isLoop);
                    add(params.soundpath, loadId);
                } catch (Exception localException) {
                    MyLog.e("load effect exception: " + localException);
                }
            }
        });
    }

    /**
     * The last cached-effect stream is stopped, not paused, and mSoundStreamId keeps its value;
     * music pauses only if it is playing.
     */
    public void pause() {
        mHandlerThread.post(() -> {
            try {
                if (-1 != mSoundStreamId) {
                    getSoundPool().stop(mSoundStreamId);
                }
                if (getBGMediaPlayer().isPlaying()) {
                    getBGMediaPlayer().pause();
                }
            } catch (Exception ex) {
            }
        });
    }

    /**
     * Restarts the music player; any error is ignored.
     */
    public void resume() {
        mHandlerThread.post(() -> {
            try {
                getBGMediaPlayer().start();
            } catch (Exception ex) {
            }
        });
    }

    /**
     * Runs after requests already queued; stopSync runs at once on the caller's thread instead.
     */
    public void stop() {
        mHandlerThread.post(() -> {
            releaseSoundPool();
            reset();
        });
    }

    public void stopSync() {
        releaseSoundPool();
        reset();
    }

    /**
     * Returns true when the request is handled elsewhere, which skips local playback.
     */
    protected abstract boolean needRemotePlay(PlayEffectParams params);
}

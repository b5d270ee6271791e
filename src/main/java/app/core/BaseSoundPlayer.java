/*
 * Plays sounds through two Android players: a SoundPool for short clips and a single MediaPlayer
 * for background tracks. The play2, pause2, resume and release calls queue their work on one named
 * worker thread, so they run in the order they were posted. releaseNow runs on the caller's thread
 * instead. Both players are built lazily with double-checked locking and discarded by
 * releaseResources, after which the next getter builds fresh ones. A clip's first play2 loads it
 * and starts it from the load-complete listener, while later plays reuse the cached sound id.
 * Subclasses can claim a request through shouldPlayLocally so that this class skips it.
 */
package app.core;

import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Message;
import android.text.TextUtils;

import com.kwai.chat.components.mylogger.Logger;
import com.kwai.sogame.combus.SoundVolumeManager;
import com.kwai.sogame.combus.event.RefreshEvent;
import com.kwai.sogame.subbus.playstation.data.SoundPlayParams;

import java.io.IOException;
import java.util.HashMap;

import org.greenrobot.eventbus.Subscribe;

/**
 * <ul>
 * 播放器SoundPool和MediaPlayer的封装，减少冗余代码的同时，focus on播放逻辑
 * </ul>
 */
public abstract class BaseSoundPlayer {
    /**
     * MediaPlayer和SoundPool所属成员及其状态
     */
    private final Object soundPoolLock = new Object();
    /**
     * Each player has its own lock so building one never waits on the other; both fields are
     * volatile so the unlocked first null check in the getters sees a fully built player.
     */
    private final Object mediaPlayerLock = new Object();
    private volatile SoundPool soundPool;
    private volatile MediaPlayer mediaPlayer;

    /**
     * Maps a sound path to the id SoundPool.load returned. Every access synchronizes on the map
     * itself, because the worker thread writes it while other threads may read it.
     */
    private final HashMap<String, Integer> loadedSoundIds = new HashMap<>();
    /**
     * Keyed by the sound id from SoundPool.load, despite the parameter name in setLooping2. The
     * load-complete listener reads the flag to pick the loop count.
     */
    private final HashMap<Integer, Boolean> loopingStreams = new HashMap<>();

    /**
     * 只支持单通道播放
     */
    protected volatile int streamId = -1;
    /**
     * Path last handed to the MediaPlayer; releaseResources sets it back to null.
     */
    protected volatile String currentPath;
    /**
     * Turns true on the first request that reaches a player, so notifyPlayStarted fires once;
     * nothing here resets it.
     */
    protected boolean started = false;

    /**
     * 只支持4路多重播放
     */
    private static final int MAX_STREAMS = 4;

    /**
     * 集中所有和MediaPlayer，SoundPool操作的工作线程
     */
    private ThreadHandler worker;

    /**
     * Registers for RefreshEvent volume updates, which destroy undoes. The worker's onMessage is
     * empty, so all work arrives as runnables through post2.
     */
    public BaseSoundPlayer(String name) {
        EventBusHelper.register2(this);
        worker = new ThreadHandler(name) {
            @Override
            protected void onMessage(Message msg) {
            }
        };
    }

    /**
     * Created with the music stream type and the current volume; later volume changes reach it
     * only through onEvent.
     */
    protected MediaPlayer getMediaPlayer() {
        if (mediaPlayer == null) {
            synchronized (mediaPlayerLock) {
                if (mediaPlayer == null) {
                    mediaPlayer = new MediaPlayer();
                    mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                    mediaPlayer.setVolume(SoundVolumeManager.getVolume(), SoundVolumeManager.getVolume());
                }
            }
        }
        return mediaPlayer;
    }

    protected ThreadHandler getWorker() {
        return worker;
    }

    /**
     * 使用double-check机制处理并发情况下的instance初始化，确保只有一个实例在运作
     */
    protected SoundPool getSoundPool() {
        // The listener plays a clip as soon as it finishes loading, which makes the first play2 of
        // a path sound without a second call. A nonzero status means the load failed, and nothing
        // plays. Loop -1 repeats until stopped and 0 plays once. Each play overwrites streamId, so
        // pause2 can stop only the latest stream.
        if (soundPool == null) {
            synchronized (soundPoolLock) {
                if (soundPool == null) {
                    soundPool = new SoundPool(MAX_STREAMS, AudioManager.STREAM_MUSIC, 0);
                    soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {

                        @Override
                        public void onLoadComplete(final SoundPool pool, final int sampleId, int status) {
                            if (status != 0) {
                                return;
                            }
                            ThreadPoolManager.executeUrgent(() -> {
                                int loopValue = isLooping(sampleId) ? -1 : 0;
                                streamId = pool.play(sampleId, SoundVolumeManager.getVolume(), SoundVolumeManager.getVolume(), 0, loopValue, 1.0f);
                            });
                        }
                    });
                }
            }
        }
        return soundPool;
    }

    /**
     * release using of mediaPlayer and soundPool
     */
    protected void releaseResources() {
        // Nulls the pool without releasing it, so releaseSoundPool must run first, as release and
        // releaseNow do, or the old pool can no longer be reached.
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
        // Cached ids belong to the discarded pool, so they are dropped to make the next play
        // reload into the new one.
        synchronized (loadedSoundIds) {
            loadedSoundIds.clear();
        }
        currentPath = null;
    }

    protected boolean isSoundLoaded(String path) {
        synchronized (loadedSoundIds) {
            return loadedSoundIds.containsKey(path);
        }
    }

    protected void cacheSoundId(String path, int soundId) {
        synchronized (loadedSoundIds) {
            loadedSoundIds.put(path, soundId);
        }
    }

    /**
     * Call only after isSoundLoaded returns true: get yields null for an unknown path, and
     * unboxing it to int throws NullPointerException.
     */
    private int getSoundId(String path) {
        synchronized (loadedSoundIds) {
            return loadedSoundIds.get(path);
        }
    }

    protected void setLooping2(int streamId, boolean isLooping) {
        synchronized (loopingStreams) {
            loopingStreams.put(streamId, isLooping);
        }
    }

    /**
     * Same rule: the id must have been stored through setLooping2 first, or unboxing the null
     * entry throws.
     */
    protected boolean isLooping(int streamId) {
        synchronized (loopingStreams) {
            return loopingStreams.get(streamId);
        }
    }

    /**
     * Returning true means the request was handled elsewhere, and play2 then does nothing more
     * with it.
     */
    protected abstract boolean shouldPlayLocally(SoundPlayParams params);

    /**
     * Releases the current pool but keeps the field set; releaseResources clears it afterwards.
     * Any Throwable is logged and swallowed.
     */
    protected void releaseSoundPool() {
        try {
            if (soundPool != null) {
                soundPool.release();
            }
        } catch (Throwable tr) {
            Logger.e("releaseSoundPool exception");
        }

    }

    /**
     * Any non-null RefreshEvent reapplies the volume to the MediaPlayer, creating one if none
     * exists. SoundPool streams take their volume only at play time.
     */
    @Subscribe
    public void onEvent(RefreshEvent event) {
        if (event != null) {
            getMediaPlayer().setVolume(SoundVolumeManager.getVolume(), SoundVolumeManager.getVolume());
        }
    }

    /**
     * Does not release either player, so release or releaseNow should come first.
     */
    public void destroy() {
        EventBusHelper.unregister2(this);
        worker.quit();
    }


    /**
     * Runs entirely on the worker. Requests with a null or empty path are dropped. Background
     * requests go to the MediaPlayer; all others go to the SoundPool.
     */
    public void play2(final SoundPlayParams params) {
        worker.post2(() -> {
            if (!shouldPlayLocally(params)) {
                if (params == null || TextUtils.isEmpty(params.soundPath)) {
                    return;
                }
                if (!started) {
                    started = true;
                    SoundVolumeManager.notifyPlayStarted();
                }
                if (params.isBackground) {
                    currentPath = params.soundPath;
                    // reset returns the player to its idle state, which setDataSource requires
                    // when a previous track was set.
                    getMediaPlayer().reset();
                    try {
                        // An "assets/" path is opened from the app's packaged assets after
                        // removing that text, so "assets/bgm/a.mp3" opens "bgm/a.mp3".
                        if (currentPath.startsWith("assets/")) {
                            AssetFileDescriptor assetFileDescriptor = AppContext.getContext().getResources().getAssets().openFd(currentPath.replace("assets/", ""));
                            try {
                                getMediaPlayer().setDataSource(assetFileDescriptor.getFileDescriptor(), assetFileDescriptor.getStartOffset(), assetFileDescriptor.getLength());
                            } finally {
                                // Closed in finally, whether setDataSource succeeds or throws.
                                assetFileDescriptor.close();
                            }
                        } else {
                            getMediaPlayer().setDataSource(currentPath);
                        }
                        getMediaPlayer().setLooping(params.loopback);
                        // prepare is synchronous and must finish before seekTo and start.
                        // startTime is the seek position that MediaPlayer.seekTo takes in
                        // milliseconds.
                        getMediaPlayer().prepare();
                        getMediaPlayer().seekTo(params.startTime);
                        getMediaPlayer().start();
                    } catch (Exception e) {
                    }
                    // Background requests never reach the SoundPool branch below.
                    return;
                }

                int soundId = 0;
                // A path already loaded plays at once with the cached id; loop -1 repeats until
                // stopped and 0 plays once.
                if (isSoundLoaded(params.soundPath)) {
                    soundId = getSoundId(params.soundPath);
                    int LoopValue = params.loopback ? -1 : 0;
                    streamId = getSoundPool().play(soundId, SoundVolumeManager.getVolume(), SoundVolumeManager.getVolume(), 0, LoopValue, 1.0f);
                } else {
                    // Loading is asynchronous, so no play call happens here; the pool's
                    // load-complete listener plays the clip using the loop flag stored under the
                    // returned id.
                    try {
                        if (params.soundPath.startsWith("assets/")) {
                            AssetFileDescriptor assetFileDescriptor = AppContext.getContext().getResources().getAssets().openFd(params.soundPath.replace("assets/", ""));
                            try {
                                soundId = getSoundPool().load(assetFileDescriptor, 1);
                            } finally {
                                assetFileDescriptor.close();
                            }
                        } else {
                            soundId = getSoundPool().load(params.soundPath, 1);
                        }
                        setLooping2(soundId, params.loopback);
                        cacheSoundId(params.soundPath, soundId);
                    } catch (IOException e) {
                    }
                }
            }
        });
    }

    /**
     * Stops the last SoundPool stream rather than pausing it, so resume cannot bring an effect
     * back. Only the MediaPlayer is paused, and only when it is playing.
     */
    public void pause2() {
        worker.post2(() -> {
            try {
                if (-1 != streamId) {
                    getSoundPool().stop(streamId);
                }
                if (getMediaPlayer().isPlaying()) {
                    getMediaPlayer().pause();
                }
            } catch (Exception e) {
            }
        });
    }

    /**
     * Restarts only the MediaPlayer; any exception from start is ignored.
     */
    public void resume() {
        worker.post2(() -> {
            try {
                getMediaPlayer().start();
            } catch (Exception e) {
            }
        });
    }

    /**
     * Queued on the worker, so it runs after every play2 posted before it.
     */
    public void release() {
        worker.post2(() -> {
            releaseSoundPool();
            releaseResources();
        });
    }

    /**
     * Runs at once on the calling thread, ahead of any work still queued on the worker.
     */
    public void releaseNow() {
        releaseSoundPool();
        releaseResources();
    }

}

/*
 * Adapts an IjkMediaPlayer to the ad SDK's player proxy, drawing onto a TextureView's surface and
 * routing playback commands through a small state machine. Public calls become Actions handed to
 * the current State, which either runs a private *Internal method or logs and ignores the action.
 * setState then runs the new state's entry action: play moves IDLE to PREPARING (prepareAsync),
 * onPrepared moves to PREPARED and auto-starts into STARTED, and completion reaches COMPLETE and
 * notifies the listener. Play calls made before a surface exists wait in pendingTask until the
 * texture listener replays them. Looping and audio settings live in fields and are copied into
 * each newly created player.
 */
package com.kwai.chat.components.myads.kwaiadv2;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.view.Surface;
import android.view.TextureView;

import com.kwad.sdk.export.proxy.AdVideoPlayerProxy;
import com.kwai.cache.AwesomeCache;
import com.kwai.cache.AwesomeCacheInitConfig;
import com.kwai.chat.components.appbiz.file.AppDirectories;
import com.kwai.chat.components.clogic.base.AppContextHolder;
import com.kwai.chat.components.logger.AppLogger;
import com.kwai.chat.components.utils.FileUtils;
import com.kwai.chat.components.utils.FileUtilsExtra;
import com.kwai.chat.components.utils.LongUtils;

import java.io.File;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayerInitConfig;

/**
 * 封装下播放流程，包括状态控制等
 */
public class MyAdVideoPlayer implements AdVideoPlayerProxy {
    /**
     * Static, so the cache and player-library setup in the constructor runs only for the first
     * instance in the process; later instances skip it.
     */
    private static boolean sInitialized = false;

    SurfaceTexture surfaceTexture;

    Surface surface;

    IjkMediaPlayer mediaPlayer;

    private volatile boolean audioEnabled = true;

    private volatile boolean looping = false;

    OnPlayerEventListener eventListener;

    private volatile State state = State.PLAYER_IDLE;

    public MyAdVideoPlayer(String packageName, Context context, TextureView textureView) {
        if (!sInitialized) {
            sInitialized = true;
            File cacheDir = createCacheDir(packageName);
            AwesomeCacheInitConfig.init(AppContextHolder.getContext(),
                    cacheDir.getAbsolutePath(), 60 * 1024 * 1024L);
            AwesomeCache.globalEnableCache(true);
            IjkMediaPlayerInitConfig.init(context);
        }
        // If the view already has a texture, the Surface is built now and play can proceed at
        // once. Otherwise surface stays null and play calls are deferred until
        // onSurfaceTextureAvailable.
        if (textureView.getSurfaceTexture() != null) {
            surfaceTexture = textureView.getSurfaceTexture();
            surface = new Surface(surfaceTexture);
        }
        textureView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture st, int width, int height) {
                // A new Surface is built only when none exists or the texture object changed, so
                // repeated calls with the same texture reuse the current one.
                if (surface == null || surfaceTexture != st) {
                    surfaceTexture = st;
                    surface = new Surface(st);
                }
                // Reattaches the current player so it keeps rendering after the surface was
                // destroyed and recreated.
                if (mediaPlayer != null) {
                    mediaPlayer.setSurface(surface);
                }
                // The deferred play runs once, now that surface is non-null, so play goes straight
                // to the state machine. Clearing it stops later size changes from replaying it.
                if (pendingTask != null) {
                    pendingTask.run();
                    pendingTask = null;
                }
            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture st, int width, int height) {
                // With the same texture this only reattaches the player and runs any pending play,
                // because the Surface is kept.
                onSurfaceTextureAvailable(st, width, height);
            }

            // Returning true lets the TextureView release the SurfaceTexture itself; the Surface built
            // on it is released here.
            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture st) {
                // The player is detached before the Surface is released. Afterwards surface is
                // null, so new play calls are deferred again.
                if (mediaPlayer != null) {
                    mediaPlayer.setSurface(null);
                }
                if (surface != null) {
                    surface.release();
                    surface = null;
                }
                surfaceTexture = null;
                return true;
            }

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture st) {

            }
        });
    }

    /**
     * Records the arguments of a play call made before a surface existed. run re-enters the public
     * play methods, so the replay passes through the current state like a direct call. A non-empty
     * URL takes precedence over the file.
     */
    class PlayTask implements Runnable {
        File file;
        String url;

        public PlayTask(String url, File file) {
            this.file = file;
            this.url = url;
        }

        @Override
        public void run() {
            if (file == null && TextUtils.isEmpty(url)) {
                return;
            }
            if (TextUtils.isEmpty(url)) {
                play(file);
            } else {
                play(url);
            }
        }
    }

    /**
     * Holds at most one deferred play: a second call before the surface arrives replaces the
     * first. release clears it.
     */
    PlayTask pendingTask;

    /**
     * Creates the ".videoplayer" directory under the app directory for the package and returns it
     * for the cache setup in the constructor.
     */
    public static File createCacheDir(String packageName) {
        File cacheDir = new File(AppDirectories.getAppDirectory(packageName), ".videoplayer");
        FileUtils.createDirectory(cacheDir);
        FileUtilsExtra.prepareFile(cacheDir);
        return cacheDir;
    }

    @Override
    public void play(File file) {
        if (file == null) {
            return;
        }
        // No surface yet, so the request is stored and replayed by the texture listener instead of
        // starting a player that has nothing to draw on.
        if (surface == null) {
            pendingTask = new PlayTask(null, file);
            return;
        }
        // Only PLAYER_IDLE acts on SET_DATA_SOURCE. In any other state the call is logged and
        // dropped, so a new video needs release first.
        state.act(Action.ACTION_SET_DATA_SOURCE, this, file);
    }

    @Override
    public void play(String videoUrl) {
        if (TextUtils.isEmpty(videoUrl)) {
            return;
        }
        if (surface == null) {
            pendingTask = new PlayTask(videoUrl, null);
            return;
        }
        // The URL is dispatched the same way as a file; PLAYER_IDLE tells them apart by the
        // argument's type.
        state.act(Action.ACTION_SET_DATA_SOURCE, this, videoUrl);
    }

    @Override
    public void resume() {
        state.act(Action.ACTION_RESUME, this);
    }

    @Override
    public void pause() {
        state.act(Action.ACTION_PAUSE, this);
    }

    @Override
    public void stop() {
        state.act(Action.ACTION_STOP, this);
    }

    @Override
    public void release() {
        // Clearing the deferred play first stops a surface that arrives later from restarting
        // playback after release.
        pendingTask = null;
        state.act(Action.ACTION_RELEASE, this);
    }

    @Override
    public void seekTo(long timeMs, MediaPlayer.OnSeekCompleteListener onSeekCompletedListener) {
        // timeMs is boxed into the varargs array, and the handling states unbox it. Only PREPARED,
        // STARTED, PAUSED and COMPLETE act on seeks.
        state.act(Action.ACTION_SEEK_TO, this, timeMs, onSeekCompletedListener);
    }

    @Override
    public boolean isPlaying() {
        // Reports false with no player or before PREPARED, so the native player is queried only
        // after preparation.
        return !(mediaPlayer == null || !isPrepared()) && mediaPlayer.isPlaying();
    }

    @Override
    public void setAudioEnabled(boolean audioEnabled) {
        // The volume is pushed only on an actual change. Either way the stored value is applied,
        // as 1 or 0 on both channels, when createPlayer builds the next player.
        if (this.audioEnabled != audioEnabled) {
            this.audioEnabled = audioEnabled;
            if (mediaPlayer != null) {
                mediaPlayer.setVolume(this.audioEnabled ? 1.0f : 0f, this.audioEnabled ? 1.0f : 0f);
            }
        }
    }

    @Override
    public void setLooping(boolean looping) {
        // The value is stored even without a player so createPlayer applies it later. Exceptions
        // from the player are logged rather than thrown.
        this.looping = looping;
        try {
            if (mediaPlayer != null) {
                mediaPlayer.setLooping(looping);
            }
        } catch (Throwable e) {
            AppLogger.e(e.getMessage());
        }
    }

    @Override
    public void setOnPlayerEventListener(OnPlayerEventListener listener) {
        eventListener = listener;
    }

    @Override
    public int getVideoHeight() {
        // Size, position and duration all read 0 until the player reaches PREPARED.
        return (mediaPlayer == null || !isPrepared()) ? 0 : mediaPlayer.getVideoHeight();
    }

    @Override
    public int getVideoWidth() {
        return (mediaPlayer == null || !isPrepared()) ? 0 : mediaPlayer.getVideoWidth();
    }

    @Override
    public long getCurrentPosition() {
        return (mediaPlayer == null || !isPrepared()) ? 0 : mediaPlayer.getCurrentPosition();
    }

    @Override
    public long getDuration() {
        return (mediaPlayer == null || !isPrepared()) ? 0 : mediaPlayer.getDuration();
    }

    /*
     *   播放器状态切换完成，开始播放
     */
    private IMediaPlayer.OnPreparedListener preparedListener = new IMediaPlayer.OnPreparedListener() {
        @Override
        public void onPrepared(IMediaPlayer iMediaPlayer) {
            // setState runs PREPARED's entry action, which calls startInternal, so playback begins
            // as soon as preparation ends and the state ends as STARTED.
            setState(State.PLAYER_PREPARED);
        }
    };

    /*
     *   播放器播放完成
     */
    private IMediaPlayer.OnCompletionListener completionListener = new IMediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(IMediaPlayer iMediaPlayer) {
            // Entering COMPLETE runs completeInternal, which forwards onCompletion to the event
            // listener.
            setState(State.PLAYER_COMPLETE);
        }
    };

    /**
     * Relies on the declaration order of State. PREPARED, STARTED, PAUSED, STOPPED and COMPLETE
     * count as prepared; IDLE and PREPARING do not. Reordering the constants changes this check.
     */
    private boolean isPrepared() {
        return State.PLAYER_PREPARED.ordinal() <= state.ordinal();
    }

    /**
     * The field is assigned before the entry action, so autoAct and any isPrepared check inside it
     * see the new state. An entry action may call setState again, as PREPARED does when it starts
     * playback.
     */
    private void setState(State state) {
        this.state = state;
        this.state.autoAct(this);
    }

    private IjkMediaPlayer createPlayer() {
        // Each player gets the current surface, looping flag and volume, so settings made before
        // play carry over to it.
        IjkMediaPlayer mediaPlayer = new IjkMediaPlayer.Builder(AppContextHolder.getContext()).enableCache(true).setPreLoadDurationMs(1, 5000L).build();
        mediaPlayer.setSurface(surface);
        IjkMediaPlayer.native_setLogLevel(8);
        mediaPlayer.setLooping(looping);
        mediaPlayer.setVolume(audioEnabled ? 1.0f : 0f, audioEnabled ? 1.0f : 0f);

        mediaPlayer.setScreenOnWhilePlaying(true);
        // These two listeners feed the state machine: preparation and completion are the only
        // transitions driven by the player itself.
        mediaPlayer.setOnPreparedListener(preparedListener);
        mediaPlayer.setOnCompletionListener(completionListener);
        mediaPlayer.setOnInfoListener(new IMediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(IMediaPlayer mp, int what, int extra) {
                return false;
            }
        });
        mediaPlayer.setOnErrorListener(new IMediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(IMediaPlayer mp, int what, int extra) {
                // Errors are logged and forwarded to the event listener but leave the state
                // unchanged.
                AppLogger.e("MyAdVideoPlayer", "onError: -> " + String.valueOf(what));
                if (eventListener != null) {
                    eventListener.onPlayerError(MyAdVideoPlayer.this, what, extra);
                }
                return false;
            }
        });
        return mediaPlayer;
    }

    private void playFileInternal(File file) {
        AppLogger.d("MyAdVideoPlayer", "playInternal" + " file=" + file.getAbsolutePath());
        // Any existing player is released first; releaseInternal also notifies onPlayerStopped and
        // sets PLAYER_IDLE.
        if (mediaPlayer != null) {
            releaseInternal();
        }
        mediaPlayer = createPlayer();
        try {
            mediaPlayer.setDataSource(file.getAbsolutePath());
        } catch (Throwable e) {
            AppLogger.e("MyAdVideoPlayer", "play file e=" + e.getMessage());
            if (eventListener != null) {
                eventListener.onPlayerError(MyAdVideoPlayer.this, 9999, 0);
            }
            return;
        }
        // Entering PREPARING runs its entry action, prepareInternal, which starts asynchronous
        // preparation.
        setState(State.PLAYER_PREPARING);
    }

    private void playInternal(String videoUrl, File file) {
        AppLogger.d("MyAdVideoPlayer", "playInternal" + " url=" + videoUrl + ", file=" + (file == null ? "null" : file.getAbsolutePath()));
        if (mediaPlayer != null) {
            releaseInternal();
        }
        mediaPlayer = createPlayer();
        try {
            // A file takes precedence over the URL. PLAYER_IDLE passes a null file, so that path
            // uses the URL.
            if (file != null) {
                mediaPlayer.setDataSource(file.getAbsolutePath());
            } else {
                mediaPlayer.setDataSource(videoUrl);
            }
        } catch (Throwable e) {
            AppLogger.e("MyAdVideoPlayer", "play file e=" + e.getMessage());
            if (eventListener != null) {
                eventListener.onPlayerError(MyAdVideoPlayer.this, 9999, 0);
            }
            return;
        }
        setState(State.PLAYER_PREPARING);
    }

    private void prepareInternal() {
        AppLogger.d("MyAdVideoPlayer", "prepareAsyncInternal");
        if (mediaPlayer != null) {
            // Returns immediately; the result arrives later through preparedListener.
            mediaPlayer.prepareAsync();
        }
    }

    private void seekToInternal(long timeMs, MediaPlayer.OnSeekCompleteListener onSeekCompletedListener) {
        AppLogger.d("MyAdVideoPlayer", "seekToInternal");
        if (mediaPlayer != null) {
            if (onSeekCompletedListener != null) {
                // The wrapper replaces any earlier seek listener. A null listener leaves the
                // previous one registered, and the caller's callback receives null rather than a
                // player object.
                mediaPlayer.setOnSeekCompleteListener(new IMediaPlayer.OnSeekCompleteListener() {
                    @Override
                    public void onSeekComplete(IMediaPlayer mp) {
                        onSeekCompletedListener.onSeekComplete(null);
                    }
                });
            }
            mediaPlayer.seekTo(timeMs);
        }
    }

    private void startInternal() {
        AppLogger.d("MyAdVideoPlayer", "startInternal");
        if (mediaPlayer != null) {
            // Also used for ACTION_START and after completion to play again; the state becomes
            // STARTED unconditionally once start returns.
            mediaPlayer.start();
            setState(State.PLAYER_STARTED);
        }
    }

    private void resumeInternal() {
        AppLogger.d("MyAdVideoPlayer", "resumeInternal");
        if (mediaPlayer != null) {
            mediaPlayer.start();
            setState(State.PLAYER_STARTED);
        }
    }

    private void pauseInternal() {
        AppLogger.d("MyAdVideoPlayer", "pauseInternal");
        if (mediaPlayer != null) {
            // A failing pause is only logged, so the listener is still told the player stopped and
            // the state still becomes PAUSED.
            try {
                mediaPlayer.pause();
            } catch (Throwable e) {
                AppLogger.d("MyAdVideoPlayer", "pauseInternal e=" + e.getMessage());
            }
            if (eventListener != null) {
                eventListener.onPlayerStopped(MyAdVideoPlayer.this);
            }
            setState(State.PLAYER_PAUSED);
        }
    }

    private void stopInternal() {
        AppLogger.d("MyAdVideoPlayer", "stopInternal");
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            // From STOPPED only stop, release and PREPARE_ASYNC are acted on; seek, start and
            // resume are logged and ignored.
            setState(State.PLAYER_STOPPED);
        }
    }

    private void completeInternal() {
        AppLogger.d("MyAdVideoPlayer", "completeInternal");
        if (eventListener != null) {
            eventListener.onCompletion(MyAdVideoPlayer.this);
        }
    }

    private void releaseInternal() {
        AppLogger.d("MyAdVideoPlayer", "releaseInternal");
        if (mediaPlayer != null) {
            IjkMediaPlayer player = mediaPlayer;
            // stop and reset run only on a player that reached PREPARED, while release always runs
            // on any existing player.
            if (isPrepared()) {
                player.stop();
                player.reset();
            }
            player.release();
            mediaPlayer = null;
            // The listener hears onPlayerStopped only when a player actually existed.
            if (eventListener != null) {
                eventListener.onPlayerStopped(MyAdVideoPlayer.this);
            }
        }
        // 释放资源之后，回到IDLE状态
        setState(State.PLAYER_IDLE);
    }

    /**
     * Commands passed from the public methods to the current State's act.
     */
    enum Action {
        ACTION_SET_DATA_SOURCE,
        ACTION_PREPARE_ASYNC,
        ACTION_SEEK_TO,
        ACTION_START,
        ACTION_RESUME,
        ACTION_PAUSE,
        ACTION_STOP,
        ACTION_RELEASE
    }

    /**
     * Each constant's act decides which Actions it honours and logs the rest. autoAct is its entry
     * action, run by setState. Declaration order matters to isPrepared.
     */
    enum State {
        PLAYER_IDLE { // init 或 释放资源（release）之后

            @Override
            void act(Action action, MyAdVideoPlayer player, Object... args) {
                switch (action) {
                    case ACTION_SET_DATA_SOURCE:
                        if (args != null) {
                            // The type of the single argument picks the file or URL path; any
                            // other type is ignored without logging.
                            if (args[0] instanceof File) {
                                player.playFileInternal((File)args[0]);
                            } else if (args[0] instanceof String) {
                                player.playInternal((String)args[0], null);
                            }
                        }
                        break;
                    case ACTION_RELEASE:
                        player.releaseInternal();
                        break;
                    default:
                        AppLogger.e("MyAdVideoPlayer", "please setDataSource first! action=" + action);
                        break;
                }
            }
        },

        /**
         * Release and stop release the player here; every other action is only logged. Otherwise
         * the state leaves PREPARING only through onPrepared.
         */
        PLAYER_PREPARING { // 已设置数据（setDataSource），即将准备数据

            @Override
            void act(Action action, MyAdVideoPlayer player, Object... args) {
                // Releasing rather than stopping lands in PLAYER_IDLE, so a new play call is
                // accepted afterwards.
                if (action == Action.ACTION_RELEASE || action == Action.ACTION_STOP) {
                    player.releaseInternal();
                    return;
                }
                AppLogger.e("MyAdVideoPlayer", "now state is Preparing! action=" + action);
            }

            @Override
            void autoAct(MyAdVideoPlayer player) {
                player.prepareInternal();
            }
        },

        PLAYER_PREPARED { // 准备完数据，等待播放（准备完成：prepared）

            @Override
            void act(Action action, MyAdVideoPlayer player, Object... args) {
                switch (action) {
                    case ACTION_SEEK_TO:
                        // seekTo always passes two arguments, the boxed time and a listener that
                        // may be null, so this branch is normally taken.
                        if (args.length == 2) {
                            player.seekToInternal(LongUtils.unbox((Long)(args[0])), (MediaPlayer.OnSeekCompleteListener)args[1]);
                        } else {
                            AppLogger.e("MyAdVideoPlayer", "seekTo param length error");
                        }
                        break;
                    case ACTION_RELEASE:
                        player.releaseInternal();
                        break;
                    case ACTION_STOP:
                        player.stopInternal();
                        break;
                    default:
                        AppLogger.e("MyAdVideoPlayer", "now state is Prepared! action=" + action);
                        break;
                }
            }

            @Override
            void autoAct(MyAdVideoPlayer player) {
                player.startInternal();
            }
        },

        PLAYER_STARTED { // （播放：started）

            @Override
            void act(Action action, MyAdVideoPlayer player, Object... args) {
                switch (action) {
                    case ACTION_SEEK_TO:
                        if (args.length == 2) {
                            player.seekToInternal(LongUtils.unbox((Long)(args[0])), (MediaPlayer.OnSeekCompleteListener)args[1]);
                        } else {
                            AppLogger.e("MyAdVideoPlayer", "seekTo param length error");
                        }
                        break;
                    case ACTION_START:
                        // Pause in PAUSED and resume in STARTED are accepted too: they repeat the
                        // player call and re-enter the same state.
                        player.startInternal();
                        break;
                    case ACTION_RESUME:
                        player.resumeInternal();
                        break;
                    case ACTION_PAUSE:
                        player.pauseInternal();
                        break;
                    case ACTION_RELEASE:
                        player.releaseInternal();
                        break;
                    case ACTION_STOP:
                        player.stopInternal();
                        break;
                    default:
                        AppLogger.e("MyAdVideoPlayer", "now state is started! action=" + action);
                        break;
                }
            }
        },

        PLAYER_PAUSED { // （暂停：paused）

            @Override
            void act(Action action, MyAdVideoPlayer player, Object... args) {
                switch (action) {
                    case ACTION_SEEK_TO:
                        if (args.length == 2) {
                            player.seekToInternal(LongUtils.unbox((Long)(args[0])), (MediaPlayer.OnSeekCompleteListener)args[1]);
                        } else {
                            AppLogger.e("MyAdVideoPlayer", "seekTo param length error");
                        }
                        break;
                    case ACTION_START:
                        player.startInternal();
                        break;
                    case ACTION_RESUME:
                        player.resumeInternal();
                        break;
                    case ACTION_PAUSE:
                        player.pauseInternal();
                        break;
                    case ACTION_RELEASE:
                        player.releaseInternal();
                        break;
                    case ACTION_STOP:
                        player.stopInternal();
                        break;
                    default:
                        AppLogger.e("MyAdVideoPlayer", "now state is Paused! action=" + action);
                        break;
                }
            }
        },

        PLAYER_STOPPED { // （停止：stopped）

            @Override
            void act(Action action, MyAdVideoPlayer player, Object... args) {
                switch (action) {
                    case ACTION_PREPARE_ASYNC:
                        // Re-entering PREPARING runs its entry action, which calls prepareAsync on
                        // the stopped player and leads back through PREPARED to an automatic
                        // start.
                        player.setState(State.PLAYER_PREPARING);
                        break;
                    case ACTION_STOP:
                        player.stopInternal();
                        break;
                    case ACTION_RELEASE:
                        player.releaseInternal();
                        break;
                    default:
                        AppLogger.e("MyAdVideoPlayer", "now state is Stopped! action=" + action);
                        break;
                }
            }
        },
        PLAYER_COMPLETE { // 播放完成(completed)

            @Override
            void act(Action action, MyAdVideoPlayer player, Object... args) {
                switch (action) {
                    case ACTION_SEEK_TO:
                        if (args.length == 2) {
                            player.seekToInternal(LongUtils.unbox((Long)(args[0])), (MediaPlayer.OnSeekCompleteListener)args[1]);
                        } else {
                            AppLogger.e("MyAdVideoPlayer", "seekTo param length error");
                        }
                        break;
                    // After completion, start or resume plays again on the same player.
                    case ACTION_START:
                        player.startInternal();
                        break;
                    case ACTION_RESUME:
                        player.resumeInternal();
                        break;
                    case ACTION_STOP:
                        player.stopInternal();
                        break;
                    case ACTION_RELEASE:
                        player.releaseInternal();
                        break;
                    default:
                        AppLogger.e("MyAdVideoPlayer", "now state is Complete! action=" + action);
                        break;
                }
            }

            @Override
            void autoAct(MyAdVideoPlayer player) {
                // Runs each time COMPLETE is entered, so the listener hears onCompletion once per
                // finished playback.
                player.completeInternal();
            }
        };

        /**
         * Default for constants that do not override it: every action is silently ignored.
         */
        void act(Action action, MyAdVideoPlayer player, Object... args) { }

        /**
         * No entry action by default; IDLE, STARTED, PAUSED and STOPPED rely on this.
         */
        void autoAct(MyAdVideoPlayer player) { }
    }
}

/*
 * Video player supplied to the ad SDK for each TextureView, built on IjkMediaPlayer and driven by
 * a state machine. Each public command becomes an Action passed to the current State's act. act
 * either calls one of the *Internal methods or only logs the command as invalid in that state.
 * setState stores the new state and runs its autoAct: entering PREPARING starts prepareAsync,
 * PREPARED starts playback, and COMPLETE notifies the listener. PreparedListener and
 * CompletionListener trigger those transitions from native callbacks. Volume and looping are
 * stored so that each new IjkMediaPlayer receives them.
 */
package com.kwai.chat.components.myads.kwaiad;

import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.view.Surface;
import android.view.TextureView;

import com.kwai.chat.components.clogic.app.AppContextHolder;
import com.kwai.chat.components.log.Logger;
import com.kwai.chat.components.utils.StringUtils;

import java.io.File;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

public class MyAdVideoPlayer implements com.kwad.sdk.export.b.b_2 {
    /**
     * The constructor sets these only when the view already has a texture. While surface is null,
     * data-source calls are parked in pendingSource instead of starting playback.
     */
    SurfaceTexture surfaceTexture;
    Surface surface;
    IjkMediaPlayer mediaPlayer;

    /**
     * createPlayer reads these flags, so values set before any player exists still apply once
     * playback begins.
     */
    volatile private boolean volumeOn = true;
    volatile private boolean looping = false;
    /**
     * Starts at PLAYER_IDLE. The order in which the enum constants are declared matters, because
     * isStatePrepared treats every state from PLAYER_PREPARED onward as prepared.
     */
    private volatile State state = State.PLAYER_IDLE;
    /**
     * Holds only the latest request made while no surface exists; each such request replaces the
     * previous one.
     */
    MyAdVideoPlayer.PendingSource pendingSource;

    /**
     * The same prepared and completion listener objects are set on every IjkMediaPlayer this
     * object creates, while info and error listeners are built fresh for each player.
     */
    private IMediaPlayer.OnPreparedListener preparedListener = new PreparedListener(this);
    private IMediaPlayer.OnCompletionListener completionListener = new CompletionListener(this);
    /**
     * Set through a(listener); it may be null, and each notification checks for that.
     */
    com.kwad.sdk.export.b.b_2.a_2 listener;
    boolean released;

    /**
     * Without an existing texture, surface remains null here. The SurfaceListener is installed in
     * both cases, so later texture events on the view reach it.
     */
    public MyAdVideoPlayer(TextureView textureView) {
        if (textureView.getSurfaceTexture() != null) {
            this.surfaceTexture = textureView.getSurfaceTexture();
            this.surface = new Surface(surfaceTexture);
        }
        textureView.setSurfaceTextureListener(new SurfaceListener(this));
    }

    /**
     * The state is assigned before autoAct runs because autoAct can move it again. Entering
     * PREPARED runs startInternal, which sets STARTED, so the chain ends in STARTED rather than
     * PREPARED.
     */
    void setState(MyAdVideoPlayer.State state) {
        this.state = state;
        this.state.autoAct(this);
    }

    @Override
    public void a(File file) {
        // A null file is ignored. Without a surface, the file is parked with no urls. Otherwise it
        // goes out as a one-argument ACTION_SET_DATA_SOURCE. Only PLAYER_IDLE acts on that, so a
        // new source is accepted only after release has returned the player to IDLE.
        if (file == null) {
            return;
        }
        if (surface == null) {
            pendingSource = new MyAdVideoPlayer.PendingSource(null, null, file);
            return;
        }

        state.act(Action.ACTION_SET_DATA_SOURCE, this, file);
    }

    public void setDataSource(String url, String backupUrl, File file) {
        // Needs a file or a non-empty url. The three arguments make PLAYER_IDLE route to
        // playInternalUrl rather than playInternal.
        if (file == null && TextUtils.isEmpty(url)) {
            return;
        }
        if (surface == null) {
            pendingSource = new MyAdVideoPlayer.PendingSource(url, backupUrl, file);
            return;
        }

        state.act(Action.ACTION_SET_DATA_SOURCE, this, url, backupUrl, file);
    }

    @Override
    public void c() {
        // Resume acts only in STARTED, PAUSED and COMPLETE; in every other state it is logged.
        state.act(Action.ACTION_RESUME, this);
    }

    @Override
    public void b() {
        // Pause acts only in STARTED and PAUSED; elsewhere, including COMPLETE, it is logged.
        state.act(Action.ACTION_PAUSE, this);
    }

    @Override
    public void a() {
        // Every state handles ACTION_RELEASE by calling releaseInternal, so this always ends in
        // PLAYER_IDLE.
        state.act(Action.ACTION_RELEASE, this);
    }

    public boolean isPrepared() {
        return isStatePrepared();
    }

    public boolean isPlaying() {
        // The native player is queried only once prepared, so the result is false while idle or
        // preparing.
        if (mediaPlayer == null || !isPrepared()) {
            return false;
        }

        return mediaPlayer.isPlaying();
    }

    @Override
    public void a(boolean volumeOn) {
        // Only a change is applied. The flag is stored even with no player, and full volume 1.0 or
        // mute 0.0 is set on both channels.
        if (this.volumeOn != volumeOn) {
            this.volumeOn = volumeOn;
            if (mediaPlayer != null) {
                mediaPlayer.setVolume(this.volumeOn ? 1.0f : 0.0f,
                        this.volumeOn ? 1.0f : 0.0f);
            }
        }
    }

    @Override
    public void b(boolean looping) {
        // Unlike volume, looping is stored on every call; a throwable from the native call is only
        // logged.
        this.looping = looping;
        try {
            if (mediaPlayer != null) {
                mediaPlayer.setLooping(looping);
            }
        } catch (Throwable tr) {
            Logger.e(tr.getMessage());
        }
    }

    @Override
    public void a(com.kwad.sdk.export.b.b_2.a_2 listener) {
        this.listener = listener;
    }

    public long getCurrentPosition() {
        // Returns 0 with no player or before preparation instead of querying the native player.
        if (mediaPlayer == null || !isPrepared()) {
            return 0;
        }

        return mediaPlayer.getCurrentPosition();
    }

    private boolean isStatePrepared() {
        // With the declared order, PREPARED, STARTED, PAUSED, STOPPED and COMPLETE count as
        // prepared, while IDLE and PREPARING do not.
        return MyAdVideoPlayer.State.PLAYER_PREPARED.ordinal() <= state.ordinal();
    }
    private IjkMediaPlayer createPlayer() {
        // Built on the application context and bound to the current surface; the stored looping
        // and volume are copied in, so settings made before playback carry over.
        IjkMediaPlayer mediaPlayer = new IjkMediaPlayer.Builder(AppContextHolder.getAppContext()).build();
        mediaPlayer.setSurface(surface);

        IjkMediaPlayer.native_setLogLevel(8);
        mediaPlayer.setLooping(looping);
        mediaPlayer.setVolume(volumeOn ? 1.0f : 0.0f, volumeOn ? 1.0f : 0.0f);
        mediaPlayer.setScreenOnWhilePlaying(true);

        // These two shared listeners are what advance the state machine after prepareAsync and at
        // the end of playback.
        mediaPlayer.setOnPreparedListener(preparedListener);
        mediaPlayer.setOnCompletionListener(completionListener);
        mediaPlayer.setOnInfoListener(new InfoListener(this));
        mediaPlayer.setOnErrorListener(new ErrorListener(this));

        return mediaPlayer;
    }

    private void playInternal(File file) {
        Logger.i("MyAdVideoPlayer", "playInternal file=" + file.getAbsolutePath());
        // An existing player is released first, which also notifies the listener and resets the
        // state to IDLE before the new player is built.
        if (mediaPlayer != null) {
            releaseInternal();
        }

        mediaPlayer = createPlayer();

        try {
            mediaPlayer.setDataSource(file.getAbsolutePath());
        } catch (Throwable e) {
            Logger.e("MyAdVideoPlayer", "play file e=" + e.getMessage());
            if (listener != null) {
                listener.a(this, e, 9999);
            }
            return;
        }
        setState(MyAdVideoPlayer.State.PLAYER_PREPARING);
    }

    private void playInternalUrl(String url, String backupUrl, File file) {
        Logger.i("MyAdVideoPlayer", "playInternal url=" + url + ", file=" + (file == null ? "null" : file.getAbsolutePath()));
        if (mediaPlayer != null) {
            releaseInternal();
        }

        mediaPlayer = createPlayer();

        try {
            // A non-null file takes precedence. For example, url u with file f plays f's path, and
            // url u with a null file plays u.
            if (file != null) {
                mediaPlayer.setDataSource(file.getAbsolutePath());
            } else {
                mediaPlayer.setDataSource(url);
            }
        } catch (Throwable e) {
            Logger.e("MyAdVideoPlayer", "play file e=" + e.getMessage());
            if (listener != null) {
                listener.a(this, e, 9999);
            }
            return;
        }
        setState(MyAdVideoPlayer.State.PLAYER_PREPARING);
    }

    /**
     * Reached only through PREPARING's autoAct; the outcome arrives through PreparedListener,
     * which sets PREPARED.
     */
    private void prepareAsyncInternal() {
        Logger.i("MyAdVideoPlayer", "prepareAsyncInternal");
        if (mediaPlayer != null) {
            mediaPlayer.prepareAsync();
        }
    }

    private void seekToInternal(long milliSeconds, MediaPlayer.OnSeekCompleteListener listener) {
        Logger.i("MyAdVideoPlayer", "seekToInternal");
        if (mediaPlayer != null) {
            // A SeekCompleteListener wrapper is installed only when a listener is given; with
            // null, any earlier seek-complete listener stays on the player.
            if (listener != null) {
                mediaPlayer.setOnSeekCompleteListener(new SeekCompleteListener(this, listener));
            }
            mediaPlayer.seekTo(milliSeconds);
        }
    }

    /**
     * Reached from PREPARED's autoAct and from ACTION_START; the state becomes STARTED only when a
     * player exists.
     */
    private void startInternal() {
        Logger.i("MyAdVideoPlayer", "startInternal");
        if (mediaPlayer != null) {
            mediaPlayer.start();
            setState(MyAdVideoPlayer.State.PLAYER_STARTED);
        }
    }

    /**
     * Same native call as startInternal, reached through ACTION_RESUME.
     */
    private void resumeInternal() {
        Logger.i("MyAdVideoPlayer", "resumeInternal");
        if (mediaPlayer != null) {
            mediaPlayer.start();
            setState(MyAdVideoPlayer.State.PLAYER_STARTED);
        }
    }

    private void pauseInternal() {
        Logger.i("MyAdVideoPlayer", "pauseInternal");
        if (mediaPlayer != null) {
            // A failing native pause is only logged; listener.a() is still invoked and the state
            // still moves to PAUSED.
            try {
                mediaPlayer.pause();
            } catch (Throwable e) {
                Logger.i("MyAdVideoPlayer", "pauseInternal e=" + e.getMessage());
            }
            if (listener != null) {
                listener.a();
            }
            setState(MyAdVideoPlayer.State.PLAYER_PAUSED);
        }
    }

    /**
     * After this, STOPPED accepts only another stop, release, or ACTION_PREPARE_ASYNC.
     */
    private void stopInternal() {
        Logger.i("MyAdVideoPlayer", "stopInternal");
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            setState(MyAdVideoPlayer.State.PLAYER_STOPPED);
        }
    }

    /**
     * Runs as COMPLETE's autoAct and only notifies; the native player is left alive, so a later
     * start, resume or seek can play again.
     */
    private void completeInternal() {
        Logger.i("MyAdVideoPlayer", "completeInternal");
        if (listener != null) {
            listener.d(this);
        }
    }

    private void releaseInternal() {
        Logger.i("MyAdVideoPlayer", "releaseInternal");
        if (mediaPlayer != null) {
            IjkMediaPlayer tmpPlayer = this.mediaPlayer;
            // stop and reset run only on a prepared player, so a player still in IDLE or PREPARING
            // is released directly.
            if (isPrepared()) {
                tmpPlayer.stop();
                tmpPlayer.reset();
            }
            tmpPlayer.release();
            this.mediaPlayer = null;
        }
        // The listener is notified and the state returns to IDLE even when no player existed, so a
        // repeated release just notifies again.
        if (listener != null) {
            listener.a();
        }
        setState(MyAdVideoPlayer.State.PLAYER_IDLE);
    }

    /**
     * Inputs to State.act; whether each one has any effect depends on the current state.
     */
    enum Action {
        ACTION_SET_DATA_SOURCE,
        ACTION_PREPARE_ASYNC,
        ACTION_SEEK_TO,
        ACTION_START,
        ACTION_RESUME,
        ACTION_PAUSE,
        ACTION_STOP,
        ACTION_RELEASE,
    }

    /**
     * Each constant overrides act with the actions it handles and, where needed, autoAct for work
     * done on entry; the base versions below do nothing.
     */
    enum State {
        PLAYER_IDLE{
            @Override
            void act(Action action, MyAdVideoPlayer player, Object... args) {
                switch (action) {
                    case ACTION_SET_DATA_SOURCE:
                        // The argument count selects the route: one File comes from a(File), and
                        // url, backup url and File come from setDataSource; other counts do
                        // nothing.
                        if (args != null) {
                            if (args.length == 1) {
                                player.playInternal((File) args[0]);
                            } else if (args.length == 3) {
                                player.playInternalUrl((String) args[0], (String) args[1], (File) args[2]);
                            }
                        }
                        break;
                    case ACTION_RELEASE:
                        player.releaseInternal();
                        break;
                    // Before a source is set, every other action is only logged.
                    case ACTION_PREPARE_ASYNC:
                    case ACTION_SEEK_TO:
                    case ACTION_START:
                    case ACTION_RESUME:
                    case ACTION_PAUSE:
                    case ACTION_STOP:
                    default:
                        Logger.e("MyAdVideoPlayer", "please setDataSource first! action=" + action);
                        break;
                }
            }
        },

        PLAYER_PREPARING {
            @Override
            void autoAct(MyAdVideoPlayer player) {
                player.prepareAsyncInternal();
            }

            @Override
            void act(Action action, MyAdVideoPlayer player, Object... args) {
                // While a prepare is in flight, every action except release is only logged;
                // onPrepared moves the state on.
                if (action == Action.ACTION_RELEASE) {
                    player.releaseInternal();
                    return;
                }
                Logger.e("MyAdVideoPlayer", "now state is Preparing! action=" + action);
            }
        },

        PLAYER_PREPARED {
            @Override
            void autoAct(MyAdVideoPlayer player) {
                player.startInternal();
            }

            @Override
            void act(Action action, MyAdVideoPlayer player, Object... args) {
                switch (action) {
                    case ACTION_SEEK_TO:
                        // A seek needs exactly two arguments, a Long position and a seek-complete
                        // listener; any other count is logged and nothing happens.
                        if (args.length == 2) {
                            player.seekToInternal(StringUtils.toLong((Long) args[0]), (MediaPlayer.OnSeekCompleteListener) args[1]);
                        } else {
                            Logger.e("MyAdVideoPlayer", "seekTo param length error");
                        }
                        break;
                    case ACTION_STOP:
                        player.stopInternal();
                        break;
                    case ACTION_RELEASE:
                        player.releaseInternal();
                        break;
                    default:
                        Logger.e("MyAdVideoPlayer", "now state is Prepared! action=" + action);
                        break;
                }
            }
        },

        PLAYER_STARTED {
            @Override
            void act(Action action, MyAdVideoPlayer player, Object... args) {
                switch (action) {
                    case ACTION_SEEK_TO:
                        if (args.length == 2) {
                            player.seekToInternal(StringUtils.toLong((Long) args[0]), (MediaPlayer.OnSeekCompleteListener) args[1]);
                        } else {
                            Logger.e("MyAdVideoPlayer", "seekTo param length error");
                        }
                        break;
                    case ACTION_STOP:
                        player.stopInternal();
                        break;
                    // START here calls the native start again and re-enters STARTED.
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
                    default:
                        Logger.e("MyAdVideoPlayer", "now state is started! action=" + action);
                        break;
                }
            }
        },

        PLAYER_PAUSED {
            // Accepts the same actions as STARTED, so pausing again reruns pauseInternal and
            // invokes listener.a() a second time.
            @Override
            void act(Action action, MyAdVideoPlayer player, Object... args) {
                switch (action) {
                    case ACTION_SEEK_TO:
                        if (args.length == 2) {
                            player.seekToInternal(StringUtils.toLong((Long) args[0]), (MediaPlayer.OnSeekCompleteListener) args[1]);
                        } else {
                            Logger.e("MyAdVideoPlayer", "seekTo param length error");
                        }
                        break;
                    case ACTION_STOP:
                        player.stopInternal();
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
                    default:
                        Logger.e("MyAdVideoPlayer", "now state is Paused! action=" + action);
                        break;
                }
            }
        },

        PLAYER_STOPPED {
            @Override
            void act(Action action, MyAdVideoPlayer player, Object... args) {
                switch (action) {
                    case ACTION_STOP:
                        player.stopInternal();
                        break;
                    case ACTION_RELEASE:
                        player.releaseInternal();
                        break;
                    // A stopped player cannot start directly; ACTION_PREPARE_ASYNC re-enters
                    // PREPARING, whose autoAct prepares the same player again, leading back
                    // through PREPARED to STARTED.
                    case ACTION_PREPARE_ASYNC:
                        player.setState(State.PLAYER_PREPARING);
                        break;
                    default:
                        Logger.e("MyAdVideoPlayer", "now state is Stopped! action=" + action);
                        break;
                }
            }
        },

        PLAYER_COMPLETE {
            @Override
            void act(Action action, MyAdVideoPlayer player, Object... args) {
                // After completion, playback can restart through START, RESUME or a seek, while
                // PAUSE is only logged.
                switch (action) {
                    case ACTION_SEEK_TO:
                        if (args.length == 2) {
                            player.seekToInternal(StringUtils.toLong((Long) args[0]), (MediaPlayer.OnSeekCompleteListener) args[1]);
                        } else {
                            Logger.e("MyAdVideoPlayer", "seekTo param length error");
                        }
                        break;
                    case ACTION_STOP:
                        player.stopInternal();
                        break;
                    case ACTION_START:
                        player.startInternal();
                        break;
                    case ACTION_RESUME:
                        player.resumeInternal();
                        break;
                    case ACTION_RELEASE:
                        player.releaseInternal();
                        break;
                    case ACTION_PAUSE:
                    default:
                        Logger.e("MyAdVideoPlayer", "now state is Complete! action=" + action);
                        break;
                }
            }

            @Override
            void autoAct(MyAdVideoPlayer player) {
                player.completeInternal();
            }
        }

        ;
        /**
         * Default no-op bodies for states that need no entry action.
         */
        void autoAct(MyAdVideoPlayer player) {

        }
        void act(Action action, MyAdVideoPlayer player, Object... args) {
        }
    }

    /**
     * As an inner class, run calls back into the outer player's public entry points; if the
     * surface is still null at that moment, the call just stores a new PendingSource.
     */
    class PendingSource implements Runnable {
        File file;
        String url;
        String secondaryUrl;

        public PendingSource(String url, String backup, File file) {
            this.file = file;
            this.url = url;
            this.secondaryUrl = backup;
        }

        @Override
        public void run() {
            // Nothing is replayed without a file or a url. An empty url routes to a(File);
            // otherwise the call goes to setDataSource.
            if (file == null && TextUtils.isEmpty(url)) {
                return;
            }

            if (TextUtils.isEmpty(url)) {
                MyAdVideoPlayer.this.a(file);
            } else {
                MyAdVideoPlayer.this.setDataSource(url, this.secondaryUrl, file);
            }

        }
    }
}

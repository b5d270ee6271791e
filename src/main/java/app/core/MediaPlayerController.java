/*
 * Plays short audio from asset paths, file paths or URIs through one MediaPlayer per instance.
 * Play, stop, prepare and release requests are posted as messages to the instance's own handler
 * thread, so they run one after another in posting order. The handle* methods own the player,
 * which is created lazily. After a start, a 100 ms tick reports progress to the listener. A 10 s
 * check releases the player once it stops playing, so the next play builds a new one. There are
 * two independent instances, the default and a backup, each with its own thread and player.
 */
package app.core;

import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.kwai.chat.components.mylogger.Logger;

public class MediaPlayerController {
    private static final String TAG = "MyMediaPlayer";
    private static MediaPlayerController instance = new MediaPlayerController();

    public static MediaPlayerController getInstance() {
        return instance;
    }

    /**
     * SpeexPlayer stops this backup instance before starting its own playback.
     */
    private static MediaPlayerController backupInstance = new MediaPlayerController();

    public static MediaPlayerController getBackupInstance() {
        return backupInstance;
    }

    private MediaPlayerController() {

    }

    public void playPath(String path) {
        playPathWithVolume(path, 1.0f);
    }

    public void playPathWithVolume(String path, float volume) {
        queuePlay(path, false, volume);
    }

    /**
     * Volume travels as a whole percent in arg2. For example, 0.5f becomes 50, and handlePlay
     * divides it back to 0.5f for both channels. An empty path is logged and dropped without
     * posting anything.
     */
    public void queuePlay(String path, boolean loop, float volume) {
        if (TextUtils.isEmpty(path)) {
            Logger.error(TAG, "path is Empty!");
            return;
        }
        Message msg = handler.obtainMessage();
        if (msg != null) {
            // Cleared on the caller's thread before the message is handled. Until the new track is
            // prepared, isPlaying, getCurrentPosition, getDuration and seekTo treat the player as
            // unprepared.
            prepared = false;
            msg.what = MSG_PLAY;
            msg.obj = path;
            msg.arg1 = loop ? 1 : 0;
            msg.arg2 = (int) (volume * 100.f);
            handler.sendMessage(msg);
        }
    }

    public void playUri(Uri uri, boolean loop) {
        if (uri == null) {
            Logger.error(TAG, "path is Empty!");
            return;
        }
        Message msg = handler.obtainMessage();
        if (msg != null) {
            prepared = false;
            msg.what = MSG_PLAY;
            msg.obj = uri;
            msg.arg1 = loop ? 1 : 0;
            msg.arg2 = 3;
            handler.sendMessage(msg);
        }
    }

    /* 停止播放 */
    public void stop() {
        // Posted rather than run directly, so the stop takes effect after any play already queued.
        Message msg = handler.obtainMessage();
        if (msg != null) {
            msg.what = MSG_STOP;
            handler.sendMessage(msg);
        }
    }

    /**
     * Used by seekTo to get an unprepared player prepared and started on the handler thread.
     */
    private void postPrepare() {
        Message msg = handler.obtainMessage();
        if (msg != null) {
            msg.what = MSG_PREPARE;
            handler.sendMessage(msg);
        }
    }

    /* 释放mediaplayer */
    @Deprecated
    private void postRelease() {
        Message msg = handler.obtainMessage();
        if (msg != null) {
            msg.what = MSG_RELEASE;
            handler.sendMessage(msg);
        } else {
            ThreadPoolManager.executeShort(() -> {
                handleRelease();
            });

        }
    }

    private void handlePlay(Object playData, final boolean looping, int streamType) {
        try {
            // Pending check-release and prepare messages are dropped so an older timer cannot
            // release or re-prepare the player being set up. An existing player is reset and
            // reused instead of being recreated.
            handler.removeMessages(MSG_CHECK_RELEASE);
            handler.removeMessages(MSG_PREPARE);
            if (player != null) {
                player.reset();
                player.setVolume(streamType / 100.f, streamType / 100.f);
            } else {
                player = new MediaPlayer();
                player.setVolume(streamType / 100.f, streamType / 100.f);
            }

            // 设置播放对象
            if (playData instanceof String) {
                if (((String) playData).startsWith("assets/")) {
                    // 播放assets目录下的音频
                    AssetFileDescriptor assetFileDescriptor = AppContext.getContext().getResources().getAssets().openFd(((String) playData).replace("assets/", ""));
                    player.setDataSource(assetFileDescriptor.getFileDescriptor(), assetFileDescriptor.getStartOffset(), assetFileDescriptor.getLength());
                    assetFileDescriptor.close();
                } else {
                    // 播放file目录下的音频
                    player.setDataSource((String) playData);
                }
            } else if (playData instanceof Uri) {
                player.setDataSource(AppContext.getContext(), (Uri) playData);
            }

            // 注册监听
            player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // After completion the player counts as unprepared, so a later seekTo goes
                    // through handlePrepare, which re-prepares and restarts it.
                    prepared = false;
                    Logger.info(TAG, "onCompletion:" + (Looper.myLooper() != Looper.getMainLooper()));
                    if (listener != null) {
                        listener.onCompletion2();
                    }
                }
            });
            player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    prepared = true;
                    Logger.info(TAG, "onPrepared:" + (Looper.myLooper() != Looper.getMainLooper()));
                    // A pending seek requested before preparation is applied here and then
                    // cleared; a stored 0 counts as no pending seek.
                    if (pendingSeek > 0) {
                        player.seekTo(pendingSeek);
                        pendingSeek = 0;
                    }
                    if (listener != null) {
                        listener.onPrepared2();
                    }
                }
            });

            player.setOnInfoListener(new MediaPlayer.OnInfoListener() {
                @Override
                public boolean onInfo(MediaPlayer mp, int what, int extra) {
                    Logger.info(TAG, "onInfo:" + (Looper.myLooper() != Looper.getMainLooper()));
                    if (listener != null) {
                        listener.onInfo2(what, extra);
                    }
                    return false;
                }
            });

            player.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer mp, int percent) {
                    Logger.info(TAG, "onBufferingUpdate:" + (Looper.myLooper() != Looper.getMainLooper()));
                    if (listener != null) {
                        listener.onBufferingUpdate2(percent);
                    }
                }
            });

            player.setLooping(looping);
            // prepare() is synchronous, so every other message for this controller waits behind
            // it. Any failure from here up is caught below, logged and reported through onError.
            player.prepare();
            player.start();

            // Both timers start only after a successful start; a failure above skips them.
            scheduleProgress();
            scheduleCheckRelease();
        } catch (Throwable tr) {
            Logger.exception(TAG, tr);
            if (listener != null) {
                listener.onError(MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
            }
        }
    }

    private void handlePrepare() {
        try {
            handler.removeMessages(MSG_CHECK_RELEASE);
            // An unprepared player is stopped and prepared again before starting; an already
            // prepared, already playing player is left as it is.
            if (!isPrepared()) {
                // A completed or stopped player has to be in the stopped state before prepare().
                player.stop();
                player.prepare();
            }
            if (!isPlaying()) {
                player.start();
            }
        } catch (Throwable e) {
            Logger.error(TAG, e.getMessage());
        }
    }

    private void handleProgress() {
        // Each tick reposts itself only while the player is playing, so progress reports stop on
        // their own after completion or stop. A 3 s clip gets roughly 30 reports.
        handler.removeMessages(MSG_PROGRESS);
        if (player != null && player.isPlaying()) {
            if (listener != null) {
                listener.onProgress(getCurrentPosition(), getDuration());
            }
            scheduleProgress();
        }
    }

    private void handleStop() {
        // Progress ticks are cancelled even when nothing is playing; the player is stopped only if
        // it is currently playing.
        handler.removeMessages(MSG_PROGRESS);
        try {
            if (player != null && player.isPlaying()) {
                prepared = false;
                player.stop();
            }
        } catch (Throwable e) {
            Logger.error(TAG + e.getMessage());
        }
    }

    private void handleRelease() {
        try {
            handler.quit();
            if (player != null) {
                player.reset();
                player.release();
            }
        } catch (Throwable e) {
            Logger.error(TAG + e.getMessage());
        }
    }

    private void handleCheckRelease() {
        try {
            // An idle player is released and nulled, and a playing one is checked again 10 s
            // later. For a 25 s track, the checks at 10 s and 20 s reschedule, and the check at 30
            // s releases the player.
            if (player != null && !player.isPlaying()) {
                if (Logger.isLogEnabled()) {
                    Logger.info(TAG, " handleCheckReleasePlayer ");
                }
                player.reset();
                player.release();
                prepared = false;
                player = null;
            } else if (player != null) {
                scheduleCheckRelease();
            }
        } catch (Throwable e) {
            Logger.error(TAG + e.getMessage());
        }
    }

    private void scheduleCheckRelease() {
        // Removing the earlier message first keeps at most one release check queued.
        handler.removeMessages(MSG_CHECK_RELEASE);

        Message msg = Message.obtain();
        msg.what = MSG_CHECK_RELEASE;
        handler.sendMessageDelayed(msg, 10000);
    }

    private void scheduleProgress() {
        handler.removeMessages(MSG_PROGRESS);
        Message msg = Message.obtain();
        msg.what = MSG_PROGRESS;
        handler.sendMessageDelayed(msg, 100);
    }

    /* 释放mediaplayer */
    public void releasePlayer() {
        // Posted to the handler thread, so it runs in order with the handle* methods.
        Message msg = handler.obtainMessage();
        if (msg != null) {
            msg.what = MSG_RELEASE_PLAYER;
            handler.sendMessage(msg);
        }
    }

    private void handleReleasePlayer() {
        try {
            if (player != null) {
                // The player is nulled even if reset or release throws, so the next play always
                // creates a fresh one.
                prepared = false;
                player.reset();
                player.release();
            }
        } catch (Throwable e) {
            Logger.error(TAG + e.getMessage());
        }
        player = null;
    }

    /**
     * onProgress and onError are called from the handler thread. onError fires only when
     * handlePlay fails, always with MEDIA_ERROR_UNKNOWN and extra 0.
     */
    public interface Listener {
        void onPrepared2();

        void onBufferingUpdate2(int percent);

        void onProgress(int curr, int total);

        void onCompletion2();

        void onError(int what, int extra);

        void onInfo2(int what, int extra);
    }

    /**
     * Empty implementations, so a listener overrides only the callbacks it needs.
     */
    public abstract static class ListenerAdapter implements Listener {

        @Override
        public void onPrepared2() {
        }

        @Override
        public void onBufferingUpdate2(int percent) {
        }

        @Override
        public void onProgress(int position, int duration) {
        }

        @Override
        public void onCompletion2() {
        }

        @Override
        public void onError(int what, int extra) {
        }

        @Override
        public void onInfo2(int what, int extra) {
        }
    }

    /**
     * Message codes only need to differ from one another within this controller's handler.
     */
    private static final int MSG_PLAY = 16;
    private static final int MSG_STOP = 17;
    private static final int MSG_RELEASE = 18;
    private static final int MSG_CHECK_RELEASE = 19;
    private static final int MSG_PROGRESS = 20;
    private static final int MSG_PREPARE = 21;
    private static final int MSG_RELEASE_PLAYER = 22;

    private MediaPlayer player;

    private Listener listener;
    /**
     * Written on the handler thread and in player callbacks but read from caller threads, hence
     * volatile.
     */
    private volatile boolean prepared;

    /**
     * A position in milliseconds waiting for the next onPrepared.
     */
    private int pendingSeek;

    /**
     * The callback runs each message on this instance's thread, so the handle* methods never run
     * at the same time as each other.
     */
    private DelayedHandlerThread handler = new DelayedHandlerThread("MyMediaPlayerThread", 5, new DelayedHandlerThread.MessageCallback() {
        @Override
        public void onMessage(Message msg) {
            switch (msg.what) {
                case MSG_PLAY:
                    handlePlay(msg.obj, msg.arg1 == 1, msg.arg2);
                    break;
                case MSG_STOP:
                    handleStop();
                    break;
                case MSG_PROGRESS:
                    handleProgress();
                    break;
                case MSG_RELEASE:
                    handleRelease();
                    break;
                case MSG_CHECK_RELEASE:
                    handleCheckRelease();
                    break;
                case MSG_PREPARE:
                    handlePrepare();
                    break;
                case MSG_RELEASE_PLAYER:
                    handleReleasePlayer();
                    break;

                default:
                    break;
            }
        }
    }, 60 * 1000L);


    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public boolean isPrepared() {
        return prepared;
    }

    public boolean isPlaying() {
        // Returns false for an existing player that has not been prepared, even if MediaPlayer
        // itself would report it as playing.
        if (player == null || !isPrepared()) {
            return false;
        }
        return player.isPlaying();
    }

    public int getCurrentPosition() {
        if (player == null || !isPrepared()) {
            return 0;
        }
        return player.getCurrentPosition();
    }

    public int getDuration() {
        if (player == null || !isPrepared()) {
            return 0;
        }
        return player.getDuration();
    }

    public void seekTo(int position) {
        // If prepared, the seek happens immediately. Otherwise the position is stored, and a
        // prepare is posted if a player exists. If the player was already released after going
        // idle, the position only waits for the next preparation.
        if (prepared) {
            if (player != null) {
                player.seekTo(position);
            }
        } else {
            pendingSeek = position;
            if (player != null) {
                postPrepare();
            }
        }
    }
}

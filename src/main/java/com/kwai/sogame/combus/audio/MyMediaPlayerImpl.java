/*
 * Wraps an Android MediaPlayer so that all playback work runs on one background handler thread.
 * The public play and stop calls only fill in a message and send it, and the thread's listener
 * hands each message to a handle method. handlePlay reuses or creates the player, sets the source,
 * prepares it synchronously and starts it. It then schedules a progress poll every 100 ms and an
 * idle check every 10 s, which releases the player once it has stopped playing. mIsPrepared is
 * shared by callers, the thread and the player callbacks, and the getters read the player under
 * the same instance lock that the idle release takes.
 */
package com.kwai.sogame.combus.audio;

import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.kwai.chat.components.clogic.async.AsyncTaskManager;
import com.kwai.chat.components.clogic.async.NonPersistentHandlerThread;
import com.kwai.chat.components.clogic.data.GlobalData;
import com.kwai.chat.components.mylogger.MyLog;

public final class MyMediaPlayerImpl {
    private static final String TAG = "MyMediaPlayerImpl";
    /**
     * Message codes the play thread's listener switches on; each public or internal request
     * becomes exactly one of these.
     */
    private static final int MSG_PLAY = 16;
    private static final int MSG_STOP = 17;
    private static final int MSG_RELEASE = 18;
    private static final int MSG_CHECK_NEED_RELEASE_PLAYER = 19;
    private static final int MSG_PROGRESS = 20;
    private static final int MSG_RESTART = 21;

    /**
     * Null until the first play, and null again after the idle release or cleanUp; the next play
     * then creates a fresh player.
     */
    MediaPlayer mMediaPlayer;
    IMyMediaPlayerCallback mListener;
    /**
     * Volatile because play callers, player callbacks and the play thread all read or write it
     * from different threads.
     */
    volatile boolean mIsPrepared = false;
    /**
     * Seek position in milliseconds held until the prepared callback runs; 0 means there is no
     * pending seek.
     */
    int mPreSeekTo = 0;

    private NonPersistentHandlerThread mPlayThread = new NonPersistentHandlerThread("MyMediaPlayerThread",
            Thread.NORM_PRIORITY,
            new NonPersistentHandlerThread.HandleMessageListener() {
                @Override
                public void processMessage(Message message) {
                    switch (message.what) {
                        case MSG_PLAY:
                            // arg1 carries the loop flag as 1 or 0, and arg2 carries the volume as
                            // an integer percent.
                            handlePlay(message.obj, message.arg1 == 1, message.arg2);
                            break;
                        case MSG_STOP:
                            handleStop();
                            break;
                        case MSG_RELEASE:
                            handleRelease();
                            break;
                        case MSG_CHECK_NEED_RELEASE_PLAYER:
                            handleCheckReleasePlayer();
                            break;
                        case MSG_PROGRESS:
                            handleProgress();
                            break;
                        case MSG_RESTART:
                            handleRestart();
                            break;
                        default:
                            break;
                    }
                }
            }, 60000L);

    MyMediaPlayerImpl() {

    }

    public void play(String path) {
        play(path, 1.0f);
    }

    public void play(String path, float volum) {
        play(path, false, volum);
    }

    public void play(String path, boolean loop, float volum) {
        if (TextUtils.isEmpty(path)) {
            MyLog.e(TAG, "path is Empty!");
            return;
        }
        Message message = mPlayThread.obtainMessage();
        // If no message can be obtained, the request is dropped without logging.
        if (message == null) {
            return;
        }
        // Cleared at once, so isPlaying, the position getters and preSeekTo treat the player as
        // unprepared until the new source reports prepared.
        mIsPrepared = false;
        message.what = MSG_PLAY;
        message.obj = path;
        message.arg1 = loop ? 1 : 0;
        // Message args are ints, so the volume travels as a percent: 0.75f becomes 75 and
        // handlePlay divides back to 0.75f, while 0.333f truncates to 33.
        message.arg2 = (int) (volum * 100);
        mPlayThread.sendMessage(message);
    }

    public void play(Uri uri, boolean loop) {
        if (uri == null) {
            MyLog.e(TAG, "path is Empty!");
            return;
        }
        Message message = mPlayThread.obtainMessage();
        if (message == null) {
            return;
        }
        mIsPrepared = false;
        message.what = MSG_PLAY;
        message.obj = uri;
        message.arg1 = loop ? 1 : 0;
        // A Uri always plays with arg2 of 3, which handlePlay turns into a volume of 0.03f on both
        // channels.
        message.arg2 = 3;
        mPlayThread.sendMessage(message);
    }

    public void stopSound() {
        Message message = mPlayThread.obtainMessage();
        if (message == null) {
            return;
        }
        message.what = MSG_STOP;
        mPlayThread.sendMessage(message);
    }

    private void restart() {
        Message message = mPlayThread.obtainMessage();
        if (message == null) {
            return;
        }
        message.what = MSG_RESTART;
        mPlayThread.sendMessage(message);
    }

    @Deprecated
    private void releasePlayer() {
        Message message = mPlayThread.obtainMessage();
        if (message == null) {
            // When no message is available, the release runs through AsyncTaskManager instead of
            // the play thread.
            AsyncTaskManager.exeShortTimeConsumingTask(() -> handleRelease());
            return;
        }
        message.what = MSG_RELEASE;
        mPlayThread.sendMessage(message);
    }

    final void handlePlay(Object obj, boolean loop, int volum) {
        try {
            // Pending idle-release and restart messages are cancelled so they cannot act on the
            // player while it is being reset; the idle check is scheduled again once playback
            // starts.
            mPlayThread.removeMessage(MSG_CHECK_NEED_RELEASE_PLAYER);
            mPlayThread.removeMessage(MSG_RESTART);
            if (mMediaPlayer != null) {
                // reset returns an existing player to the idle state so a new data source can be
                // set on it.
                mMediaPlayer.reset();
                mMediaPlayer.setVolume(volum / 100f, volum / 100f);
            } else {
                mMediaPlayer = new MediaPlayer();
                mMediaPlayer.setVolume(volum / 100f, volum / 100f);
            }
            if (obj instanceof String) {
                // A path with the "assets/" prefix is opened from the app's asset manager with the
                // prefix removed, for example "assets/sound/a.mp3" becomes "sound/a.mp3"; replace
                // strips every occurrence, not only the leading one.
                if (((String) obj).startsWith("assets/")) {
                    AssetFileDescriptor assetFileDescriptor = GlobalData.app().getResources()
                            .getAssets().openFd(((String) obj).replace("assets/", ""));
                    mMediaPlayer.setDataSource(assetFileDescriptor.getFileDescriptor(), assetFileDescriptor.getStartOffset(), assetFileDescriptor.getLength());
                    // Closing right after setDataSource is allowed, because the player takes its
                    // own reference to the given descriptor range.
                    assetFileDescriptor.close();
                } else {
                    mMediaPlayer.setDataSource((String) obj);
                }
            } else if (obj instanceof Uri) {
                mMediaPlayer.setDataSource(GlobalData.app(), (Uri) obj);
            }
            // The listeners are attached again on every play, and each one forwards its event to
            // whatever mListener is set at that moment.
            mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    mIsPrepared = false;
                    MyLog.d(TAG, "onCompletion:" + (Looper.myLooper() != Looper.getMainLooper()));
                    if (mListener != null) {
                        mListener.onCompletion();
                    }
                }
            });
            mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    mIsPrepared = true;
                    MyLog.d(TAG, "onPrepared:" + (Looper.myLooper() != Looper.getMainLooper()));
                    // A pending seek is applied once and then cleared, so a later prepare does not
                    // repeat it.
                    if (mPreSeekTo > 0) {
                        mMediaPlayer.seekTo(mPreSeekTo);
                        mPreSeekTo = 0;
                    }
                    if (mListener != null) {
                        mListener.onPrepared();
                    }
                }
            });
            mMediaPlayer.setOnInfoListener(new MediaPlayer.OnInfoListener() {
                @Override
                public boolean onInfo(MediaPlayer mp, int what, int extra) {
                    MyLog.d(TAG, "onInfo:" + (Looper.myLooper() != Looper.getMainLooper()));
                    if (mListener != null) {
                        mListener.onInfo(what, extra);
                    }
                    // Returning false tells MediaPlayer the info event was not handled here.
                    return false;
                }
            });
            mMediaPlayer.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer mp, int percent) {
                    MyLog.d(TAG, "onBufferingUpdate:" + (Looper.myLooper() != Looper.getMainLooper()));
                    if (mListener != null) {
                        mListener.onBufferingUpdate(percent);
                    }
                }
            });
            mMediaPlayer.setLooping(loop);
            // prepare blocks the play thread until the source is ready; if it throws, the catch
            // skips start and no progress or idle messages are scheduled.
            mMediaPlayer.prepare();
            mMediaPlayer.start();
            sendProgressMsg();
            sendCheckReleasePlayerMsg();
        } catch (Throwable ex) {
            MyLog.e(TAG, ex);
        }
    }

    /**
     * Reached through preSeekTo when a seek arrives before the player is prepared: it stops and
     * prepares again so the prepared callback fires and applies mPreSeekTo, then starts playback
     * if it is not already playing.
     */
    final void handleRestart() {
        try {
            mPlayThread.removeMessage(MSG_CHECK_NEED_RELEASE_PLAYER);
            if (!isPrepared()) {
                mMediaPlayer.stop();
                mMediaPlayer.prepare();
            }
            if (!isPlaying()) {
                mMediaPlayer.start();
            }
        } catch (Throwable t) {
            MyLog.e(TAG, t.getMessage());
        }
    }

    /**
     * Reports position and duration and schedules the next poll only while the player is playing,
     * so polling stops on its own after playback ends; a 3 s clip gives roughly 30 callbacks.
     */
    final void handleProgress() {
        mPlayThread.removeMessage(MSG_PROGRESS);
        if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
            if (mListener != null) {
                mListener.onProgress(getCurrentPosition(), getDuration());
            }
            sendProgressMsg();
        }
    }

    final void handleStop() {
        // Cancelling the poll first means no progress callback follows a stop request.
        mPlayThread.removeMessage(MSG_PROGRESS);
        try {
            if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
                // The player is only stopped, not released; the pending idle check frees it later.
                mMediaPlayer.stop();
            }
        } catch (Throwable t) {
            MyLog.e(TAG + t.getMessage());
        }
    }

    final void handleRelease() {
        try {
            // The play thread is destroyed before the player is released.
            mPlayThread.destroy();
            if (mMediaPlayer != null) {
                mMediaPlayer.reset();
                mMediaPlayer.release();
            }
        } catch (Throwable t) {
            MyLog.e(TAG + t.getMessage());
        }
    }

    /**
     * Idle check: while playing it reschedules itself for another 10 s; once playback has stopped
     * it releases the player under the lock so the getters never reach a released instance.
     */
    final void handleCheckReleasePlayer() {
        try {
            if (mMediaPlayer != null) {
                if (!mMediaPlayer.isPlaying()) {
                    if (MyLog.enableDebugLog()) {
                        MyLog.d(TAG, " handleCheckReleasePlayer ");
                    }
                    synchronized (this) {
                        mMediaPlayer.reset();
                        mMediaPlayer.release();
                        mIsPrepared = false;
                        // Nulling the reference makes the next handlePlay build a new player
                        // instead of resetting a released one.
                        mMediaPlayer = null;
                    }
                } else {
                    sendCheckReleasePlayerMsg();
                }
            }
        } catch (Throwable t) {
            MyLog.e(TAG + t.getMessage());
        }
    }

    private void sendCheckReleasePlayerMsg() {
        //避免多次发送，先删除已经存在的消息
        mPlayThread.removeMessage(MSG_CHECK_NEED_RELEASE_PLAYER);
        Message msg = Message.obtain();
        msg.what = MSG_CHECK_NEED_RELEASE_PLAYER;
        mPlayThread.sendMessageDelayed(msg, 10000L);
    }

    private void sendProgressMsg() {
        //避免多次发送，先删除已经存在的消息
        mPlayThread.removeMessage(MSG_PROGRESS);
        Message msg = Message.obtain();
        msg.what = MSG_PROGRESS;
        mPlayThread.sendMessageDelayed(msg, 100);
    }

    /**
     * Runs on the caller's thread rather than the play thread, and does not take the instance
     * lock.
     */
    public void cleanUp() {
        try {
            if (mMediaPlayer != null) {
                mMediaPlayer.reset();
                mMediaPlayer.release();
                mMediaPlayer = null;
            }
        } catch (Throwable t) {
            MyLog.e(TAG + t.getMessage());
        }
    }

    public void setMediaPlayerCallBack(IMyMediaPlayerCallback mediaPlayerCallback) {
        mListener = mediaPlayerCallback;
    }

    public boolean isPrepared() {
        return mIsPrepared;
    }

    public boolean isPlaying() {
        synchronized (this) {
            // Returns false when there is no player or it is not prepared, so the player is never
            // queried before it is prepared.
            if (mMediaPlayer != null && isPrepared()) {
                return mMediaPlayer.isPlaying();
            } else {
                return false;
            }
        }
    }

    public int getCurrentPosition() {
        synchronized (this) {
            if (mMediaPlayer != null && isPrepared()) {
                // Position and duration come back in milliseconds; both getters return 0 while no
                // prepared player exists.
                return mMediaPlayer.getCurrentPosition();
            }
        }
        return 0;
    }

    public int getDuration() {
        synchronized (this) {
            if (mMediaPlayer != null && isPrepared()) {
                return mMediaPlayer.getDuration();
            }
        }
        return 0;
    }

    /**
     * If the player is prepared, it seeks now; otherwise the position is stored and, if a player
     * exists, a restart is queued. For example, preSeekTo(5000) before preparation stores 5000,
     * and onPrepared seeks to 5000 ms and resets the value to 0. A value of 0 or below is stored
     * but ignored by onPrepared.
     */
    public void preSeekTo(int progress) {
        if (mIsPrepared) {
            if (mMediaPlayer != null) {
                mMediaPlayer.seekTo(progress);
            }
        } else {
            mPreSeekTo = progress;
            if (mMediaPlayer != null) {
                restart();
            }
        }
    }

}

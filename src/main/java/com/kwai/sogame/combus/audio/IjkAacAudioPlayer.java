/*
 * Plays one audio file through IjkMediaPlayer, handling control messages on its own handler thread
 * and publishing PlayerStatus objects to observers. The constructor builds the player with its
 * data source and listeners. play posts MSG_PLAY, which calls prepareAsync. The prepared listener
 * starts playback and posts MSG_PLAYING, which reposts itself every 200 ms and notifies observers
 * each time. Completion, error or stop all lead to MSG_FINISHED, which sends the final status,
 * drops the observers, releases the player and destroys the thread, so each instance plays only
 * once.
 */
package com.kwai.sogame.combus.audio;

import android.media.AudioManager;
import android.os.Message;
import android.text.TextUtils;

import com.kwai.chat.components.clogic.async.CustomHandlerThread;
import com.kwai.chat.components.clogic.data.GlobalData;
import com.kwai.chat.components.myaudio.MediaPlayerObserver;
import com.kwai.chat.components.myaudio.PlayerObservable;
import com.kwai.chat.components.myaudio.PlayerStatus;
import com.kwai.chat.components.mylogger.MyAssert;
import com.kwai.chat.components.mylogger.MyLog;

import java.io.IOException;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayerInitConfig;

/**
 * 单个播放的播放器。
 */
public class IjkAacAudioPlayer extends CustomHandlerThread {
    private static final String TAG = "IjkAacAudioPlayer";
    private static final int MSG_PLAY = 0; // 开始播放
    private static final int MSG_PLAYING = 1; // 播放中
    private static final int MSG_STOP = 2; // 停止播放，有用户手动触发
    private static final int MSG_FINISHED = 3; //播放结束（出错或者结束）
    /**
     * Set after the first global init, so later instances skip IjkMediaPlayerInitConfig.init.
     */
    private static boolean sInit;
    IjkMediaPlayer mMediaPlayer;
    private final String mAudioFilePath;
    private final long mUniqueId;
    private PlayerObservable mObservable;
    private PlayerStatus mCurrentStatus;
    /**
     * Written in the prepared callback and read by getDurationInMillis. It stays 0 until
     * preparation completes.
     */
    volatile int mCallbackDurationInMillis;

    /**
     * Uses unique id 0, so isPlaying(path, id) matches this player only when id 0 is passed.
     */
    public IjkAacAudioPlayer(String audioFile, MediaPlayerObserver observer) {
        this(audioFile, 0, observer);
    }

    public IjkAacAudioPlayer(String audioFilePath, long uniqueId,
                             MediaPlayerObserver observer) {
        super(TAG);
        MyAssert.forceAssert(!TextUtils.isEmpty(audioFilePath),
                "WTF! " + TAG + " audioFilePath is empty");
        mAudioFilePath = audioFilePath;
        mUniqueId = uniqueId;
        mObservable = new PlayerObservable();
        mObservable.addObserver(observer);
        // Starts at type 1, the only type for which MSG_PLAY prepares the player.
        mCurrentStatus = new PlayerStatus(1, mUniqueId);
        initIjkPlayer();
    }

    /**
     * An IOException from setDataSource is only logged. Construction still finishes, and the
     * player is still configured.
     */
    private void initIjkPlayer() {
        if (!sInit) {
            IjkMediaPlayerInitConfig.init(GlobalData.app());
            sInit = true;
        }
        mMediaPlayer = new IjkMediaPlayer.Builder(GlobalData.app()).build();
        try {
            mMediaPlayer.setDataSource(mAudioFilePath);
        } catch (IOException e) {
            MyLog.e(TAG, e.getMessage());
        }
        mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mMediaPlayer.setOnPreparedListener(opl);
        mMediaPlayer.setOnCompletionListener(ocl);
        mMediaPlayer.setOnErrorListener(oel);
    }

    /**
     * Records the duration before starting, so getDurationInMillis is valid by the first
     * MSG_PLAYING, then starts the polling loop.
     */
    private IMediaPlayer.OnPreparedListener opl = new IMediaPlayer.OnPreparedListener() {
        @Override
        public void onPrepared(IMediaPlayer mp) {
            if (mMediaPlayer != null) {
                mCallbackDurationInMillis = Math.round(mMediaPlayer.getDuration());
                mMediaPlayer.start();
                Message msg = obtainMessage();
                if (msg != null) {
                    msg.what = MSG_PLAYING;
                    sendMessage(msg);
                }
            }
        }
    };

    private IMediaPlayer.OnCompletionListener ocl = new IMediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(IMediaPlayer mp) {
            // Completion finishes with status 3. An error finishes with status 0 and returns false
            // to the player.
            finished(0, 3);
        }
    };

    private IMediaPlayer.OnErrorListener oel = new IMediaPlayer.OnErrorListener() {
        @Override
        public boolean onError(IMediaPlayer mp, int what, int extra) {
            finished(0, 0);
            return false;
        }
    };

    public void play() {
        if (isAlive()) {
            Message msg = obtainMessage();
            if (msg != null) {
                msg.what = MSG_PLAY;
                sendMessage(msg);
            }
        }
    }

    public void stop() {
        if (isAlive()) {
            Message msg = obtainMessage();
            if (msg != null) {
                msg.what = MSG_STOP;
                sendMessage(msg);
            }
        }
    }

    public int getDurationInMillis() {
        return mCallbackDurationInMillis;
    }

    /**
     * The thread being alive counts as playing. That holds from construction until release,
     * including before preparation ends.
     */
    public boolean isPlaying(String audioFilePath, long uniqueId) {
        return isAlive() && mUniqueId == uniqueId && TextUtils.equals(audioFilePath, mAudioFilePath);
    }

    public boolean isPlaying(String audioFilePath) {
        return isAlive() && TextUtils.equals(audioFilePath, mAudioFilePath);
    }

    @Override
    protected void processMessage(Message msg) {
        switch (msg.what) {
            case MSG_PLAY:
                // Only type 1 prepares, so a play call after playback has begun is ignored.
                if (mCurrentStatus.type == 1) {
                    if (MyLog.enableDebugLog()) {
                        MyLog.d(TAG, "START_PLAY");
                    }
                    if (mMediaPlayer != null) {
                        mMediaPlayer.prepareAsync();
                    }
                }
                break;
            case MSG_PLAYING:
                // Polling continues only while the type is 1, 2 or 4. Finishing with 0 or 3 stops
                // the loop. Example: type 1 becomes 2 on the first tick, then each 200 ms tick
                // reports 4.
                if ((mCurrentStatus.type == 1 ||
                        mCurrentStatus.type == 2 ||
                        mCurrentStatus.type == 4)) {

                    // 首次进入播放中状态为2，之后每次轮询为4
                    if (mCurrentStatus.type == 1) {
                        updatePlayerStatus(2);
                    } else {
                        updatePlayerStatus(4);
                    }

                    Message msg1 = obtainMessage();
                    if (msg1 != null) {
                        msg1.what = MSG_PLAYING;
                        sendMessageDelayed(msg1, 200);
                    }
                }
                break;
            case MSG_STOP:
                if (MyLog.enableDebugLog()) {
                    MyLog.d(TAG, "STOP_PLAY");
                }
                // Cancels the polling first and finishes with status 3 after 1000 ms. A completion
                // or error finish posted during that delay is handled first.
                if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
                    mMediaPlayer.stop();
                }
                removeMessage(MSG_PLAYING);
                finished(1000, 3);
                break;
            case MSG_FINISHED:
                // Drops any other finish still queued, so only the first one handled notifies
                // observers and releases.
                removeMessage(MSG_FINISHED);
                if (MyLog.enableDebugLog()) {
                    MyLog.d(TAG, "status=" + msg.arg1);
                }
                // Observers must be notified before release(), because release() removes them.
                updatePlayerStatus(msg.arg1);
                release(); //只release一次
                break;
            default:
                break;
        }
    }

    final void finished(long delay, int status) {
        if (isAlive()) {
            Message msg = obtainMessage();
            if (msg != null) {
                msg.what = MSG_FINISHED;
                msg.arg1 = status;
                if (delay > 0) {
                    sendMessageDelayed(msg, delay);
                } else {
                    sendMessage(msg);
                }
            }
        }
    }

    /**
     * Observers are dropped first, so no callback reaches them after the player is reset and
     * released. Destroying the thread then makes isAlive() false and ends isPlaying.
     */
    private void release() {
        if (mObservable != null) {
            mObservable.deleteObservers();
            mObservable = null;
        }
        mMediaPlayer.reset();
        mMediaPlayer.release();
        destroy();
    }

    /**
     * A new PlayerStatus is made only when the type changes, so repeated ticks at 4 resend the
     * same object. Observers are notified on every call.
     */
    private void updatePlayerStatus(int newStatus) {
        if (mCurrentStatus.type != newStatus) {
            mCurrentStatus = new PlayerStatus(newStatus, mUniqueId);
        }
        if (mObservable != null) {
            mObservable.notifyObservers(mCurrentStatus);
        }
    }
}

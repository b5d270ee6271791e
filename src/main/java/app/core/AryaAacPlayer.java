/*
 * Plays one AAC file through the Arya SDK on its own message thread. play() and stop() post
 * messages, the SDK callbacks in progressObserver post progress and finish messages, and onMessage
 * handles them one by one, moving an AudioStatus through its states and notifying the listener
 * given at construction. A finish message sets the final state, drops the observers and quits the
 * thread, so each instance plays at most once and must be replaced for the next clip.
 */
package app.core;

import android.os.Message;
import android.text.TextUtils;

import com.kwai.chat.components.myaudio.AudioStatus;
import com.kwai.chat.components.myaudio.AudioStatusListener;
import com.kwai.chat.components.myaudio.AudioStatusObservable;
import com.kwai.chat.components.mylogger.Asserts;
import com.kwai.chat.components.mylogger.Logger;
import com.kwai.video.arya.observers.AudioSegmentPlayerObserver;

public class AryaAacPlayer extends ThreadHandler {

    private static final String TAG = "AryaAacAudioPlayer";
    private static final int MSG_START    = 0;
    private static final int MSG_PROGRESS = 1;
    private static final int MSG_STOP     = 2;
    private static final int MSG_FINISH   = 3;

    private final long   playId;
    private final String filePath;
    private AudioStatus status;
    private AudioStatusObservable observable;
    /**
     * Holds the last progress value from the SDK, rounded. It is written in the SDK callback and
     * read by getProgress without a lock.
     */
    private volatile int progress;

    private AudioSegmentPlayerObserver progressObserver = new AudioSegmentPlayerObserver() {
        @Override
        public void onProgressed(String s, float v, float v1) {
            //播放进度
            progress = Math.round(v1);
            if (isAlive()) {
                Message progressMessage = obtainMessage2();
                if (progressMessage != null) {
                    progressMessage.what = MSG_PROGRESS;
                    //update status
                    send2(progressMessage);
                }
            }
        }

        @Override
        public void onFinished(String s, ErrorType errorType) {
            //播放结束
            if (errorType == ErrorType.None) {
                // Normal completion finishes with state 3 and any error with state 0. These are
                // the two states that PlayerListener in AudioPlayer2 treats as the end of
                // playback.
                scheduleMessage(0, 3);
            } else {
                scheduleMessage(0, 0);
            }
        }
    };

    public AryaAacPlayer(String audioFilePath, AudioStatusListener listener) {
        this(audioFilePath, 0, listener);
    }

    public AryaAacPlayer(String audioFilePath, long id, AudioStatusListener listener) {
        super(TAG);
        Asserts.requireTrue(!TextUtils.isEmpty(audioFilePath), "WTF! " + TAG + " audioFilePath is empty");
        this.filePath = audioFilePath;
        this.playId = id;
        observable = new AudioStatusObservable();
        observable.addObserver(listener);
        // Starts in state 1, the only state in which MSG_START begins SDK playback.
        status = new AudioStatus(1, playId);
    }

    public void play() {
        if (isAlive()) {
            Message playMessage = obtainMessage2();
            if (playMessage != null) {
                playMessage.what = MSG_START;
                send2(playMessage);
            }
        }
    }

    public void stop() {
        if (isAlive()) {
            Message stopMessage = obtainMessage2();
            if (stopMessage != null) {
                stopMessage.what = MSG_STOP;
                send2(stopMessage);
            }
        }
    }

    public int getProgress() {
        return progress;
    }

    public boolean isPlayingPath(String path, long id) {
        return isAlive()
            && playId == id
            && TextUtils.equals(path, filePath);
    }

    public boolean isPlayingPath(String path) {
        return isAlive()
            && TextUtils.equals(path, filePath);
    }

    @Override
    protected void onMessage(Message msg) {
        switch (msg.what) {
            case MSG_START:
                // A repeated play() after progress has begun does not start the segment a second
                // time.
                if (status.state == 1) {
                    if (Logger.isEnabled()) {
                        Logger.log(TAG, "START_PLAY");
                    }
                    AryaSdkProxy.getInstance().switchAudioMode(0)
                        .startPlayAudioSegment(null, filePath, progressObserver);
                }
                break;
            case MSG_PROGRESS:
                // The first progress moves the state from 1 to 2, and each later one sets 4.
                // setStatus notifies observers even when the state is unchanged, so every tick
                // reaches the listener. After finish has set 0 or 3, progress messages are
                // ignored.
                if ((status.state == 1)
                    || (status.state == 2)
                    || (status.state == 4)) {
                    if (status.state == 1) {
                        setStatus(2);
                    } else {
                        setStatus(4);
                    }
                    //send to update UI
                    final Message progressMessage = obtainMessage2();
                    progressMessage.what = MSG_PROGRESS;
                    sendDelayed(progressMessage, 200);
                }
                break;
            case MSG_STOP:
                if (Logger.isEnabled()) {
                    Logger.log(TAG, "STOP_PLAY");
                }

                AryaSdkProxy.getInstance().switchAudioMode(0)
                    .stopPlayAudioSegment();

                // Pending progress ticks are dropped and a state-3 finish follows 1000 ms later.
                // If onFinished posts its own finish sooner, that one runs first, removes this one
                // and releases the thread.
                removeMessages(MSG_PROGRESS);
                scheduleMessage(1000, 3);
                break;
            case MSG_FINISH:
                // Clears any other pending finish so that release runs once.
                removeMessages(MSG_FINISH);
                if (Logger.isEnabled()) {
                    Logger.log(TAG, "status=" + msg.arg1);
                }
                setStatus(msg.arg1);
                //播放完不在处于播放状态，释放资源
                release();
                break;
        }
    }

    private void scheduleMessage(long delayMillis, int state) {
        if (isAlive()) {
            Message finishMessage = obtainMessage2();
            if (finishMessage != null) {
                finishMessage.what = MSG_FINISH;
                finishMessage.arg1 = state;
                // A zero delay sends at once, as the SDK's onFinished does; only the stop path
                // waits.
                if (delayMillis > 0) {
                    sendDelayed(finishMessage, delayMillis);
                } else {
                    send2(finishMessage);
                }
            }
        }
    }

    private void release() {
        // Drops the listener and nulls the observable, then quits the message thread, so the
        // instance cannot be used again afterwards.
        observable.deleteObservers();
        observable = null;
        quit();
    }

    private void setStatus(int currentState) {
        // A new AudioStatus object is made only when the state changes. Listeners holding an older
        // object keep their value, and repeat states resend the same object.
        if (status.state != currentState) {
            status = new AudioStatus(currentState, playId);
        }
        observable.notifyObservers(status);
    }
}

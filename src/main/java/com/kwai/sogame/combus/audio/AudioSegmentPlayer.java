/*
 * Plays one audio file through the Arya engine on a dedicated looper thread and reports PlayState
 * changes to an AudioStateHandler. Public calls and engine callbacks only post messages, and
 * handleMessage does the work on that thread. A start message hands the file to the engine, and
 * progress messages repost themselves every 200 ms. A stop, or an engine finish, leads to one
 * final status message that notifies the listener, drops the observers and quits the thread. Every
 * state reported carries the start position given at construction.
 */
package com.kwai.sogame.combus.audio;

import android.os.Message;
import android.text.TextUtils;

import com.kwai.chat.components.base.thread.LooperThread;
import com.kwai.chat.components.player.AudioObservable;
import com.kwai.chat.components.player.AudioStateHandler;
import com.kwai.chat.components.player.PlayState;
import com.kwai.chat.components.utils.Assertions;
import com.kwai.chat.components.log.Logger;
import com.kwai.sogame.subbus.linkmic.mgr.media.engine.AryaEngine;
import com.kwai.video.arya.observers.AudioSegmentPlayerObserver;

public class AudioSegmentPlayer extends LooperThread {
    /**
     * Each instance gets its own observer, so the engine's callbacks for this segment reach only
     * this player.
     */
    private AudioSegmentPlayerObserver observer = new AudioSegmentObserver(this);
    private final String audioFilePath;
    private final long startPosition;
    private AudioObservable observable;
    private PlayState state;

    /**
     * Written from engine callbacks through AudioSegmentObserver; it is volatile so writes made
     * outside the looper thread are visible.
     */
    volatile int progress;

    public AudioSegmentPlayer(final String filePath, final long startPos, AudioStateHandler listener) {
        super("AryaAacAudioPlayer");
        // TextUtils.isEmpty is true for both null and "", so either one fails this check before
        // any state is set up.
        Assertions.checkArgument(!TextUtils.isEmpty(filePath), "WTF! AryaAacAudioPlayer audioFilePath is empty");

        this.audioFilePath = filePath;
        this.startPosition = startPos;
        observable = new AudioObservable();
        observable.addObserver(listener);
        // Starting at status 1 matters because case 0 only starts the engine in that status, so a
        // start message posted after any status change does nothing.
        state = new PlayState(1, this.startPosition);
    }

    public void startPlaying() {
        // Messages are only posted while the thread runs, so after release this call and
        // stopPlaying do nothing.
        if (isRunning()) {
            Message message = obtainMessage();
            if (message != null) {
                message.what = 0;
                sendMessage(message);
            }
        }
    }

    public void stopPlaying() {
        if (isRunning()) {
            Message message = obtainMessage();
            if (message != null) {
                message.what = 2;
                sendMessage(message);
            }
        }
    }

    /**
     * Both the start position and the path must match; TextUtils.equals also treats two nulls as
     * equal.
     */
    public boolean isCurrent(String path, long startPos) {
        return isRunning()
                && startPosition == startPos
                && TextUtils.equals(path, audioFilePath);
    }

    public boolean isCurrentPath(String path) {
        return isRunning()
                && TextUtils.equals(path, audioFilePath);
    }

    // message codes: 0 start play, 1 progress, 2 stop play, 3 deliver final status
    @Override
    protected void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                if (state.status == 1) {
                    if (Logger.isDebugEnabled()) {
                        Logger.debug("AryaAacAudioPlayer", "START_PLAY");
                    }
                    AryaEngine.getInstance().getAryaPlayer(0)
                            .startPlayAudioSegment(
                                    null,
                                    audioFilePath,
                                    observer
                            );
                }
                break;
            case 1:
                // Any other status ends the progress loop, because the method returns without
                // reposting.
                if (state.status != 1
                        && state.status != 2
                        && state.status != 4) {
                    return;
                }

                // The first tick moves status 1 to 2, and since the state then reads 2, every
                // later tick reports 4, so successive ticks report 2, then 4, 4 and so on.
                if (state.status == 1) {
                    notifyState(2);
                } else {
                    notifyState(4);
                }
                Message message = obtainMessage();
                message.what = 1;
                sendMessageDelayed(message, 200);
                break;
            case 2:
                if (Logger.isDebugEnabled()) {
                    Logger.debug("AryaAacAudioPlayer", "STOP_PLAY");
                }
                AryaEngine
                        .getInstance()
                        .getAryaPlayer(0)
                        .stopPlayAudioSegment();

                // Pending progress ticks are dropped so no 2 or 4 follows the stop. The final
                // status 3 arrives after 1000 ms unless an engine finish posts one sooner.
                removeMessages(1);
                scheduleStatus(1000, 3);
                break;
            case 3:
                // Drops any other queued final-status message, such as the delayed one from a stop
                // when the engine finish arrives first, so the listener hears a single end state.
                removeMessages(3);
                if (Logger.isDebugEnabled()) {
                    Logger.debug("AryaAacAudioPlayer", "status=" + msg.arg1);
                }
                notifyState(msg.arg1);
                // Release sets observable to null, so no notifyState call may run after this
                // point.
                release();
                break;
        }
    }

    /**
     * A delay of zero or less posts at once, and a positive delay posts later, as with the 1000 ms
     * used after a stop.
     */
    void scheduleStatus(long delay, int status) {
        if (isRunning()) {
            Message msg = obtainMessage();
            if (msg != null) {
                msg.what = 3;
                msg.arg1 = status;
                if (delay > 0) {
                    sendMessageDelayed(msg, delay);
                } else {
                    sendMessage(msg);
                }
            }
        }
    }

    private void release() {
        observable.deleteObservers();
        observable = null;
        quit();
    }

    private void notifyState(int status) {
        // A new PlayState is created only when the status changes, so repeated progress ticks
        // re-send the same object.
        if (state.status != status) {
            state = new PlayState(status, startPosition);
        }
        observable.notifyObservers(state);
    }
}

/*
 * Abstract observer that passes each PlayerStatus update to playerStatusChanged, on the given
 * Handler's thread when one is supplied, otherwise on the notifying thread.
 */
package com.kwai.chat.components.myaudio;

import android.os.Handler;

import java.util.Observable;
import java.util.Observer;

/**
 * 播放器状态 监听器
 */
public abstract class MediaPlayerObserver implements Observer {

    private Handler mHandler;

    public MediaPlayerObserver(Handler handler) {
        mHandler = handler;
    }

    @Override
    public final void update(final Observable o, final Object data) {
        if (mHandler != null) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    playerStatusChanged((PlayerStatus) data);
                }
            });
        } else {
            playerStatusChanged((PlayerStatus) data);
        }
    }

    public abstract void playerStatusChanged(PlayerStatus status);
}

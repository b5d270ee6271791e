/*
 * Runs on the reader thread and reposts the wrapped callback to the main handler, so the caller's
 * code runs on the UI thread.
 */
package com.kwai.sogame.subbus.feed.ktv.recorder.audio;

import com.kwai.chat.components.clogic.base.AppContext;

class RecorderCallbackPoster implements Runnable {

    final AudioRecorder owner;
    final Runnable callback;

    RecorderCallbackPoster(AudioRecorder recorder, Runnable runnable){
        owner = recorder;
        callback = runnable;
    }

    @Override
    public void run() {
        AppContext.getMainHandler().post(callback);
    }

}

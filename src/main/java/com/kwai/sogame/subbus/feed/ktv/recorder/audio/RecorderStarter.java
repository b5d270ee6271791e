/*
 * Runnable handed to a new thread by AudioRecorder.start so that initAudioRecord runs off the
 * caller's thread.
 */
package com.kwai.sogame.subbus.feed.ktv.recorder.audio;

class RecorderStarter implements Runnable {

    final AudioRecorder recorder;

    RecorderStarter(AudioRecorder recorder){
        this.recorder = recorder;
    }

    @Override
    public void run() {
        recorder.initAudioRecord();
    }

}

/*
 * Declares what a recorder offers callers: starting a VideoProject, starting recording with a
 * speed rate and frame rate, stopping recording, and adding RecordingListener callbacks.
 */
package com.kwai.sogame.camera.recorder;

import android.support.annotation.NonNull;

import com.kwai.sogame.camera.listener.RecordingListener;

 public interface RecorderController {

    void startProject2(@NonNull VideoProject project);

    boolean startRecording2(float speedRate, int frameRate);

    void stopRecording2();

    void addListener(@NonNull RecordingListener listener);
}

package com.kwai.sogame.combus.videoprocess.ui;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.kwai.camerasdk.models.RecordingStats;
import com.kwai.chat.components.mylogger.MyLog;
import com.kwai.sogame.camera.listener.RecordingListener;
import com.kwai.sogame.camera.recorder.Segment;

/**
 * Recording events of the camera screen (main thread): the ring follows the progress, a stopped
 * segment is shown as a looping preview, an empty one puts the screen back to shooting.
 */
class RecordingCallback implements RecordingListener {
    private static final String TAG = "CameraFragment";

    final CameraFragment fragment;

    RecordingCallback(CameraFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * The recorder calls this with each new frame of the running segment (see RecordingListener):
     * the ring follows onRecordingProgress, so nothing changes here.
     */
    @Override
    public void onRecordingFailed(@NonNull Segment segment) {
    }

    /** A segment that ended with nothing recorded: the screen goes back to shooting. */
    private void backToShooting() {
        if (fragment.recordView == null) {
            return;
        }
        fragment.recordView.reset();
        fragment.faceMagicView.setVisibility(View.VISIBLE);
        fragment.filterView.setVisibility(View.VISIBLE);
        fragment.tipView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onRecordingStopped(@NonNull Segment segment, RecordingStats stats, boolean finished) {
        if (fragment.recordView == null) {
            return;
        }
        if (segment.hasRecordedData()) {
            fragment.showRecordedPreview();
        } else {
            backToShooting();
        }
    }

    @Override
    public void onSegmentStarted(@NonNull Segment segment) {
    }

    @Override
    public void onRecordingProgress(float progress) {
        if (fragment.recordView != null) {
            fragment.recordView.setProgress(progress);
        }
    }

    @Override
    public void onRecordingEvent(int errorCode, String errorMessage) {
        MyLog.w(TAG, "recording event " + errorCode + " " + errorMessage);
    }

    @Override
    public void onSegmentChanged(@NonNull Segment removed, @Nullable Segment last) {
    }

    @Override
    public void onRecordingStart() {
    }
}

package com.kwai.sogame.combus.videoprocess.ui;

/**
 * The record button was let go after a long press: the running segment is stopped.
 */
class RecordCancelHandler implements CameraRecordView.RecordCallback {
    final CameraFragment fragment;

    RecordCancelHandler(CameraFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRecordComplete() {
        if (fragment.camera != null) {
            fragment.camera.getRecorder().stopRecording();
        }
    }
}

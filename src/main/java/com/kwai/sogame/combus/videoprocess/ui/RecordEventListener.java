package com.kwai.sogame.combus.videoprocess.ui;

import com.kwai.camerasdk.models.ErrorCode;
import com.kwai.chat.components.mylogger.MyLog;
import com.kwai.sogame.camera.client.CameraSDKClient;
import com.kwai.sogame.camera.listener.ICameraListener;

import android.view.View;

/**
 * Camera state of the camera screen: the switch button shows only where a second camera may be
 * used, and failures are logged.
 */
class RecordEventListener implements ICameraListener {
    private static final String TAG = "CameraFragment";

    final CameraFragment fragment;

    RecordEventListener(CameraFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCameraOpen() {
        if (fragment.getActivity() != null && fragment.changeCameraView != null) {
            fragment.changeCameraView.setVisibility(
                    CameraSDKClient.switchCameraEnabled(fragment.getActivity()) ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onCameraClose() {
    }

    @Override
    public void onCameraError(ErrorCode errorCode, Throwable e) {
        MyLog.e(TAG, "camera error " + errorCode + " " + e);
    }

    @Override
    public void onInitFaceppDataFailed() {
        MyLog.e(TAG, "face model data failed to load");
    }
}

package com.kwai.video.arya.observers;

import android.os.Handler;
import android.os.Looper;

/**
 * Part of the stand-in for the real-time audio/video engine: events of a call, delivered on the
 * looper given (the main looper by default). Every event does nothing unless overridden.
 */
public abstract class AryaCallObserver {
    private final Handler handler;

    public AryaCallObserver() {
        this(Looper.getMainLooper());
    }

    public AryaCallObserver(Looper looper) {
        handler = new Handler(looper);
    }

    /**
     * Runs the event on this observer's looper.
     */
    public final void post(Runnable event) {
        handler.post(event);
    }

    public void onConnected(String callId) {
    }

    public void onDisconnected(String callId, int errorCode) {
    }

    public void onNotify(String callId, int code) {
    }

    public void onVideoSendParamChanged(int width, int height, int videoEncodeFps) {
    }

    public void onMediaServerInfo(String mediaServerId, String mediaServerHost, int netStatus, boolean isLossless) {
    }
}

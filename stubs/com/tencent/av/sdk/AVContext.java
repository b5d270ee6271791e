/*
 * Stand-in for the voice engine SDK's context (the engine is a device-side SDK that no registry
 * serves, and it is not rebuilt). It lets the app's link-mic code run: start() only records the
 * account (it opens no audio) and completes with 0; enterRoom() enters the numbered room at once
 * (no media server: the room holds the signed-in account alone, with its mic as asked) and tells
 * the caller's room listener on the main thread; exitRoom() leaves it. No audio is carried.
 */
package com.tencent.av.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AVContext {

    private final AVAudioCtrl audioCtrl = new AVAudioCtrl();
    private AVRoomMulti room;

    protected AVContext() {
    }

    public static AVContext createInstance(Context context) {
        return new AVContext();
    }

    public static String getVersion() {
        return "stand-in";
    }

    private StartParam startParam;

    public void start(StartParam param, AVSDKLogSetting logSetting, AVCallback callback) {
        startParam = param;
        if (callback != null) {
            callback.onComplete(0, "");
        }
    }

    public int stop() {
        startParam = null;
        return 0;
    }

    public void destroy() {
        room = null;
    }

    private AVRoomMulti.EventListener roomListener;

    /** Enters the room; without a started account it is UNAVAILABLE. */
    public int enterRoom(final AVRoomMulti.EventListener listener, AVRoomMulti.EnterParam param) {
        if (startParam == null || param == null) {
            return AVError.UNAVAILABLE;
        }
        audioCtrl.enableMic(param.enableMic);
        audioCtrl.enableSpeaker(param.enableSpeaker);
        room = new AVRoomMulti(startParam.identifier, audioCtrl);
        roomListener = listener;
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(() -> listener.onEnterRoomComplete(0, ""));
        }
        return 0;
    }

    /** Leaves the room (its listener hears it); out of a room there is nothing to leave. */
    public int exitRoom() {
        final AVRoomMulti.EventListener listener = roomListener;
        boolean wasIn = room != null;
        room = null;
        roomListener = null;
        if (wasIn && listener != null) {
            new Handler(Looper.getMainLooper()).post(listener::onExitRoomComplete);
        }
        return 0;
    }

    public AVAudioCtrl getAudioCtrl() {
        return audioCtrl;
    }

    /** The room the context is in; null out of a room. */
    public AVRoomMulti getRoom() {
        return room;
    }

    /** Account data for start(). */
    public static class StartParam {
        public int sdkAppId;
        public String appIdAt3rd;
        public String accountType;
        public String identifier;
    }
}

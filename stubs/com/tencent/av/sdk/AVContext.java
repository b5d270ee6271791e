/*
 * Stand-in for the voice engine SDK's context (the engine is a device-side SDK that no registry
 * serves, and it is not rebuilt). It lets the app's link-mic code run: start() only records the
 * account (it opens no audio) and completes with 0; enterRoom(), the call that would open audio,
 * reports AVError.UNAVAILABLE ("unavailable") through the caller's room listener, so no room is
 * ever joined and no audio is opened.
 */
package com.tencent.av.sdk;

import android.content.Context;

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

    public int enterRoom(AVRoomMulti.EventListener listener, AVRoomMulti.EnterParam param) {
        if (listener != null) {
            listener.onRoomDisconnect(AVError.UNAVAILABLE, AVError.UNAVAILABLE_MSG);
        }
        return AVError.UNAVAILABLE;
    }

    /** Not in a room: nothing to leave. */
    public int exitRoom() {
        room = null;
        return 0;
    }

    public AVAudioCtrl getAudioCtrl() {
        return audioCtrl;
    }

    /** The room the context is in; the stand-in's is always empty. */
    public AVRoomMulti getRoom() {
        if (room == null) {
            room = new AVRoomMulti();
        }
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

/*
 * Callback with one success method and separate error methods for the microphone and the speaker,
 * each taking a code and a message.
 */
package com.kwai.sogame.subbus.linkmic.mgr.livesdk;

/**
 * 麦克风／扬声器操作的回调
 */
public interface IMicCallback {
    public abstract void onSuccess(Object t);
    public abstract void onMicError(int code, String msg);
    public abstract void onSpeakerError(int code, String msg);
}

/*
 * Stand-in for the voice engine SDK's audio control (the engine is a device-side SDK that no
 * registry serves). There is no audio device behind it: the mic switch is kept, both switches
 * succeed, volumes read 0, and registered audio-data callbacks are kept but never fed.
 */
package com.tencent.av.sdk;

import java.util.HashMap;
import java.util.Map;

public class AVAudioCtrl {

    private final Map<Integer, RegistAudioDataCompleteCallback> dataCallbacks = new HashMap<>();
    private final Map<Integer, AudioFrameDesc> dataFormats = new HashMap<>();
    private int outputMode;
    private boolean micOn;

    public boolean enableMic(boolean enable) {
        micOn = enable;
        return true;
    }

    public boolean enableSpeaker(boolean enable) {
        return true;
    }

    /** 0: mic closed, 1: open. */
    public int getMicState() {
        return micOn ? 1 : 0;
    }

    public int getDynamicVolume() {
        return 0;
    }

    public int getDynamicVolumeById(String identifier) {
        return 0;
    }

    public boolean startTRAEService() {
        return false;
    }

    public boolean stopTRAEService() {
        return true;
    }

    public void startTRAEServiceWhenIsSystemApp() {
    }

    public void stopTRAEServiceWhenIsSystemApp() {
    }

    public boolean setAudioOutputMode(int mode) {
        outputMode = mode;
        return true;
    }

    public int getAudioOutputMode() {
        return outputMode;
    }

    public synchronized int registAudioDataCallback(int srcType, RegistAudioDataCompleteCallback callback) {
        dataCallbacks.put(srcType, callback);
        return 0;
    }

    public synchronized int unregistAudioDataCallback(int srcType) {
        dataCallbacks.remove(srcType);
        return 0;
    }

    public synchronized int setAudioDataFormat(int srcType, AudioFrameDesc desc) {
        dataFormats.put(srcType, desc);
        return 0;
    }

    public int setAudioDataVolume(int srcType, float volume) {
        return 0;
    }

    public int SetAudioDataDBVolume(int srcType, int volume) {
        return 0;
    }

    /** Format of the PCM frames of one audio source. */
    public static class AudioFrameDesc {
        public int sampleRate;
        public int channelNum;
        public int bits;
        public int srcTye;
    }

    /** One PCM frame. */
    public static class AudioFrame {
        public byte[] data;
        public int dataLen;
        public AudioFrameDesc desc = new AudioFrameDesc();
    }

    /** Receives (and may fill) the PCM frames of a registered source. */
    public abstract static class RegistAudioDataCompleteCallback {
        public abstract int onComplete(AudioFrame audioFrame, int srcType);
    }
}

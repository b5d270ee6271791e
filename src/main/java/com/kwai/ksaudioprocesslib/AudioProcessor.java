/*
 * Wraps a native audio processor that is addressed by a long handle, created in the constructor
 * and freed by release. Each setter passes its option to native code first and then keeps a Java
 * copy, so the getters report the current configuration. Enum values cross to native code as
 * ordinals, so their order must match what the native side expects. Audio goes through process,
 * while flush and clearBuffer act on samples the native side holds in its buffer. Only
 * construction and release take the lock; other calls read the volatile handle without it and pass
 * whatever value it holds, which is 0 after release.
 */
package com.kwai.ksaudioprocesslib;

import android.util.Log;

public class AudioProcessor {

    private final static String TAG = "KSAUDIOPROCESSOR";
    /**
     * Zero means no native object is held, either before construction finishes or after release.
     */
    private volatile long nativeHandle = 0;
    /**
     * Serialises creation and release, so two racing release calls cannot both delete the same
     * handle.
     */
    private final Object lock = new Object();

    private int dstSampleRate;
    private int srcSampleRate;
    private SampleFormat dstSampleFormat;
    private SampleFormat srcSampleFormat;
    private int dstChannels;
    private int srcChannels;
    /**
     * Only mirrors the last value given to the setter; this starting value is never sent to native
     * code.
     */
    private VoiceEffectOption voiceEffectOption = VoiceEffectOption.mode0;
    private VoiceChangerOption voiceChangerOption = VoiceChangerOption.VcoNone;
    private boolean denoiseEnabled;
    private int denoiseLevel;

    public boolean getDenoiseEnabled() {
        return this.denoiseEnabled;
    }

    public int getDenoiseLevel() {
        return this.denoiseLevel;
    }

    public int getSrcSampleRate() {
        return srcSampleRate;
    }

    public int getDstSampleRate() {
        return dstSampleRate;
    }

    public int getSrcChannels() {
        return this.srcChannels;
    }

    public int getDstChannels() {
        return this.dstChannels;
    }

    public SampleFormat getSrcSampleFormat() {
        return srcSampleFormat;
    }

    public SampleFormat getDstSampleFormat() {
        return dstSampleFormat;
    }

    /**
     * Sent to native code by ordinal, mode0 as 0 through UserDefine as 17; inserting or reordering
     * constants changes the numbers native code receives.
     */
    public enum VoiceEffectOption {
        mode0,
        Chorus,
        Classic,
        Pop,
        Heavy,
        Reverb,
        KTV,
        BathRoom,
        Record,
        Studio,
        Stage,
        Concert,
        Light,
        SuperStar,
        Amazing,
        Amazing2,
        OldTimeRadio,
        UserDefine
    }

    /**
     * Sent by ordinal as well, VcoNone as 0 through VcoCute as 13.
     */
    public enum VoiceChangerOption {
        VcoNone,
        VcoEcho,
        VcoThriller,
        VcoRobot,
        VcoLorie,
        VcoUncle,
        VcoDieFat,
        VcoBadBoy,
        VcoXiaoHuangRen,
        VcoHeavyMetal,
        VcoDenon,
        VcoHeavyMechinery,
        VcoPowerCurrent,
        VcoCute;
    }

    public AudioProcessor() {
        synchronized (lock) {
            nativeHandle = newNativeAudioProcessor();
        }
    }

    /**
     * A second call only logs and returns. The handle is zeroed inside the lock right after the
     * native delete, so no later release can free it again.
     */
    public void release() {
        synchronized (lock) {
            if (nativeHandle == 0) {
                Log.e(TAG, "AudioProcessor aleady released!");
                return;
            }

            deleteNativeAudioProcessor(nativeHandle);
            nativeHandle = 0;
        }
    }

    /**
     * The native call runs before the fields change, so if it throws, the getters still report the
     * previous setup; a null format throws at ordinal() before anything is sent.
     */
    public void setSrcAudioInfo(int sampleRate, SampleFormat sampleFmt, int channels) {
        setSrcAudioInfoNative(nativeHandle, sampleRate, sampleFmt.ordinal(), channels);
        this.srcChannels = channels;
        this.srcSampleFormat = sampleFmt;
        this.srcSampleRate = sampleRate;
    }

    public void setDstAudioInfo(int sampleRate, SampleFormat sampleFmt, int channels) {
        setDstAudioInfoNative(nativeHandle, sampleRate, sampleFmt.ordinal(), channels);
        this.dstChannels = channels;
        this.dstSampleFormat = sampleFmt;
        this.dstSampleRate = sampleRate;
    }


    public void setVoiceChangerOption(VoiceChangerOption voiceChangerOption) {
        setVoiceChangerOptionNative(nativeHandle, voiceChangerOption.ordinal());
        this.voiceChangerOption = voiceChangerOption;
    }

    public void setVoiceEffectOption(VoiceEffectOption voiceEffectOption) {
        setVoiceEffectOptionNative(nativeHandle, voiceEffectOption.ordinal());
        this.voiceEffectOption = voiceEffectOption;
    }

    public void setDenoiseEnabled(boolean enabled) {
        setDenoiseEnableNative(nativeHandle, enabled);
        this.denoiseEnabled = enabled;
    }

    public void setDenoiseLevel(int level) {
        setDenoiseLevelNative(nativeHandle, level);
        this.denoiseLevel = level;
    }

    // flush attached sample buffer data
    public byte[] flush() {
        return flushBufferNative(nativeHandle);
    }

    // clear attached sample buffer data
    public void clearBuffer() {
        clearBufferNative(nativeHandle);
    }

    /**
     * Native code interprets the bytes; nothing here checks that setSrcAudioInfo or
     * setDstAudioInfo ran first.
     */
    public byte[] process(byte[] buf, boolean needBuffer) {
        return processNative(nativeHandle, buf, needBuffer);
    }

    private native long newNativeAudioProcessor();

    private native void deleteNativeAudioProcessor(long nativeHandle);

    private native byte[] flushBufferNative(long nativeHandle);

    private native void clearBufferNative(long nativeHandle);

    private native void setSrcAudioInfoNative(long nativeHandle, int sampleRate, int sampleFmt, int channels);

    private native void setDstAudioInfoNative(long nativeHandle, int sampleRate, int sampleFmt, int channels);

    private native void setVoiceEffectOptionNative(long nativeHandle, int voiceEffectOption);

    private native void setVoiceChangerOptionNative(long nativeHandle, int voiceChangerOption);

    private native void setDenoiseEnableNative(long nativeHandle, boolean enable);

    private native void setDenoiseLevelNative(long nativeHandle, int level);

    private native byte[] processNative(long nativeHandle, byte[] buf, boolean needBuffer);

    /**
     * Also sent by ordinal, SAMPLE_FMT_U8 as 0; the names ending in P follow the first five, so
     * SAMPLE_FMT_S16P is 6 and SAMPLE_FMT_NB is 10.
     */
    public enum SampleFormat {
        SAMPLE_FMT_U8,
        SAMPLE_FMT_S16,
        SAMPLE_FMT_S32,
        SAMPLE_FMT_FLT,
        SAMPLE_FMT_DBL,

        SAMPLE_FMT_U8P,
        SAMPLE_FMT_S16P,
        SAMPLE_FMT_S32P,
        SAMPLE_FMT_FLTP,
        SAMPLE_FMT_DBLP,
        SAMPLE_FMT_NB
    }
}

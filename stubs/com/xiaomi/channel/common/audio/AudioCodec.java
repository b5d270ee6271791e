/*
 * Stand-in for the native voice-message codec of an outside audio library that no registry
 * serves (its encoder is native code, not rebuilt). It holds the PCM format constants the app
 * records with; the native encoder is not there, so sInitialized stays false and callers skip
 * encoding, and prepare/encode report failure.
 */
package com.xiaomi.channel.common.audio;

public class AudioCodec {

    /** Bits per PCM sample. */
    public static final int AUDIO_FORMAT = 16;
    /** Mono. */
    public static final int CHANNEL = 1;
    /** True once the native encoder is loaded; never here. */
    public static boolean sInitialized = false;

    private final int quality;

    public AudioCodec(int quality) {
        this.quality = quality;
    }

    public int getQuality() {
        return quality;
    }

    /** @return -1: no native encoder */
    public int prepare(String outputPath, int sampleRate, int channels, int bitsPerSample, int quality) {
        return -1;
    }

    /** @return -1: no native encoder */
    public int encode(byte[] pcm, int length, boolean last) {
        return -1;
    }

    public void nativeDelete() {
    }
}

/*
 * Stand-in for the native voice-message codec of an outside audio library that no registry
 * serves (its encoder is native code, not rebuilt). It holds the PCM format constants the app
 * records with, and "encodes" as a plain WAV file: the PCM that it is given, after a WAV header
 * whose sizes are set when the codec is released (the native codec wrote speech frames instead).
 */
package com.xiaomi.channel.common.audio;

import java.io.IOException;
import java.io.RandomAccessFile;

public class AudioCodec {

    /** Bits per PCM sample. */
    public static final int AUDIO_FORMAT = 16;
    /** Mono. */
    public static final int CHANNEL = 1;
    /** True once the encoder is ready: this plain one always is. */
    public static boolean sInitialized = true;

    private static final int HEADER = 44;

    private final int quality;
    private RandomAccessFile out;

    public AudioCodec(int quality) {
        this.quality = quality;
    }

    public int getQuality() {
        return quality;
    }

    /** Opens the output file and writes the WAV header (its sizes follow at the end); 0, or -1 when the file can't be written. */
    public int prepare(String outputPath, int sampleRate, int channels, int bitsPerSample, int quality) {
        try {
            out = new RandomAccessFile(outputPath, "rw");
            out.setLength(0);
            out.writeBytes("RIFF");
            out.writeInt(0);
            out.writeBytes("WAVEfmt ");
            out.writeInt(Integer.reverseBytes(16));
            out.writeShort(Short.reverseBytes((short) 1));
            out.writeShort(Short.reverseBytes((short) channels));
            out.writeInt(Integer.reverseBytes(sampleRate));
            out.writeInt(Integer.reverseBytes(sampleRate * channels * bitsPerSample / 8));
            out.writeShort(Short.reverseBytes((short) (channels * bitsPerSample / 8)));
            out.writeShort(Short.reverseBytes((short) bitsPerSample));
            out.writeBytes("data");
            out.writeInt(0);
            return 0;
        } catch (IOException e) {
            out = null;
            return -1;
        }
    }

    /** Appends the PCM; the bytes written, or -1 when there is no open file. */
    public int encode(byte[] pcm, int length, boolean last) {
        if (out == null) {
            return -1;
        }
        try {
            out.write(pcm, 0, length);
            return length;
        } catch (IOException e) {
            return -1;
        }
    }

    /** Sets the header's sizes and closes the file. */
    public void nativeDelete() {
        if (out == null) {
            return;
        }
        try {
            long data = out.length() - HEADER;
            out.seek(4);
            out.writeInt(Integer.reverseBytes((int) (data + HEADER - 8)));
            out.seek(40);
            out.writeInt(Integer.reverseBytes((int) data));
            out.close();
        } catch (IOException e) {
            // the file stays as written
        }
        out = null;
    }
}

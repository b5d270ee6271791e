/*
 * Stand-in for the native voice-message codec of an outside audio library that no registry
 * serves (its Speex encoder is native code, not rebuilt). It holds the PCM format constants the app
 * records with and writes what it is given as a plain PCM WAV file (the stand-in's format in place
 * of Speex); read() gives a file's PCM back to a player.
 */
package com.xiaomi.channel.common.audio;

import java.io.DataInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.RandomAccessFile;

public class AudioCodec {

    /** Bits per PCM sample. */
    public static final int AUDIO_FORMAT = 16;
    /** Mono. */
    public static final int CHANNEL = 1;
    /** True once the encoder is there. */
    public static boolean sInitialized = true;

    private static final int HEADER = 44;

    private final int quality;
    private RandomAccessFile out;
    private int sampleRate;
    private int channels;
    private int bitsPerSample;
    private long dataBytes;

    public AudioCodec(int quality) {
        this.quality = quality;
    }

    public int getQuality() {
        return quality;
    }

    /** Opens the output file; @return 0, or -1 when it cannot be written */
    public int prepare(String outputPath, int sampleRate, int channels, int bitsPerSample, int quality) {
        try {
            out = new RandomAccessFile(outputPath, "rw");
            out.setLength(0);
            this.sampleRate = sampleRate;
            this.channels = channels;
            this.bitsPerSample = bitsPerSample;
            dataBytes = 0;
            writeHeader();
            return 0;
        } catch (IOException e) {
            out = null;
            return -1;
        }
    }

    /** Appends the PCM; the last call finishes the file. @return the bytes taken, or -1 */
    public int encode(byte[] pcm, int length, boolean last) {
        if (out == null) {
            return -1;
        }
        try {
            out.write(pcm, 0, length);
            dataBytes += length;
            if (last) {
                finish();
            }
            return length;
        } catch (IOException e) {
            return -1;
        }
    }

    public void nativeDelete() {
        try {
            finish();
        } catch (IOException e) {
            out = null;
        }
    }

    private void finish() throws IOException {
        if (out != null) {
            writeHeader();
            out.close();
            out = null;
        }
    }

    private void writeHeader() throws IOException {
        int blockAlign = channels * bitsPerSample / 8;
        out.seek(0);
        out.writeBytes("RIFF");
        out.writeInt(Integer.reverseBytes((int) (36 + dataBytes)));
        out.writeBytes("WAVEfmt ");
        out.writeInt(Integer.reverseBytes(16));
        out.writeShort(Short.reverseBytes((short) 1));
        out.writeShort(Short.reverseBytes((short) channels));
        out.writeInt(Integer.reverseBytes(sampleRate));
        out.writeInt(Integer.reverseBytes(sampleRate * blockAlign));
        out.writeShort(Short.reverseBytes((short) blockAlign));
        out.writeShort(Short.reverseBytes((short) bitsPerSample));
        out.writeBytes("data");
        out.writeInt(Integer.reverseBytes((int) dataBytes));
        out.seek(HEADER + dataBytes);
    }

    /** A file that this codec wrote: its sample rate and its PCM (16-bit little-endian), or null when it is not one. */
    public static Pcm read(String path) throws IOException {
        try (DataInputStream in = new DataInputStream(new FileInputStream(path))) {
            byte[] header = new byte[HEADER];
            in.readFully(header);
            if (header[0] != 'R' || header[1] != 'I' || header[8] != 'W') {
                return null;
            }
            int rate = (header[24] & 0xff) | (header[25] & 0xff) << 8 | (header[26] & 0xff) << 16 | (header[27] & 0xff) << 24;
            int size = (header[40] & 0xff) | (header[41] & 0xff) << 8 | (header[42] & 0xff) << 16 | (header[43] & 0xff) << 24;
            byte[] data = new byte[size];
            in.readFully(data);
            return new Pcm(rate, data);
        }
    }

    /** Decoded audio: mono 16-bit PCM at its sample rate. */
    public static final class Pcm {
        public final int sampleRate;
        public final byte[] data;

        Pcm(int sampleRate, byte[] data) {
            this.sampleRate = sampleRate;
            this.data = data;
        }
    }
}

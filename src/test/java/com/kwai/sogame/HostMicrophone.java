package com.kwai.sogame;

import android.media.AudioRecord;

import org.robolectric.shadows.ShadowAudioRecord;

import java.nio.ByteBuffer;

/**
 * The host's microphone: an AudioRecord gives its samples at a microphone's real-time pace, a plain
 * 440 Hz tone (the host's own AudioRecord hands out silence at once, as fast as it is read).
 */
public final class HostMicrophone implements ShadowAudioRecord.AudioRecordSource {
    private final int sampleRate;
    private final int channels;
    private long samples;
    private long startNs = -1;

    private HostMicrophone(AudioRecord record) {
        sampleRate = record.getSampleRate();
        channels = Math.max(1, record.getChannelCount());
    }

    /** Every AudioRecord made from now on records from this microphone. */
    public static void install() {
        ShadowAudioRecord.setSourceProvider(HostMicrophone::new);
    }

    /** Waits until the next count of 16-bit samples has been "spoken", then gives them. */
    private short next() {
        double t = (double) (samples++ / channels) / sampleRate;
        return (short) (Math.sin(2 * Math.PI * 440 * t) * 8000);
    }

    private void pace(int count) {
        if (startNs < 0) {
            startNs = System.nanoTime();
        }
        long aheadMs = (samples + count) / channels * 1000L / sampleRate - (System.nanoTime() - startNs) / 1000000;
        if (aheadMs > 0) {
            try {
                Thread.sleep(aheadMs);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    @Override
    public int readInByteArray(byte[] data, int offset, int size, boolean blocking) {
        size &= ~1;
        pace(size / 2);
        for (int i = offset; i < offset + size; i += 2) {
            short s = next();
            data[i] = (byte) s;
            data[i + 1] = (byte) (s >> 8);
        }
        return size;
    }

    @Override
    public int readInShortArray(short[] data, int offset, int size, boolean blocking) {
        pace(size);
        for (int i = offset; i < offset + size; i++) {
            data[i] = next();
        }
        return size;
    }

    @Override
    public int readInDirectBuffer(ByteBuffer buffer, int size, boolean blocking) {
        size &= ~1;
        pace(size / 2);
        for (int i = 0; i < size; i += 2) {
            short s = next();
            buffer.put(i, (byte) s);
            buffer.put(i + 1, (byte) (s >> 8));
        }
        return size;
    }
}

package com.kwai.sogame.subbus.linkmic;

import com.kwai.chat.components.mylogger.MyLog;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reads a PCM WAV file: the format from its header and the whole file's bytes. The bytes keep the
 * header; the players skip its 44 bytes. A file that cannot be read or is no RIFF/WAVE file gives
 * no data (null) and a zero format.
 */
public class WavReader {

    private static final String TAG = "WavReader";
    private static final int HEADER_SIZE = 44;

    private byte[] data;
    private int channels;
    private int sampleRate;
    private int bitsPerSample;
    private int dataSize;

    public WavReader(String path) {
        read(path);
    }

    private void read(String path) {
        File file = path == null ? null : new File(path);
        if (file == null || !file.isFile() || file.length() < HEADER_SIZE || file.length() > Integer.MAX_VALUE) {
            return;
        }
        byte[] bytes = new byte[(int) file.length()];
        InputStream in = null;
        try {
            in = new FileInputStream(file);
            int read = 0;
            while (read < bytes.length) {
                int n = in.read(bytes, read, bytes.length - read);
                if (n < 0) {
                    break;
                }
                read += n;
            }
            if (read < bytes.length) {
                return;
            }
        } catch (IOException e) {
            MyLog.e(TAG, e);
            return;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
        if (!"RIFF".equals(new String(bytes, 0, 4)) || !"WAVE".equals(new String(bytes, 8, 4))) {
            return;
        }
        channels = readShort(bytes, 22);
        sampleRate = readInt(bytes, 24);
        bitsPerSample = readShort(bytes, 34);
        dataSize = bytes.length - HEADER_SIZE;
        data = bytes;
    }

    private static int readShort(byte[] b, int offset) {
        return (b[offset] & 0xff) | ((b[offset + 1] & 0xff) << 8);
    }

    private static int readInt(byte[] b, int offset) {
        return (b[offset] & 0xff) | ((b[offset + 1] & 0xff) << 8) | ((b[offset + 2] & 0xff) << 16)
                | ((b[offset + 3] & 0xff) << 24);
    }

    /** The file's bytes, header included; null when it is no readable WAV file. */
    public byte[] readData() {
        return data;
    }

    public byte[] getAudioData() {
        return data;
    }

    public int getChannels() {
        return channels;
    }

    public int getSampleRate() {
        return sampleRate;
    }

    public int getBitsPerSample() {
        return bitsPerSample;
    }

    /** Play time in milliseconds. */
    public long getDuration() {
        int bytesPerSecond = sampleRate * channels * bitsPerSample / 8;
        return bytesPerSecond <= 0 ? 0 : dataSize * 1000L / bytesPerSecond;
    }
}

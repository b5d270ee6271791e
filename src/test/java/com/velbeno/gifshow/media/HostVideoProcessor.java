package com.velbeno.gifshow.media;

import com.velbeno.gifshow.media.model.EncodeConfig;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the media library's native builder (libvideoprocessor, a device-side library that
 * is not rebuilt), the part that the KTV recorder's audio output needs, as a Robolectric shadow of
 * MP4Builder's native entry points: a builder is a file, its audio frames (16-bit PCM) are
 * written into it, and finish makes it a WAV file (or deletes it when cancelled).
 */
@Implements(className = "com.velbeno.gifshow.media.builder.MP4Builder", isInAndroidSdk = false)
public class HostVideoProcessor {
    private static final AtomicInteger NEXT_ID = new AtomicInteger(1);
    private static final Map<Integer, Output> OUTPUTS = new ConcurrentHashMap<>();

    private static final class Output {
        final String path;
        final RandomAccessFile file;
        int channels = 1;
        int sampleRate = 44100;

        Output(String path) throws IOException {
            this.path = path;
            this.file = new RandomAccessFile(path, "rw");
            file.setLength(0);
            file.write(new byte[44]);
        }
    }

    @Implementation
    protected static int create(String path, String sessionId, int width, int height, int delay,
                                boolean hasVideo, boolean playable, EncodeConfig encodeConfig) throws IOException {
        int id = NEXT_ID.getAndIncrement();
        OUTPUTS.put(id, new Output(path));
        return id;
    }

    @Implementation
    protected static boolean addAudio(int id, byte[] buffer, int len, int enc, int channels, int sampleRate) {
        Output out = OUTPUTS.get(id);
        if (out == null) {
            return false;
        }
        try {
            // the ffmpeg layout ids: 3 is stereo, 4 mono
            out.channels = channels == 3 ? 2 : 1;
            out.sampleRate = sampleRate;
            out.file.write(buffer, 0, len);
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    @Implementation
    protected static void finish(int id, boolean cancel) throws IOException {
        Output out = OUTPUTS.remove(id);
        if (out == null) {
            return;
        }
        int data = (int) out.file.length() - 44;
        out.file.seek(0);
        out.file.writeBytes("RIFF");
        out.file.writeInt(Integer.reverseBytes(36 + data));
        out.file.writeBytes("WAVEfmt ");
        out.file.writeInt(Integer.reverseBytes(16));
        out.file.writeShort(Short.reverseBytes((short) 1));
        out.file.writeShort(Short.reverseBytes((short) out.channels));
        out.file.writeInt(Integer.reverseBytes(out.sampleRate));
        out.file.writeInt(Integer.reverseBytes(out.sampleRate * out.channels * 2));
        out.file.writeShort(Short.reverseBytes((short) (out.channels * 2)));
        out.file.writeShort(Short.reverseBytes((short) 16));
        out.file.writeBytes("data");
        out.file.writeInt(Integer.reverseBytes(data));
        out.file.close();
        if (cancel) {
            new java.io.File(out.path).delete();
        }
    }
}

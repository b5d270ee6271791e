package com.kwai.isomedia;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Stand-in for the native audio-recognition engine (not rebuilt): no model can be loaded here, so
 * initModel answers 0 (no handle) and checkMatch reports no match. readFile really reads the stream.
 */
public final class IsolateAudioDetector {
    private IsolateAudioDetector() {
    }

    public static long initModel(byte[] params, byte[] symbol, byte[] meta) {
        return 0;
    }

    public static int checkMatch(long handle, byte[] pcm, int label) {
        return 0;
    }

    public static void cleanModel(long handle) {
    }

    public static byte[] readFile(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
        } finally {
            in.close();
        }
        return out.toByteArray();
    }
}

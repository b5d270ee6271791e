package com.kwai.chat.components.audio;

import java.util.concurrent.LinkedBlockingQueue;

/**
 * One recording: the PCM chunks the capture side hands in, and the {@link RecordThread} that
 * encodes them into the output file until the session is stopped and the queue is drained.
 */
public class RecordSession {

    /** 8 kHz mono 16-bit PCM, the input of the speech codec. */
    public static final int SAMPLE_RATE = 8000;

    /** Bytes of one capture chunk: 20 ms of audio. */
    public static final int BUFFER_SIZE = 320;

    final String outputPath;
    final int encodeQuality;
    final LinkedBlockingQueue<byte[]> audioQueue = new LinkedBlockingQueue<>();
    private volatile boolean stopped;
    private RecordThread thread;

    public RecordSession(String outputPath, int encodeQuality) {
        this.outputPath = outputPath;
        this.encodeQuality = encodeQuality;
    }

    /** Starts the encoder thread (once). */
    public synchronized void start() {
        if (thread == null) {
            thread = new RecordThread(this);
            thread.start();
        }
    }

    /** Hands in a chunk of PCM; ignored once the session is stopped. */
    public void offer(byte[] pcm, int length) {
        if (!stopped && pcm != null && length > 0) {
            byte[] copy = new byte[length];
            System.arraycopy(pcm, 0, copy, 0, length);
            audioQueue.offer(copy);
        }
    }

    public void stop() {
        stopped = true;
    }

    public boolean isStopped() {
        return stopped;
    }

    /** Waits up to timeoutMs for the encoder to finish the file. */
    public void await(long timeoutMs) {
        RecordThread t;
        synchronized (this) {
            t = thread;
        }
        if (t != null) {
            try {
                t.join(timeoutMs);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }
}

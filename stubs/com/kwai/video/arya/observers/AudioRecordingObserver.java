package com.kwai.video.arya.observers;

import java.nio.ByteBuffer;

/**
 * Part of the stand-in for the real-time audio/video engine: encoded audio of a recording and its
 * end.
 */
public abstract class AudioRecordingObserver {
    public static final int REASON_STOPPED = 0;
    public static final int REASON_ERROR = 1;

    /**
     * @param energy loudness of the chunk, 0 to 32767
     */
    public abstract void onAudioEncoded(ByteBuffer data, int energy);

    public abstract void onAudioRecordFinished(int reason, int durationMs);
}

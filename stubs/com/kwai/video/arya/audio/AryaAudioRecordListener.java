package com.kwai.video.arya.audio;

/**
 * Part of the stand-in for the real-time audio/video engine: raw microphone samples as recorded.
 */
public interface AryaAudioRecordListener {
    void onPcmDataRecorded(short[] pcmData, int sampleRate, int channels, long sampleNum);
}

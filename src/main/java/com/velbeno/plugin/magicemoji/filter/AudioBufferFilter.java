package com.velbeno.plugin.magicemoji.filter;

/**
 * A filter that reads the microphone's PCM buffers.
 */
public interface AudioBufferFilter {
    void setAudioBuffer(byte[] buffer, int channelCount, int bytesPerSample, int numberOfFrames, int sampleRate);
}

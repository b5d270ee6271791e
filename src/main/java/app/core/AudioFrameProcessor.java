/*
 * Defines a hook that turns one captured audio frame into output bytes.
 */
package app.core;

public interface AudioFrameProcessor {

    public byte[] processAudio(byte[] data, int size,
            int sampleFormat, int channelLayout, int sampleRate);
}

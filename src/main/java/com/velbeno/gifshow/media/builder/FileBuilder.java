package com.velbeno.gifshow.media.builder;

import java.io.IOException;

/**
 * Writes video frames and audio buffers into one media file; finish closes the file and cancel
 * drops it.
 */
public interface FileBuilder {

    boolean addVideo(byte[] buffer, int offset, int pixFmt, int width, int height, int bufferSize,
                     boolean flip, int price, Object neverUse);

    boolean addAudio(byte[] buffer, int len, int type, int channels, int sampleRate);

    void finish() throws IOException;

    void cancel();

    int getWidth();

    int getHeight();

    int getDelay();
}

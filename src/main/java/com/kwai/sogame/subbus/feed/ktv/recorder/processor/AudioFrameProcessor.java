/*
 * Hook called on the recorder's reader thread for each captured chunk. A returned array other than
 * src is written whole.
 */
package com.kwai.sogame.subbus.feed.ktv.recorder.processor;

public interface AudioFrameProcessor {

    /**
     * 处理录制的音频帧，返回 null 时丢弃该帧
     */
    byte[] process(byte[] src, int size, int format, int channelLayout, int sampleRate);

}

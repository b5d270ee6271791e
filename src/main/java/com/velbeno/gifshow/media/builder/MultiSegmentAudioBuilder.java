/*
 * Writes audio to one output file while keeping a copy of each frame, so the trailing part can be
 * cut off later. Frames go both to a live SoundBuilder writing the output and to mAudioFrames.
 * trimAudioFrom drops frames and discards the live builder, and finish then deletes the output and
 * re-encodes the kept frames. All methods are synchronized on the instance.
 */
package com.velbeno.gifshow.media.builder;

import com.velbeno.gifshow.media.audio.SoundBuilder;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class MultiSegmentAudioBuilder {
    private final List<AudioFrame> mAudioFrames = new ArrayList<>();
    private final File mFinalOutputFile;
    /**
     * Null after a trim or cancel, which tells finish to rebuild the output from the stored
     * frames.
     */
    private SoundBuilder mSegmentsSumBuilder;

    public MultiSegmentAudioBuilder(File outputFile) throws IOException {
        this.mFinalOutputFile = outputFile;
        this.mSegmentsSumBuilder = new SoundBuilder(outputFile, null);
    }

    public synchronized boolean addAudio(byte[] bytes, int len, int type, int channels, int sampleRate) {
        // The buffer is cloned, so later reuse of the caller's array cannot change stored frames;
        // the live builder receives the original array.
        mAudioFrames.add(new AudioFrame()
                .setBuffer(bytes.clone())
                .setLength(len)
                .setAudioFormat(type)
                .setChannel(channels)
                .setSampleRate(sampleRate));
        if (mSegmentsSumBuilder != null) {
            mSegmentsSumBuilder.addAudio(bytes, len, type, channels, sampleRate);
        }
        return true;
    }

    public synchronized int getAudioFrameCount() {
        return mAudioFrames.size();
    }

    public synchronized void trimAudioFrom(int offset) throws IOException {
        // Offsets out of range do nothing. For example, with 10 frames, offset 7 removes frames 7,
        // 8 and 9 and keeps 7.
        if (offset >= mAudioFrames.size() || offset < 0) return;

        // Removing from the end avoids shifting the remaining list elements on each removal.
        for (int i = mAudioFrames.size() - 1; i >= offset; i--) {
            mAudioFrames.remove(i);
        }

        if (mSegmentsSumBuilder != null) {
            this.mSegmentsSumBuilder.cancel();
            this.mSegmentsSumBuilder = null;
        }
    }

    public synchronized void finish() throws IOException {
        // After cancel the frame list is empty, so this rebuild adds no frames.
        if (this.mSegmentsSumBuilder == null) {
            this.mFinalOutputFile.delete();
            this.mSegmentsSumBuilder = new SoundBuilder(this.mFinalOutputFile, null);
            for (AudioFrame frame : mAudioFrames) {
                this.mSegmentsSumBuilder.addAudio(frame.buffer, frame.length, frame.audioFormat, frame.channel, frame.sampleRate);
            }
        }
        this.mSegmentsSumBuilder.finish();
    }

    public synchronized void cancel() {
        this.mAudioFrames.clear();
        if (this.mSegmentsSumBuilder != null) {
            this.mSegmentsSumBuilder.cancel();
        }
        this.mSegmentsSumBuilder = null;
    }

    public static class AudioFrame {
        public byte[] buffer;
        public int length;
        public int audioFormat;
        public int channel;
        public int sampleRate;

        public AudioFrame setBuffer(byte[] buffer) {
            this.buffer = buffer;
            return this;
        }

        public AudioFrame setLength(int length) {
            this.length = length;
            return this;
        }

        public AudioFrame setAudioFormat(int audioFormat) {
            this.audioFormat = audioFormat;
            return this;
        }

        public AudioFrame setChannel(int channel) {
            this.channel = channel;
            return this;
        }

        public AudioFrame setSampleRate(int sampleRate) {
            this.sampleRate = sampleRate;
            return this;
        }
    }
}

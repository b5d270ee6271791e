/*
 * Exposes a source audio path with an array of segments, each given as offset, seek and length in
 * longs, plus a current position as an int.
 */
package com.velbeno.plugin.magicemoji.data.audio;

import com.velbeno.plugin.magicemoji.data.IDataProvider;

import java.util.Arrays;

public interface IAudioProvider extends IDataProvider {
    class AudioSegment {
        public long offset;
        public long seek;
        public long length;

        public AudioSegment(long offset, long seek, long length) {
            this.offset = offset;
            this.seek = seek;
            this.length = length;
        }

        @Override
        public String toString() {
            // Debug text lists the three fields, e.g. AudioSegment{offset=0, seek=500,
            // length=2000}.
            return "AudioSegment{" +
                    "offset=" + offset +
                    ", seek=" + seek +
                    ", length=" + length +
                    '}';
        }
    }

    class AudioInfo {
        public String srcPath;
        public AudioSegment[] segments;

        public AudioInfo(String srcPath, AudioSegment[] segments) {
            this.srcPath = srcPath;
            this.segments = segments;
        }

        @Override
        public String toString() {
            // Arrays.toString prints each segment through its own toString, or prints "null" when
            // the array is null.
            return "AudioInfo{" +
                    "srcPath='" + srcPath + '\'' +
                    ", segments=" + Arrays.toString(segments) +
                    '}';
        }
    }

    AudioInfo getAudioInfo();

    int getCurrentPosition();
}

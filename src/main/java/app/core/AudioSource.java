/*
 * Component contract for audio: a channel count plus an AudioInfo. AudioInfo pairs a source path
 * with an array of AudioSegment records, each holding offset, seek and length as longs.
 */
package app.core;

import com.velbeno.plugin.magicemoji.component.Component;

import java.util.Arrays;

public interface AudioSource extends Component {
	int getChannelCount();

	AudioInfo getAudioInfo();
	
	static class AudioSegment {
		public AudioSegment(long offset, long seek, long length) {
			this.offset = offset;
			this.seek = seek;
			this.length = length;
		}
		
		public long offset;
		public long seek;
		public long length;

		@Override
		public String toString() {
			return "AudioSegment{" + "offset=" + offset + ", seek=" + seek + ", length=" + length + "}";
		}
	}

	static class AudioInfo {
		public AudioInfo(String srcPath, AudioSegment[] segments) {
			this.srcPath = srcPath;
			this.segments = segments;
		}

		public String srcPath;
		public AudioSegment[] segments;
		
		@Override
		public String toString() {
			// Arrays.toString prints each segment through its own toString, and prints "null" for
			// a null array.
			return "AudioInfo{" + "srcPath='" + srcPath + '\'' + ", segments=" + Arrays.toString(segments) + '}';
		}
	}
}

/*
 * Runs a background encoder that drains PCM chunks from a session's queue into an audio file at
 * the session's output path. Nothing is written when the codec library is not initialised or no
 * output path is set. Otherwise it deletes any old file, prepares the codec, and encodes chunks
 * until the session is stopped and its queue is empty. It then encodes one zero-filled buffer
 * flagged as the last, and the finally block deletes the codec's native side.
 */
package com.kwai.chat.components.audio;

import android.text.TextUtils;

import com.kwai.chat.components.log.LogControl;
import com.kwai.chat.components.log.Logger;
import com.xiaomi.channel.common.audio.AudioCodec;

import java.io.File;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

class RecordThread extends Thread {

	final RecordSession session;

	private AudioCodec codec;

	public RecordThread(RecordSession session) {
		this.session = session;
		codec = new AudioCodec(session.encodeQuality);
	}

	@Override
	public void run() {
		if (!AudioCodec.sInitialized) {
			return;
		}
		if (TextUtils.isEmpty(session.outputPath)) {
			return;
		}
		try {
			File ret = new File(session.outputPath);
			ret.delete();
			codec.prepare(session.outputPath, RecordSession.SAMPLE_RATE, AudioCodec.CHANNEL, AudioCodec.AUDIO_FORMAT, codec.getQuality());
			// Requiring both a stop and an empty queue means chunks queued before the stop are
			// still encoded.
			while (!session.isStopped() || !session.audioQueue.isEmpty()) {
				try {
					// The timeout lets the loop check isStopped again when no chunk arrives.
					byte[] pcm = session.audioQueue.poll(500, TimeUnit.MILLISECONDS);
					if (pcm!= null) {
						codec.encode(pcm, pcm.length, false);
					}
				} catch (InterruptedException e) {
					// ignore and retry
				}
			}
			byte[] buffer = new byte[RecordSession.BUFFER_SIZE];
			Arrays.fill(buffer, (byte) (0));
			codec.encode(buffer, buffer.length, true);
		} catch (Throwable ex) {
			if (LogControl.isLogEnabled("log_control_myaudio")) {
				Logger.log("record encode failed: " + ex);
			}
		} finally {
			codec.nativeDelete();
		}
		if (LogControl.isLogEnabled("log_control_myaudio")) {
			Logger.log("录音结束");
		}
	}
}

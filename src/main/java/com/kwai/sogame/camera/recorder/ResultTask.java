/*
 * Moves the SDK's end-of-recording report onto the main thread and routes it: a nonzero errorCode
 * goes to Recorder.onError, and zero goes to onFinished with the stats. Nothing happens once the
 * recorder is disposed.
 */
package com.kwai.sogame.camera.recorder;

import android.support.annotation.NonNull;

import com.kwai.camerasdk.models.RecordingStats;

class ResultTask implements Runnable {

	final Recorder owner;
	final Recorder.RecordListener recorder;
	final int errorCode;
	final String errorMessage;
	final RecordingStats stats;

	ResultTask(@NonNull Recorder owner, @NonNull Recorder.RecordListener recorder,
			int errorCode, String errorMessage, RecordingStats stats) {
		this.owner = owner;
		this.recorder = recorder;
		this.errorCode = errorCode;
		this.errorMessage = errorMessage;
		this.stats = stats;
	}

	@Override
	public void run() {
		// Tasks posted after dispose() cleared the queue still run, so they stop here.
		if (owner.disposed) {
			return;
		}
		// Zero is treated as success, and any other code deletes the last segment inside onError.
		if (errorCode != 0) {
			android.util.Log.e("SdkMediaRecordListener", "Got Error: "
					+ errorMessage);
			owner.onError(errorCode, errorMessage);
		} else {
			owner.onFinished(stats);
		}
	}
}

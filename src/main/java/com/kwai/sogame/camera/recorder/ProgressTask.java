/*
 * Moves one progress report from the recording callback onto the main-thread handler, then hands
 * it to Recorder.onProgress unless the recorder has been disposed.
 */
package com.kwai.sogame.camera.recorder;

import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

class ProgressTask implements Runnable {

	final Recorder owner;
	final Recorder.RecordListener recorder;
	final long timestamp;
	final boolean last;
	final Bitmap bitmap;

	ProgressTask(@NonNull Recorder owner, @NonNull Recorder.RecordListener recorder,
			long timestamp, boolean last, @Nullable Bitmap bitmap) {
		this.owner = owner;
		this.recorder = recorder;
		this.timestamp = timestamp;
		this.last = last;
		this.bitmap = bitmap;
	}

	@Override
	public void run() {
		// dispose() only clears tasks that are already queued. A task posted afterwards still
		// runs, so this check drops it.
		if (owner.disposed) {
			return;
		}
		owner.onProgress(timestamp, last, bitmap);
	}
}

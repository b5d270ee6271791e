/*
 * Drives segmented video recording through the camera SDK. startRecording asks the VideoProject
 * for a new segment, starts audio capture and starts the SDK media recorder with the inner
 * RecordListener. That listener posts ProgressTask and ResultTask to a main-looper Handler, and
 * those tasks call onProgress, onError or onFinished on the main thread. State moves from Idle to
 * Recording to Stopping, and back to Idle once a result arrives. startProject must run first. A
 * stop requested before the segment has data is remembered and retried from onProgress.
 */
package com.kwai.sogame.camera.recorder;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.MainThread;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.kwai.camerasdk.Daenerys;
import com.kwai.camerasdk.DaenerysUtils;
import com.kwai.camerasdk.mediarecorder.MediaRecorderListener;
import com.kwai.camerasdk.models.RecordingStats;
import com.kwai.camerasdk.video.VideoFrame;
import com.kwai.chat.components.log.Logger;
import com.kwai.chat.components.clogic.base.AppContext;
import com.kwai.chat.components.utils.FileUtils;
import com.kwai.sogame.camera.listener.RecordingListener;
import com.kwai.sogame.camera.util.BitmapUtils;
import com.kwai.sogame.camera.util.RecorderCompatibility;

import java.util.LinkedList;
import java.util.List;

public class Recorder implements VideoRecorder {


	/**
	 * startRecording and deleteLastSegment proceed only in Idle, and stopRecording acts only in
	 * Recording. Stopping lasts until the posted result resets the state to Idle.
	 */
	private enum State {
		Idle, Recording, Stopping
	}

	public class RecordListener implements MediaRecorderListener {

		/**
		 * The maximum length of the current segment, measured in timestamp units. Each start
		 * replaces it with the project's remaining time.
		 */
		private int expectTime = 1700;

		/**
		 * Zero means no timestamp has been seen yet for this segment; the first call to shouldStop
		 * fills it in.
		 */
		private long firstTimestamp;

		private long lastSampleTime;

		/**
		 * set how long the segment may record
		 *
		 * @param expect
		 */
		public void setExpectRecordTime(int expect) {
			Logger.info("SdkMediaRecordListener",
					"setExpectRecordTime() " + "expect = [" + expect + "]");
			if (expect < 0) {
				Logger.error("SdkMediaRecordListener",
						"setExpectRecordTime: wrong arg expect=" + expect);
			}
			// A negative value is still stored, and then shouldStop returns true on its first
			// call.
			expectTime = expect;
			// Resetting this makes the next segment measure its length from its own first
			// timestamp.
			firstTimestamp = 0;
		}

		private boolean shouldStop(long timestamp) {
			if (firstTimestamp == 0) {
				firstTimestamp = timestamp;
			}
			// With expectTime 5000 and a first timestamp of 2000, this returns true once the
			// timestamp reaches 7000.
			if (timestamp - firstTimestamp >= expectTime) {
				android.util.Log.d("SdkMediaRecordListener",
						"shouldStop: enough to stop recording");
				return true;
			}
			return false;
		}

		/**
		 * when encoding frame is coming too fast,we shouldn't update preview
		 */
		private boolean shouldUpdatePreview() {
			long now = System.currentTimeMillis();
			// Allows at most one preview per 100 ms of wall-clock time. For samples at 0, 50 and
			// 120 ms after a pass, only the one at 120 ms passes.
			if (now - lastSampleTime > 100) {
				lastSampleTime = now;
				return true;
			}
			return false;
		}

		@Override
		public void onProgress(long timestamp, boolean forceUpdateFrame,
							   @Nullable VideoFrame frame) {
			android.util.Log.v("SdkMediaRecordListener",
					"onProgress() called with: " + "timestamp = [" + timestamp + "], last = ["
							+ forceUpdateFrame + "], record = ["
							+ (timestamp - firstTimestamp) + "]");
			Bitmap videoFrame = frame != null ? DaenerysUtils.convertToBitmap(frame) : null;
			// Every frame is converted and scaled to 40% before the throttle is checked.
			Bitmap preview = BitmapUtils.scaleBitmap(videoFrame, 0.4f);
			if (forceUpdateFrame || shouldUpdatePreview()) {
				handler.post(new ProgressTask(Recorder.this, this, timestamp,
						forceUpdateFrame, preview));
			} else {
				// A throttled frame returns here, so the length limit in shouldStop is only
				// checked on frames that are forwarded.
				return;
			}
			if (shouldStop(timestamp)) {
				Logger.info("SdkMediaRecordListener", "onProgress: record over time "
						+ (timestamp - firstTimestamp));
				// Stops the SDK recorder directly. state remains Recording until the finish result
				// resets it to Idle.
				camera.getMediaRecorder().stopRecording(true);
			}
		}

		@Override
		public void onFinished(int errorCode, String errorMessage,
							   RecordingStats recordingStats) {
			// The result is handed to the main thread, where ResultTask chooses onError or
			// onFinished based on errorCode.
			handler.post(new ResultTask(Recorder.this, this, errorCode,
					errorMessage, recordingStats));
		}

	}

	/**
	 * Bound to the main looper, so every posted task, and with it every project and listener
	 * update, runs on the main thread.
	 */
	@NonNull
	private final Handler handler = new Handler(Looper.getMainLooper());

	@NonNull
	private final List<RecordingListener> listeners = new LinkedList<>();

	/**
	 * One listener is reused for every segment; setExpectRecordTime resets its per-segment timing.
	 */
	private final RecordListener mediaListener = new RecordListener();

	@Nullable
	private VideoProject project;

	private State state = State.Idle;

	@NonNull
	private Daenerys camera;

	/**
	 * Package-visible so that ProgressTask and ResultTask can skip work after dispose().
	 */
	boolean disposed;


	/**
	 * stop was requested before the segment had enough data
	 */
	private boolean stopPending;

	public Recorder(Daenerys camera) {
		this.camera = camera;
	}

	@Override
	public void startProject(@NonNull VideoProject project) {
		// A recorder takes one project, and later calls are ignored.
		if (this.project != null) {
			Logger.error("Recorder", "startProject: already has a project");
			return;
		}
		Logger.info("Recorder",
				"startProject() called with: project = [" + project + "]");
		this.project = project;
	}

	@Override
	public boolean startRecording(float speedRate, int bitRate) {
		if (project == null) {
			Logger.error("Recorder", "startRecording: no project");
			return false;
		}

		if (state != State.Idle) {
			Logger.warn("Recorder",
					"startRecording: can not start now state is " + state);
			return false;
		}

		if (disposed) {
			Logger.warn("Recorder", "startRecording: has disposed");
			return false;
		}

		// Returns null once the project's recorded time has reached its total.
		Segment segment = project.startNewSegment(speedRate, bitRate);
		if (segment == null) {
			Logger.info("Recorder", "startRecording: there is no more time.");
			return false;
		}
		// Clears any existing file at the new segment's path before the SDK writes to it.
		FileUtils.deleteFile(AppContext.getContext(), segment.filePath);

		camera.getAudioController().startCapture();

		// Caps the segment at the time that remains. For example, with a total of 10000 and 4000
		// already recorded, the cap is 6000.
		mediaListener.setExpectRecordTime(project.getLeftRecordTime());
		if (!camera.getMediaRecorder().startRecording(segment.filePath, segment.speedRate,
				segment.bitRate, true, mediaListener)) {
			Logger.error("Recorder", "startRecording: daenerys start failed ");
			// Removes the segment that startNewSegment just added, so a failed start leaves no
			// empty segment in the project.
			project.removeLastSegment();
			return false;
		}
		// The state changes only after the SDK has accepted the start.
		state = State.Recording;

		notifySegmentStarted(segment);

		// Paired with clearWaitingStop in stopRecording, deleteLastSegment and onFinished.
		RecorderCompatibility.markWaitingStop();
		Logger.info("Recorder", "startRecording start a new segment");
		return true;
	}

	@Override
	public void stopRecording() {
		Logger.debug("Recorder", " stoprecording() called");
		if (state != State.Recording) {
			Logger.warn("Recorder", "stopRecording: wrong state=" + state);
			return;
		}

		if (project == null) {
			Logger.error("Recorder", "stopRecording: mProject is null");
			return;
		}

		if (project.getLastSegment() == null) {
			Logger.error("Recorder", "stopRecording: lastSegment is null");
			return;
		}
		// A segment counts as having data once its duration exceeds 1000 or its file is non-empty.
		// Until then the stop is deferred, and onProgress calls this method again.
		if (!project.getLastSegment().hasRecordedData()) {
			Logger.warn("Recorder", "stopRecording: segment is too short to stop");
			// segment is too short to stop and wait to stop
			stopPending = true;
			return;
		}

		if (disposed) {
			return;
		}

		// state becomes Stopping here and returns to Idle only in onFinished or onError.
		camera.getMediaRecorder().stopRecording(true);
		state = State.Stopping;
		RecorderCompatibility.clearWaitingStop();
		Logger.info("Recorder", "stopRecording() state=" + state);
	}

	/**
	 * 删除最新的视频段
	 */
	public void deleteLastSegment() {
		if (project == null) {
			return;
		}
		// clear when delete
		RecorderCompatibility.clearWaitingStop();
		Logger.info("Recorder", "deleteLastSegment() " + "state=" + state);
		// Segments are only deleted between recordings.
		if (state != State.Idle) {
			return;
		}
		Segment removed = project.removeLastSegment();
		if (removed != null) {
			// Listeners first receive the removed segment together with the new last segment, then
			// the recomputed progress, and finally the empty-project notice.
			notifySegmentRemoved(removed, project.getLastSegment());
			notifyProgress(project.getProgress());
			if (project.hasNoSegments()) {
				notifyAllSegmentsDeleted();
			}
		}
	}

	@Override
	public void addListener(@NonNull RecordingListener listener) {
		if (listeners.contains(listener)) {
			Logger.error("Recorder", "addListener: already in " + listener);
			return;
		}
		listeners.add(listener);
		Logger.info("Recorder", "addListener: now has listener=" + listeners.size());
	}

	/**
	 * 销毁Recorder，相应状态需重置
	 */
	public void dispose() {
		Logger.info("Recorder", "dispose() called");
		disposed = true;
		listeners.clear();
		// Removes progress and result tasks that are still queued, so none of them reaches the
		// project after this call.
		handler.removeCallbacksAndMessages(null);
	}

	@MainThread
	final void onProgress(long timestamp, boolean forceUpdateFrame,
						   @Nullable Bitmap videoFrameBitmap) {
		if (project == null) {
			Logger.error("Recorder", " onProgress: mProject is null");
			return;
		}

		Segment lastSegment = project.getLastSegment();

		if (lastSegment == null) {
			Logger.error("Recorder", "onUIProgress: cant get last segment");
			return;
		}
		// Extends the segment's end timestamp, which in turn increases both the project's recorded
		// duration and its progress.
		lastSegment.updateProgress(timestamp, videoFrameBitmap);
		for (RecordingListener l : listeners) {
			l.onRecordingFailed(lastSegment);
		}
		notifyProgress(project.getProgress());

		// Completes a stop that was deferred because the segment was too short.
		if (stopPending && lastSegment.hasRecordedData()) {
			stopPending = false;
			stopRecording();
		}
	}

	@MainThread
	void onError(int errorCode, @NonNull String errorMessage) {
		// The state is set to Idle first because deleteLastSegment only acts in Idle. This lets
		// the failed segment be removed and listeners be told.
		state = State.Idle;
		Logger.error("Recorder", "onError: errorCode=" + errorCode + " errorMessage="
				+ errorMessage);
		deleteLastSegment();
		RecorderCompatibility.markEncodeFailed(new Exception(errorMessage));
		notifyError(errorCode, errorMessage);
	}

	@MainThread
	void onFinished(RecordingStats recordingStats) {
		// Set before the project check, so a new recording can start even if the code returns
		// early.
		state = State.Idle;
		Logger.info("Recorder", "onFinished: mState = " + state);

		if (project == null) {
			android.util.Log.e("Recorder", "onProgress: mProject is null");
			return;
		}
		RecorderCompatibility.clearWaitingStop();
		// Once there are more than 6 segments, the last-frame bitmaps of the first 6 are recycled.
		project.releaseFrameBitmaps(6);
		Segment lastSegment = project.getLastSegment();
		if (lastSegment != null) {
			// A zero-length segment is only logged; its stats are still recorded and listeners are
			// still notified.
			if (lastSegment.getDuration() == 0) {
				android.util.Log.e("Recorder",
						"onUIFinished: get a empty segment!");
			}
			lastSegment.avgBitrate = recordingStats.getAvgBitrate();
			lastSegment.avgFps = recordingStats.getAvgFps();
		} else {
			return;
		}

		for (RecordingListener l : listeners) {
			// The final argument is true once the recorded time reaches the total. For example,
			// 10000 of 10000 gives a progress of 1.0.
			l.onRecordingStopped(lastSegment, recordingStats,
					project.getProgress() >= 1.0);
		}
	}

	private void notifySegmentStarted(Segment seg) {
		for (RecordingListener l : listeners) {
			l.onSegmentStarted(seg);
		}
	}

	private void notifyProgress(float progress) {
		for (RecordingListener l : listeners) {
			l.onRecordingProgress(progress);
		}
	}

	private void notifyError(int errorCode, String errorMessage) {
		for (RecordingListener l : listeners) {
			// Errors reach listeners through onRecordingEvent, carrying the SDK's code and
			// message.
			l.onRecordingEvent(errorCode, errorMessage);
		}
	}

	private void notifySegmentRemoved(@NonNull Segment removed,
									  @Nullable Segment last) {
		for (RecordingListener l : listeners) {
			l.onSegmentChanged(removed, last);
		}
	}

	private void notifyAllSegmentsDeleted() {
		for (RecordingListener l : listeners) {
			// Reported through onRecordingStart, which is called after the last segment has been
			// deleted.
			l.onRecordingStart();
		}
	}

}

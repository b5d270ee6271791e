package com.kwai.sogame.camera.recorder;

import android.support.annotation.NonNull;

import com.kwai.sogame.camera.listener.RecordingListener;

/**
 * Segmented recording into a VideoProject. startRecording also returns false when the project has
 * no time left.
 */
public interface VideoRecorder {

	/**
	 * init with project info, must be invoked before recording
	 * 
	 * @param project
	 */
	void startProject(@NonNull VideoProject project);

	/**
	 * start recording
	 *
	 * @param speedRate
	 * @param bitRate
	 * @return true if start successfully, false if failed or complete
	 */
	boolean startRecording(float speedRate, int bitRate);

	/**
	 * stop recording one segment
	 */
	void stopRecording();

	/**
	 * add listener
	 * 
	 * @param listener
	 */
	void addListener(@NonNull RecordingListener listener);

}

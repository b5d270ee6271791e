/*
 * Holds one recorded piece of a project: its output file, its first and last progress timestamps,
 * frame count, encoder settings, stats, and latest preview bitmap. Recorder feeds it through
 * updateProgress, and VideoProject adds up getDuration across segments to measure recorded time.
 */
package com.kwai.sogame.camera.recorder;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.kwai.chat.components.log.Logger;

import java.io.File;

public class Segment {

	String filePath;
	long startTime;
	long endTime;

	/**
	 * 帧总数
	 */
	int frameCount;

	/**
	 * 帧率
	 */
	float avgFps;

	/**
	 * 平均码率
	 */
	float avgBitrate;

	/**
	 * 片段速率
	 */
	float speedRate;

	/**
	 * 视频码率
	 */
	int bitRate;

	/**
	 * 上一帧的Bitmap
	 */
	public Bitmap lastFrame;

	/**
	 * 在项目中排列的下标
	 */
	int index = -1;

	/**
	 * @return segment duration
	 */
	public int getDuration() {
		// A startTime of 0 means no progress has arrived yet. Otherwise, a start of 2000 and an
		// end of 3500 give a duration of 1500.
		if (startTime == 0) {
			return 0;
		}
		return (int) (endTime - startTime);
	}

	/**
	 * whether segment has enough data to save
	 */

	public boolean hasRecordedData() {
		if (TextUtils.isEmpty(filePath)) {
			return false;
		}
		// A duration above 1000 counts without checking the disk. A shorter segment counts only if
		// its file exists and is non-empty.
		if (getDuration() > 1000) {
			return true;
		}
		File file = new File(filePath);
		Logger.info("Segment",
				"hasRecordedData: check file size = " + file.length());
		return (file.isFile() && file.length() > 0);
	}

	public void updateProgress(long timestamp, Bitmap videoFrameBitmap) {
		frameCount++;
		if (startTime == 0) {
			// The first timestamp fixes the start; every call moves the end forward.
			startTime = timestamp;
		}
		endTime = timestamp;
		lastFrame = videoFrameBitmap;
	}

	@Override
	public String toString() {
		return "video segment idx=" + index + " speedRate=" + speedRate
				+ " file=" + filePath;
	}

	/**
	 * recycle the last frame and delete the segment file
	 */
	public void delete() {
		recycleFrame();
		if (!TextUtils.isEmpty(filePath)) {
			Logger.info("Segment", "delete: file " + filePath);
			// A failed delete is only logged.
			if (!new File(filePath).delete()) {
				Logger.error("Segment", "delete: file " + filePath);
			}
		}
	}

	void recycleFrame() {
		// The bitmap is recycled only if it is still live, and the field is cleared only on that
		// path.
		if (lastFrame != null && !lastFrame.isRecycled()) {
			lastFrame.recycle();
			lastFrame = null;
		}
	}
}

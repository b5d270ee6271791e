/*
 * Tracks a fixed total recording time split into an ordered list of Segments whose files are
 * stored under savePath. Recorder calls startNewSegment for each new piece, uses getLeftRecordTime
 * to cap its length and getProgress to report to listeners, and removes the newest segment on
 * delete or error. Recorded time is recomputed by summing segment durations on each query, so
 * removing a segment frees its time at once. The constructor also fixes a thumbnail path, and
 * getPhotoPath returns the same path.
 */
package com.kwai.sogame.camera.recorder;

import android.support.annotation.Nullable;

import com.kwai.chat.components.log.Logger;

import java.io.File;
import java.util.LinkedList;
import java.util.List;

public class VideoProject {

	/**
	 * 倍速
	 */
	private float speedRate = 1.0f;

	/**
	 * 总时长
	 */
	private int totalDuration;
	private String savePath;

	/**
	 * 项目所包含的片段列表
	 */
	private List<Segment> segments = new LinkedList<>();

	private String thumbnailPath;

	public VideoProject(String savePath, int duration) {
		Logger.info("VideoProject",
				"VideoProject() called with: savePath = [" + savePath
						+ "], duration = [" + duration + "]");
		// A duration that is zero or negative falls back to 3000.
		if (duration <= 0) {
			Logger.error("VideoProject", "VideoProject: duration is small than zero "
					+ duration);
			duration = 3 * 1000;
		}
		this.totalDuration = duration;
		this.savePath = savePath;
		// The file name embeds the construction time in milliseconds.
		thumbnailPath = new File(savePath, "takepic_"
				+ System.currentTimeMillis() + ".jpg").getAbsolutePath();
	}

	/**
	 * 生成新的片段
	 *
	 * @param speedRate
	 * @param bitRate
	 */
	@Nullable
	public Segment startNewSegment(float speedRate, int bitRate) {
		if (!canRecordMore()) {
			return null;
		}

		Segment segment = new Segment();
		// The index is the segment's list position at creation. Only the last segment is ever
		// removed singly, so the indexes stay in order.
		segment.index = segments.size();
		// Produces a name such as "<savePath>/<millis>_2.mp4" for the third segment.
		segment.filePath = String.format("%s/%d_%d.mp4", savePath,
				System.currentTimeMillis(), segment.index);
		segment.speedRate = speedRate;
		segment.bitRate = bitRate;
		segments.add(segment);
		Logger.info("VideoProject", "startNewSegment() " + segment);
		return segment;
	}

	public boolean canRecordMore() {
		// A new segment may start while any time at all remains, even 1 unit; Recorder caps its
		// length.
		return getRecordedDuration() < totalDuration;
	}

	/**
	 * 当前项目的表录制时长
	 */
	public int getRecordedDuration() {
		if (segments.isEmpty())
			return 0;

		int dur = 0;
		for (Segment segment : segments) {
			dur += segment.getDuration();
		}
		return dur;
	}

	public int getLeftRecordTime() {
		if (totalDuration == 0) {
			Logger.error("VideoProject", "getLeftRecordTime: mTotalDuration is 0");
			return 0;
		}
		return totalDuration - getRecordedDuration();
	}

	@Nullable
	Segment getLastSegment() {
		if (segments.isEmpty()) {
			return null;
		}

		// Both branches yield size-1, the newest segment.
		int idx = (segments.size() == 1) ? 0 : segments.size() - 1;
		return segments.get(idx);
	}

	/**
	 * 删除最新的片段
	 */
	@Nullable
	public Segment removeLastSegment() {
		Segment segment = getLastSegment();
		if (segment == null) {
			return null;
		}
		// Segment does not override equals, so remove drops this exact object, and delete then
		// removes its file and bitmap.
		segments.remove(segment);
		segment.delete();
		Logger.info("VideoProject", "removeLastSegment() " + "mSegments size="
					+ segments.size() + " seg=" + segment);
		return segment;
	}

	/**
	 * 清除所有分段
	 */
	public void clearSegments() {
		if (segments.isEmpty()) {
			return;
		}

		for (Segment s : segments) {
			s.delete();
		}
		segments.clear();
	}

	public String getLastSegmentPath() {
		return getLastSegment() == null ? "" : getLastSegment().filePath;
	}

	/**
	 * 拍摄进度
	 */
	public float getProgress() {
		if (totalDuration == 0) {
			android.util.Log.e("VideoProject", "getProgress: mTotalDuration is 0");
			return 0;
		}
		// The value is not clamped: 4500 of 9000 gives 0.5, and 10200 of 10000 gives 1.02.
		return (1.0f * getRecordedDuration()) / totalDuration;
	}

	/**
	 * 分段数超过maxNum时，释放前maxNum个分段的Bitmap
	 *
	 * @param maxNum
	 */
	public void releaseFrameBitmaps(int maxNum) {
		// For example, with 8 segments and maxNum 6, the bitmaps of segments 0 to 5 are recycled
		// and the last two are kept.
		if (segments.size() > maxNum) {
			android.util.Log
					.d("VideoProject",
							"releaseLastFrameBitmapWhenSegmentBiggerThan()  maxNum = ["
									+ maxNum + "]");

			for (int i = 0; i < maxNum; i++) {
				segments.get(i).recycleFrame();
			}
		}
	}

	public boolean hasNoSegments() {
		return segments.isEmpty();
	}

	public String getThumbnailPath() {
		return this.thumbnailPath;
	}

	/**
	 * The picture taken for this project: the same file as the thumbnail.
	 */
	public String getPhotoPath() {
		// Returns the same file as getThumbnailPath.
		return this.thumbnailPath;
	}
}

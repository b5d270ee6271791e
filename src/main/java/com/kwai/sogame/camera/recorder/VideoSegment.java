/*
 * Holds the state of one recorded segment: its output file path, rates, first and last frame
 * timestamps, frame count, last frame bitmap and average stats. addFrame updates the timing from
 * frame timestamps, and delete2 recycles the bitmap and removes the file.
 */
package com.kwai.sogame.camera.recorder;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.kwai.chat.components.log.Logger;

import java.io.File;

public class VideoSegment {
    /**
     * Stays -1 until an index is assigned.
     */
    int index = -1; // segment 序列号

    String path;
    float speedRate;
    int frameRate;
    long startTime;
    long endTime;
    int frameCount; // 当前段frame个数
    public Bitmap lastFrame;    // 当前段最后一帧

    float avgBitrate;
    float avgFps;

    public int getDuration() {
        // A startTime of 0 means no frame was added yet; otherwise frames at 1000 and 2500 give a
        // duration of 1500.
        if (startTime == 0) {
            return 0;
        }
        return (int) (endTime - startTime);
    }

    public boolean hasRecordedData() {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        // Durations over 1000 count as recorded data without checking the file; shorter ones need
        // an existing, non-empty file at path.
        if (getDuration() > 1000) {
            return true;
        }
        File recordedFile = new File(path);
        Logger.info("Segment", "hasRecordedData: check file size = " + recordedFile.length());
        return recordedFile.isFile() && recordedFile.length() > 0;
    }

    public void addFrame(long timestamp, Bitmap bitmap) {
        frameCount++;
        if (startTime == 0) {
            startTime = timestamp;
        }
        endTime = timestamp;
        lastFrame = bitmap;
    }

    @Override
    public String toString() {
        return "video segment idx=" + index + " speedRate=" + speedRate + " file=" + path;
    }

    public void delete2() {
        releaseLastFrame();
        if (!TextUtils.isEmpty(path)) {
            Logger.info("Segment", "delete: file " + path);
            // A failed delete is only logged; the path is kept.
            if (!new File(path).delete()) {
                Logger.error("Segment", "delete: file " + path);
            }
        }
    }

    void releaseLastFrame() {
        // lastFrame is cleared only when this call recycles it; a bitmap that was already recycled
        // stays referenced.
        if (lastFrame != null && !lastFrame.isRecycled()) {
            lastFrame.recycle();
            lastFrame = null;
        }
    }
}

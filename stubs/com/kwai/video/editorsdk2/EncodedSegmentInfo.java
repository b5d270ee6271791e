package com.kwai.video.editorsdk2;

/**
 * Part of the stand-in for the video editor SDK: one encoded piece of an export.
 */
public class EncodedSegmentInfo {
    public String path;
    public double startTime;
    public double duration;
    public boolean isLastSegment;
}

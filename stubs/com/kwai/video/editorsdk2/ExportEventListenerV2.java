package com.kwai.video.editorsdk2;

/**
 * Part of the stand-in for the video editor SDK: an ExportEventListener that also hears of each
 * encoded segment.
 */
public interface ExportEventListenerV2 extends ExportEventListener {
    void onSegmentEncoded(ExportTask task, EncodedSegmentInfo info);
}

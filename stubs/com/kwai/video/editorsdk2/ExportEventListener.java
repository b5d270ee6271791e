package com.kwai.video.editorsdk2;

import com.kwai.video.editorsdk2.model.nano.EditorSdk2;

/**
 * Part of the stand-in for the video editor SDK: what an ExportTask reports, on the main thread.
 */
public interface ExportEventListener {
    void onCancelled(ExportTask task);

    void onError(ExportTask task);

    void onFinished(ExportTask task, EditorSdk2.RenderRange[] renderRanges);

    void onProgress(ExportTask task, double progress);
}

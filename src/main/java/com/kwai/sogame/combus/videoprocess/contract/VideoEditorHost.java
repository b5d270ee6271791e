package com.kwai.sogame.combus.videoprocess.contract;

import com.kwai.video.editorsdk2.model.nano.EditorSdk2;

/**
 * The screen that owns the editor project the clip fragment works on.
 */
public interface VideoEditorHost {

    EditorSdk2.VideoEditorProject getProject();

    /** Length of the loaded video in seconds. */
    double getDuration();

    /** Called after the project's clipped range changed, so the preview picks it up. */
    void updateProject();
}

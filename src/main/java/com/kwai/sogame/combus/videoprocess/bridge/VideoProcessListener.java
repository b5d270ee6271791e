/*
 * Supplies the editor project and total duration, and accepts requests to update the project.
 */
package com.kwai.sogame.combus.videoprocess.bridge;

import com.kwai.video.editorsdk2.model.nano.EditorSdk2;

public interface VideoProcessListener {
    EditorSdk2.VideoEditorProject getVideEditorProject();
    double getVideoTotalDuration();
    void updateProject();

}

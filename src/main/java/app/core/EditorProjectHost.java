/*
 * Exposes a video editor project, its duration, and a refresh hook.
 */
package app.core;

import com.kwai.video.editorsdk2.model.nano.EditorSdk2;

public interface EditorProjectHost {

    EditorSdk2.VideoEditorProject getProject();

    double getDuration();

    void refresh();
}

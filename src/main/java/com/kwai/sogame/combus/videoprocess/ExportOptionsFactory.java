package com.kwai.sogame.combus.videoprocess;

import com.kwai.video.editorsdk2.EditorSdk2Utils;
import com.kwai.video.editorsdk2.model.nano.EditorSdk2;

/**
 * Builds the export options used when a clipped or recorded video is written to a new mp4.
 */
public final class ExportOptionsFactory {

    private ExportOptionsFactory() {
    }

    /**
     * Default editor options, sized to the project's computed width and height, encoded with the
     * fast x264 preset. Returns null when the project is null.
     */
    public static EditorSdk2.ExportOptions create(EditorSdk2.VideoEditorProject project) {
        if (project == null) {
            return null;
        }
        EditorSdk2.ExportOptions options = EditorSdk2Utils.createDefaultExportOptions();
        options.width = EditorSdk2Utils.getComputedWidth(project);
        options.height = EditorSdk2Utils.getComputedHeight(project);
        options.x264Preset = "veryfast";
        return options;
    }
}

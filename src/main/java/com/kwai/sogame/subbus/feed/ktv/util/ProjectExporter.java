package com.kwai.sogame.subbus.feed.ktv.util;

import android.support.annotation.NonNull;
import android.support.annotation.UiThread;

import com.kwai.chat.components.clogic.base.AppContext;
import com.kwai.chat.components.log.Logger;
import com.kwai.video.editorsdk2.EditorSdk2Utils;
import com.kwai.video.editorsdk2.ExportTask;
import com.kwai.video.editorsdk2.model.nano.EditorSdk2;

/**
 * KTV 视频导出器
 * 负责将 EditorSdk 项目导出为视频文件
 */
public class ProjectExporter {

    /**
     * 导出回调接口
     */
    public interface ExportCallback {
        /**
         * ExportEventListener2 sends 0 on finish, -1 on error and -2 on cancel.
         */
        void onStateChanged(int state);
        void onProgress(double progress);
    }

    /**
     * 设置音频资源片段时间范围
     * @param asset 音频资源
     * @param startTimeMs 开始时间（毫秒）
     * @param durationMs 持续时间（毫秒）
     */
    public static void setAudioClipRange(EditorSdk2.AudioAsset asset, double startTimeMs, double durationMs) {
        // Callers pass milliseconds and ranges are stored in seconds, so 2500 ms becomes 2.5.
        double startSec = startTimeMs / 1000.0d;
        double durationSec = durationMs / 1000.0d;
        // An existing range object is updated in place; a new one is created only when none
        // exists.
        if (asset.clippedRange != null) {
            asset.clippedRange.start = startSec;
            asset.clippedRange.duration = durationSec;
        } else {
            asset.clippedRange = EditorSdk2Utils.createTimeRange(startSec, durationSec);
        }
    }

    /**
     * 设置视频轨道片段时间范围
     * @param asset 轨道资源
     * @param startTimeMs 开始时间（毫秒）
     * @param durationMs 持续时间（毫秒）
     */
    public static void setTrackClipRange(EditorSdk2.TrackAsset asset, double startTimeMs, double durationMs) {
        double startSec = startTimeMs / 1000.0d;
        double durationSec = durationMs / 1000.0d;
        if (asset.clippedRange != null) {
            asset.clippedRange.start = startSec;
            asset.clippedRange.duration = durationSec;
        } else {
            asset.clippedRange = EditorSdk2Utils.createTimeRange(startSec, durationSec);
        }
    }

    /**
     * 导出项目为视频文件
     * @param project EditorSdk 项目
     * @param outputPath 单独音轨的输出路径
     * @param callback 导出回调
     */
    @UiThread
    public static void exportProject(EditorSdk2.VideoEditorProject project, String outputPath, @NonNull ExportCallback callback) {
        try {
            // This reads trackAssets[0], so the project needs at least one track. Any exception
            // here is logged and the callback gets -1.
            ExportTask exportTask = new ExportTask(
                    AppContext.getContext(),
                    project,
                    (project.trackAssets[0]).assetPath,
                    KtvHelper.createExportOptions(project, outputPath)
            );
            exportTask.setExportEventListener(new ExportEventListener2(callback));
            // Progress and the final state arrive through the listener, not as a return value.
            exportTask.run();
        } catch (Exception e) {
            e.printStackTrace();
            Logger.e("editorsdk2", e.getMessage());
            callback.onStateChanged(-1);
        }
    }
}

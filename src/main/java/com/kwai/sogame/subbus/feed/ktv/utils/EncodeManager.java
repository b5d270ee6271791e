/*
 * Helpers for the video editor SDK. setClipRange converts millisecond inputs to a clipped time
 * range in seconds on an audio or track asset, and encodeInMainThread exports a project to an
 * output path. The export reports progress and a result code through ExportEventCallbak: 0 on
 * finish, -1 on error or when the task cannot be built, and -2 on cancel.
 */
package com.kwai.sogame.subbus.feed.ktv.utils;

import android.support.annotation.NonNull;
import android.support.annotation.UiThread;

import com.kwai.chat.components.clogic.data.GlobalData;
import com.kwai.chat.components.mylogger.MyLog;
import com.kwai.video.editorsdk2.EditorSdk2Utils;
import com.kwai.video.editorsdk2.EncodedSegmentInfo;
import com.kwai.video.editorsdk2.ExportEventListenerV2;
import com.kwai.video.editorsdk2.ExportTask;
import com.kwai.video.editorsdk2.model.nano.EditorSdk2;

public class EncodeManager {

    /**
     * 指定clip截取时间范围
     * @param audioAsset EditorProject中的audioAsset
     * @param startMs 开始截取的startTime，毫秒
     * @param msDuration 截取的时长，毫秒
     */
    public static void setClipRange(EditorSdk2.AudioAsset audioAsset, double startMs, double msDuration) {
        // Converts to seconds: startMs 1500 and msDuration 3000 give start 1.5 and duration 3.0.
        // An existing range object is updated in place; otherwise a new one is created.
        double r1 = startMs / 1000.0;
        double r2 = msDuration / 1000.0;
        if (audioAsset.clippedRange != null) {
            audioAsset.clippedRange.start = r1;
            audioAsset.clippedRange.duration = r2;
        } else {
            audioAsset.clippedRange = EditorSdk2Utils.createTimeRange(r1, r2);
        }
    }

    /**
     * Applies the same seconds conversion and in-place update as the AudioAsset overload, but to a
     * track asset.
     */
    public static void setClipRange(EditorSdk2.TrackAsset trackAsset, double startMs, double msDuration) {
        double r1 = startMs / 1000.0;
        double r2 = msDuration / 1000.0;
        if (trackAsset.clippedRange != null) {
            trackAsset.clippedRange.start = r1;
            trackAsset.clippedRange.duration = r2;
        } else {
            trackAsset.clippedRange = EditorSdk2Utils.createTimeRange(r1, r2);
        }
    }

    /**
     * Builds the task and starts it on the calling thread. The listener then maps each SDK event
     * to the callback, passing progress through unchanged.
     */
    @UiThread
    public static void encodeInMainThread(EditorSdk2.VideoEditorProject project, String output, @NonNull final ExportEventCallbak callbak) {
        try {
            // The project needs at least one track asset, because its path is passed to the
            // export. If the task cannot be built, the exception is logged and the callback
            // gets the error code.
            ExportTask exportTask = new ExportTask(GlobalData.app(), project, project.trackAssets[0].assetPath,
                    KtvUtils.getExportOptions(project,output));
            exportTask.setExportEventListener(new ExportEventListenerV2() {

                @Override
                public void onSegmentEncoded(ExportTask task, EncodedSegmentInfo info) {
                    MyLog.d("editorsdk2", "onSegmentEncoded");
                }

                @Override
                public void onFinished(ExportTask task, EditorSdk2.RenderRange[] renderQualitySegments) {
                    MyLog.d("editorsdk2", "onFinished " + task.ExportFileCRC());
                    callbak.onFinished(0);
                }

                @Override
                public void onError(ExportTask task) {
                    MyLog.e("editorsdk2", "onError ");
                    callbak.onFinished(-1);
                }

                @Override
                public void onProgress(ExportTask task, double progress) {
                    MyLog.d("editorsdk2", "onProgress " + progress);
                    callbak.onProgress(progress);
                }

                @Override
                public void onCancelled(ExportTask task) {
                    MyLog.e("editorsdk2", "onCancelled ");
                    callbak.onFinished(-2);
                }
            });

            // Starts the export; the listener events above then drive the callback.
            exportTask.run();

        } catch (Exception e) {
            e.printStackTrace();

            MyLog.e("editorsdk2", e.getMessage());
            callbak.onFinished(-1);
        }
    }

    /**
     * retCode is 0 on success, -1 on error and -2 on cancel.
     */
    public interface ExportEventCallbak {
        void onProgress(double progress);
        void onFinished(int retCode);
    }

}

/*
 * Sets clip ranges on editor assets and exports a whole editor project to a file, reporting the
 * outcome through a callback. The two range setters update an existing range object when there is
 * one and otherwise create a new one. exportProject builds the task from the project, its first
 * track's path and options from KtvUtils. It then maps the task's listener events onto
 * ExportCallback: progress is forwarded, and finishing, error and cancellation each end in a
 * single onResult code.
 */
package app.core;

import android.support.annotation.NonNull;
import android.support.annotation.UiThread;

import com.kwai.chat.components.mylogger.Logger;
import com.kwai.video.editorsdk2.EditorSdk2Utils;
import com.kwai.video.editorsdk2.EncodedSegmentInfo;
import com.kwai.video.editorsdk2.ExportEventListenerV2;
import com.kwai.video.editorsdk2.ExportTask;
import com.kwai.video.editorsdk2.model.nano.EditorSdk2;

public class EditorExporter {

    /**
     * Both values are divided by 1000 before they are stored, so passing 1500 and 3000 stores a
     * start of 1.5 and a duration of 3.0.
     */
    public static void setAudioClipRange(EditorSdk2.AudioAsset audioAsset, double startTimeS, double durationS) {
        startTimeS = startTimeS / 1000.0;
        durationS = durationS / 1000.0;
        // An existing range is changed in place rather than replaced, so any other reference to
        // that same range object sees the new values.
        if (audioAsset.clippedRange != null) {
            audioAsset.clippedRange.start  = startTimeS;
            audioAsset.clippedRange.duration = durationS;
        } else {
            audioAsset.clippedRange = EditorSdk2Utils.createTimeRange(startTimeS, durationS);
        }
    }

    /**
     * Uses the same division by 1000 and the same update-or-create rule as setAudioClipRange,
     * applied to a track asset.
     */
    public static void setTrackClipRange(EditorSdk2.TrackAsset trackAsset, double startTimeS, double durationS) {
        startTimeS = startTimeS / 1000.0;
        durationS = durationS / 1000.0;
        if (trackAsset.clippedRange != null) {
            trackAsset.clippedRange.start  = startTimeS;
            trackAsset.clippedRange.duration = durationS;
        } else {
            trackAsset.clippedRange = EditorSdk2Utils.createTimeRange(startTimeS, durationS);
        }
    }

    /**
     * The first track's asset path is used as the input. If anything throws here, the error is
     * logged and the callback gets -1.
     */
    @UiThread
    public static void exportProject(EditorSdk2.VideoEditorProject project,String outputFile, @NonNull final ExportCallback callback) {
        try {
            // An empty trackAssets array throws here and lands in the catch block, so the callback
            // still receives -1.
            EditorSdk2.TrackAsset inputAsset=project.trackAssets[0];
            EditorSdk2.ExportOptions opt=KtvUtils.createExportOptions(project,outputFile);
            ExportTask task = new ExportTask(AppContext.getContext(), project,inputAsset.assetPath, opt);
            task.setExportEventListener(new ExportEventListenerV2(){
                @Override
                public void onSegmentEncoded(@NonNull ExportTask exportTask, @NonNull EncodedSegmentInfo encodedSegmentInfo) {
                    Logger.i("editorsdk2", "onSegmentEncoded");
                }

                @Override
                public void onFinished(@NonNull ExportTask exportTask,@NonNull EditorSdk2.RenderRange[] renderRanges) {
                    Logger.i("editorsdk2", "onFinished " + exportTask.ExportFileCRC());
                    callback.onResult(0);
                }

                @Override
                public void onProgress(@NonNull ExportTask exportTask, double progress) {
                    Logger.i("editorsdk2", "onProgress " + progress);
                    callback.onProgress3(progress);
                }

                // Export errors and exceptions thrown during setup share the code -1, while
                // cancellation reports -2 and a finished export reports 0.
                @Override
                public void onError(ExportTask exportTask) {
                    Logger.e("editorsdk2", "onError ");
                    callback.onResult(-1);
                }

                @Override
                public void onCancelled(@NonNull ExportTask exportTask) {
                    Logger.e("editorsdk2", "onCancelled ");
                    callback.onResult(-2);
                }
            });
            task.run();
        } catch (Exception e) {
            e.printStackTrace();
            Logger.e("editorsdk2", e.getMessage());
            callback.onResult(-1);
        }
    }

    public  interface ExportCallback {
        public  void onResult(int code);// 0为成功, 其他为失败
        public  void onProgress3(double progress);
    }
}

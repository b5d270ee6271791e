/*
 * Reports the progress and outcome of a video export to an ExportView and to statistics. Each UI
 * update first checks viewRef.isViewAvailable(), so the view is skipped once it is gone. The
 * finish and error callbacks always log a MEDIA_EVENT_EXPORT event, whether or not the view is
 * still there.
 */
package com.kwai.sogame.combus.videoprocess.presenter;

import com.kwai.chat.components.clogic.base.AppContext;
import com.kwai.chat.components.statistics.StatisticsManager;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.videoprocess.view.ExportView;
import com.kwai.video.editorsdk2.ExportEventListener;
import com.kwai.video.editorsdk2.ExportTask;
import com.kwai.video.editorsdk2.model.nano.EditorSdk2;

import java.util.HashMap;

class ExportListener implements ExportEventListener {
    /**
     * Callbacks fetch the ExportView from viewReference again on each call instead of holding the
     * view directly.
     */
    final ViewRef viewRef;

    ExportListener(ViewRef viewRef) {
        this.viewRef = viewRef;
    }

    @Override
    public void onFinished(ExportTask task, EditorSdk2.RenderRange[] invalidRenderRanges) {
        if (viewRef.isViewAvailable()) {
            // 界面仍存在时才更新ui
            ((ExportView) viewRef.viewReference.get()).dismissProgress();
            ((ExportView) viewRef.viewReference.get()).showToast(R.string.video_export_success);
            ((ExportView) viewRef.viewReference.get()).onExportComplete();
        }

        // Type 0 marks a successful export in the shared MEDIA_EVENT_EXPORT event, while onError
        // logs type 1.
        HashMap<String, String> params = new HashMap<>();
        params.put("type", "0");
        StatisticsManager.onEvent("MEDIA_EVENT_EXPORT", params);
    }

    @Override
    public void onProgress(ExportTask exportTask, double v) {
        // v is scaled by 100 and truncated to a whole percent, so 0.456 becomes 45 and shows as
        // "45%".
        if (viewRef.isViewAvailable()) {
            ((ExportView) viewRef.viewReference.get()).updateProgress(
                    AppContext.getContext().getResources().getString(R.string.video_exporting, (int) (v * 100) + "%"));
        }
    }

    /**
     * Cancellation neither logs a statistics event nor dismisses the progress display.
     */
    @Override
    public void onCancelled(ExportTask exportTask) {}

    @Override
    public void onError(ExportTask task) {
        if (viewRef.isViewAvailable()) {
            // 界面仍存在时才更新ui
            ((ExportView) viewRef.viewReference.get()).dismissProgress();
            ((ExportView) viewRef.viewReference.get()).showToast(R.string.video_export_fail);
        }

        HashMap<String, String> params = new HashMap<>();
        params.put("type", "1");
        // When the task has no error object, a fixed fallback string is logged in place of a
        // numeric code.
        params.put("error_code",
                task.getError() != null ? String.valueOf(task.getError().code) : "\u672a\u77e5");
        StatisticsManager.onEvent("MEDIA_EVENT_EXPORT", params);
    }

}

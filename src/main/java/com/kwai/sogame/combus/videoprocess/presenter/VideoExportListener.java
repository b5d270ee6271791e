/*
 * Receives export task events for VideoClipPresenter. Progress updates the dialog text, and finish
 * and error close the dialog with a tip; finish also starts the upload. Finish and error each
 * report a MEDIA_EVENT_EXPORT statistic with type "0" or "1", whether or not the view is still
 * attached, and cancellation does nothing.
 */
package com.kwai.sogame.combus.videoprocess.presenter;

import com.kwai.chat.components.clogic.base.AppContext;
import com.kwai.chat.components.statistics.StatisticsReporter;
import com.kwai.sogame.R;
import com.kwai.video.editorsdk2.ExportEventListener;
import com.kwai.video.editorsdk2.ExportTask;
import com.kwai.video.editorsdk2.model.nano.EditorSdk2;

import java.util.HashMap;

class VideoExportListener implements ExportEventListener {

    final VideoClipPresenter presenter;

    VideoExportListener(VideoClipPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onFinished(ExportTask exportTask, EditorSdk2.RenderRange[] renderRanges) {
        if (presenter.isViewAttached()) {
            presenter.viewRef.get().dismissProgressDialog();
            presenter.viewRef.get().showTipOnUi(R.string.video_export_success);
            presenter.viewRef.get().startUploadTask();
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("type", "0");
        StatisticsReporter.report("MEDIA_EVENT_EXPORT", map);
    }

    @Override
    public void onCancelled(ExportTask task) {
    }

    @Override
    public void onProgress(ExportTask exportTask, double progress) {
        if (presenter.isViewAttached()) {
            // Progress is scaled by 100 and truncated; for example, 0.427 gives 42, and the dialog
            // text gets "42%".
            presenter.viewRef.get().showProgressDialog(AppContext.getContext().getResources().getString(R.string.video_exporting, (int) (progress * 100) + "%"));
        }
    }

    @Override
    public void onError(ExportTask exportTask) {
        if (presenter.isViewAttached()) {
            presenter.viewRef.get().dismissProgressDialog();
            presenter.viewRef.get().showTipOnUi(R.string.video_export_fail);
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("type", "1");
        // Uses a fixed fallback text when the task has no error object, so the map always has an
        // error_code entry.
        map.put("error_code", exportTask.getError() != null ? String.valueOf(exportTask.getError().code) : "未知");
        StatisticsReporter.report("MEDIA_EVENT_EXPORT", map);
    }
}

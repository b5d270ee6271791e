/*
 * Relays video editor export events to the presenter's view and to statistics. Progress shows a
 * percentage message. Finish and error hide the progress and show a toast, and both send a
 * MEDIA_EVENT_EXPORT event with "type" set to "0" on success or "1" on error. Cancellation does
 * nothing.
 */
package com.kwai.sogame.combus.videoprocess.presenter;

import com.kwai.chat.components.clogic.global.GlobalData;
import com.kwai.chat.components.statistics.StatisticsManager;
import com.kwai.sogame.R;
import com.kwai.video.editorsdk2.ExportEventListener;
import com.kwai.video.editorsdk2.ExportTask;
import com.kwai.video.editorsdk2.model.nano.EditorSdk2;

import java.util.HashMap;

class ExportUiListener implements ExportEventListener {
	final VideoClipPresenter presenter;

	ExportUiListener(VideoClipPresenter presenter) {
		this.presenter = presenter;
	}

	@Override
	public void onFinished(ExportTask exportTask, EditorSdk2.RenderRange[] renderRanges) {
		// View updates are skipped once the view is detached, but the statistics event is still
		// sent.
		if (presenter.isViewAttached()) {
			presenter.viewRef.get().hideProgress();
			presenter.viewRef.get().showToast(R.string.video_export_success);
			presenter.viewRef.get().onExportFinished();
		}

		HashMap<String, String> params = new HashMap<>();
		params.put("type", "0");
		StatisticsManager.onEvent("MEDIA_EVENT_EXPORT", params);
	}

	@Override
	public void onCancelled(ExportTask exportTask) {
	}

	@Override
	public void onError(ExportTask exportTask) {
		if (presenter.isViewAttached()) {
			presenter.viewRef.get().hideProgress();
			presenter.viewRef.get().showToast(R.string.video_export_fail);
		}

		HashMap<String, String> params = new HashMap<>();
		params.put("type", "1");
		// When the task carries no error object, a fixed placeholder text is reported instead of a
		// numeric code.
		params.put("error_code", exportTask.getError() != null ?
				String.valueOf(exportTask.getError().code) : "未知");
		StatisticsManager.onEvent("MEDIA_EVENT_EXPORT", params);
	}

	@Override
	public void onProgress(ExportTask exportTask, double v) {
		if (presenter.isViewAttached()) {
			// v is a fraction that is scaled and truncated, e.g. 0.427 becomes (int) 42.7 = 42 and
			// shows as "42%".
			presenter.viewRef.get().showProgress(GlobalData.getAppContext().getResources().getString(R.string.video_exporting, (int) (v * 100) + "%"));
		}
	}
}

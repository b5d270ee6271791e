/*
 * Receives the outcome of one ExportTask started by VideoProcessManager.exportVideo and releases
 * that method's wait. The finish, error and cancel callbacks each count down the shared
 * single-count latch once. Only finish writes the output path and export size into the attachment
 * the caller returns. Finish and error each report a MEDIA_EVENT_EXPORT statistic.
 */
package com.kwai.sogame.combus.videoprocess;

import com.kwai.chat.components.log.Logger;
import com.kwai.chat.components.statistics.StatisticsReporter;
import com.kwai.sogame.combus.attachment.Attachment;
import com.kwai.video.editorsdk2.ExportEventListener;
import com.kwai.video.editorsdk2.ExportTask;
import com.kwai.video.editorsdk2.model.nano.EditorSdk2;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

class VideoExportListener implements ExportEventListener{

    final VideoProcessManager manager;
    final Attachment attachment;
    final String outputPath;
    final CountDownLatch latch;
    final EditorSdk2.ExportOptions exportOptions;
    VideoExportListener(VideoProcessManager videoProcessManager, Attachment attachment1, String outputPath, EditorSdk2.ExportOptions exportOptions, CountDownLatch latch) {
        this.manager = videoProcessManager;
        this.attachment = attachment1;
        this.outputPath = outputPath;
        this.exportOptions = exportOptions;
        this.latch = latch;
    }

    @Override
    public void onProgress(ExportTask task, double progress) {

    }

    @Override
    public void onFinished(ExportTask task, EditorSdk2.RenderRange[] executedRanges) {
        // These fields are filled before countDown, so the thread waiting in exportVideo sees them
        // once await returns.
        attachment.filePath = outputPath;
        attachment.width = exportOptions.width;
        attachment.height = exportOptions.height;
        Logger.log("VideoProcessManger encodeVideo finish " + outputPath);
        Map<String,String> map = new HashMap<>();
        // Type 0 marks a finished export; onError reports type 1 instead.
        map.put("type","0");
        StatisticsReporter.report("MEDIA_EVENT_EXPORT", map);
        latch.countDown();
    }

    @Override
    public void onError(ExportTask task) {
        Map<String,String> map = new HashMap<>();
        map.put("type","1");
        // When the task has no error object, a fixed placeholder text is reported in place of a
        // code.
        map.put("error_code",task.getError() != null ? String.valueOf(task.getError().code) : "未知");
        StatisticsReporter.report("MEDIA_EVENT_EXPORT", map);
        latch.countDown();
        Logger.log("VideoProcessManger encodeVideo onError");
    }

    @Override
    public void onCancelled(ExportTask task) {

        // Cancel reports no statistic; it only releases the waiting exporter.
        latch.countDown();
        Logger.log("VideoProcessManger encodeVideo onCancelled");
    }
}

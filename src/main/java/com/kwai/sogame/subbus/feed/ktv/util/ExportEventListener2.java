/*
 * Maps editor SDK export events onto a ProjectExporter.ExportCallback, which
 * ProjectExporter.exportProject attaches to its ExportTask. Progress values pass through
 * unchanged. Finishing, error and cancellation become state codes 0, -1 and -2 for onStateChanged,
 * where -1 is the same code exportProject sends when setup throws. Encoded-segment events are only
 * logged.
 */
package com.kwai.sogame.subbus.feed.ktv.util;

import com.kwai.chat.components.log.Logger;
import com.kwai.video.editorsdk2.EncodedSegmentInfo;
import com.kwai.video.editorsdk2.ExportEventListenerV2;
import com.kwai.video.editorsdk2.ExportTask;
import com.kwai.video.editorsdk2.model.nano.EditorSdk2;

/**
 * 导出事件监听器实现
 * 处理导出过程中的各种事件
 */
final class ExportEventListener2 implements ExportEventListenerV2 {

    /**
     * Not null-checked; each progress, finish, error and cancel event is forwarded to it.
     */
    final ProjectExporter.ExportCallback callback;

    /**
     * 构造函数
     * @param callback 导出回调
     */
    ExportEventListener2(ProjectExporter.ExportCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onSegmentEncoded(ExportTask task, EncodedSegmentInfo info) {
        Logger.info("editorsdk2", "onSegmentEncoded");
    }

    @Override
    public void onFinished(ExportTask task, EditorSdk2.RenderRange[] ranges) {
        // The export file CRC is only logged, not passed to the callback.
        Logger.info("editorsdk2", "onFinished " + task.ExportFileCRC());
        callback.onStateChanged(0);
    }

    @Override
    public void onProgress(ExportTask task, double progress) {
        Logger.info("editorsdk2", "onProgress " + progress);
        callback.onProgress(progress);
    }

    @Override
    public void onError(ExportTask task) {
        Logger.e("editorsdk2", "onError ");
        callback.onStateChanged(-1);
    }

    @Override
    public void onCancelled(ExportTask task) {
        Logger.e("editorsdk2", "onCancelled ");
        callback.onStateChanged(-2);
    }
}

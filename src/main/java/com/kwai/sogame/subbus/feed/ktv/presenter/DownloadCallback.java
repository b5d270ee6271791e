/*
 * Receives export results for a preview project written to filePath. On success it saves the
 * preview project and hands the file to the playback view to publish. On any other state it
 * deletes the output file on the short thread pool through FileDeleteTask. Progress reports are
 * ignored.
 */
package com.kwai.sogame.subbus.feed.ktv.presenter;

import com.kwai.chat.components.clogic.async.ThreadPools;
import com.kwai.sogame.subbus.feed.ktv.contract.KtvPlaybackView;
import com.kwai.sogame.subbus.feed.ktv.util.KtvHelper;
import com.kwai.sogame.subbus.feed.ktv.util.ProjectExporter;

class DownloadCallback implements ProjectExporter.ExportCallback {
    final KtvPreviewPresenter presenter;
    final String filePath;

    DownloadCallback(KtvPreviewPresenter presenter, String filePath) {
        this.presenter = presenter;
        this.filePath = filePath;
    }

    @Override
    public void onStateChanged(int state) {
        KtvPlaybackView playbackView = presenter.listenerRef.get();
        // When the view has already been collected, the callback stops here, so no saving,
        // publishing or deleting happens.
        if (playbackView == null) {
            return;
        }

        playbackView.hideLoading();
        // 0 表示导出成功，其他情况删除输出文件
        if (state == 0) {
            KtvHelper.savePreviewProject(presenter.ktvInfo, presenter.editorProject, filePath);
            playbackView.publish(presenter.ktvInfo, filePath);
        } else {
            ThreadPools.executeShort(new FileDeleteTask(this));
        }
    }

    @Override
    public void onProgress(double currentSize) {

    }
}

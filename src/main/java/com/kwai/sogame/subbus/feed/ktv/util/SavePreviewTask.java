/*
 * Turns KTV info, an editor project and an output path into a PreviewProject and writes its JSON
 * under the preferences key that loading and clearing also use, replacing any earlier entry.
 * KtvHelper.savePreviewProject runs it on a short-task pool after checking its inputs for null.
 */
package com.kwai.sogame.subbus.feed.ktv.util;

import com.kwai.chat.components.clogic.base.AppContext;
import com.kwai.chat.components.utils.PrefUtils;
import com.kwai.sogame.subbus.feed.ktv.data.KtvInfo;
import com.kwai.video.editorsdk2.model.nano.EditorSdk2;

/**
 * 保存预览工程任务
 */
final class SavePreviewTask implements Runnable {

    final KtvInfo info;
    final EditorSdk2.VideoEditorProject project;
    final String outputPath;

    /**
     * 构造函数
     * @param info KTV 信息
     * @param project EditorSdk 项目
     * @param outputPath 输出路径
     */
    SavePreviewTask(KtvInfo info, EditorSdk2.VideoEditorProject project, String outputPath) {
        this.info = info;
        this.project = project;
        this.outputPath = outputPath;
    }

    @Override
    public void run() {
        // The project's audio assets are read here, when the task runs, not when it was queued.
        KtvHelper.PreviewProject p = new KtvHelper.PreviewProject(info, project, outputPath);
        PrefUtils.putString(AppContext.getContext(), "sp_key_ktv_preview_project", p.toJson());
    }
}

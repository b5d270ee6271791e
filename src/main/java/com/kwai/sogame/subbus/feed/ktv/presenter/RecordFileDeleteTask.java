package com.kwai.sogame.subbus.feed.ktv.presenter;

import com.kwai.chat.components.utils.FileUtils;

import java.io.File;

/**
 * 删除录制文件
 */
class RecordFileDeleteTask implements Runnable {
    final KtvSongRecordPresenter presenter;
    final int type;

    RecordFileDeleteTask(KtvSongRecordPresenter presenter, int type) {
        this.presenter = presenter;
        this.type = type;
    }

    @Override
    public void run() {
        // type selects which ktvInfo file to delete: 1 is record, 2 is accompany, 3 is preview and
        // 4 is lyrics. Any other value deletes nothing.
        switch (type) {
            case 1:
                FileUtils.delete(new File(presenter.ktvInfo.getRecordAudioPath()));
                break;
            case 2:
                FileUtils.delete(new File(presenter.ktvInfo.getAccompanyAudioPath()));
                break;
            case 3:
                FileUtils.delete(new File(presenter.ktvInfo.getPreviewPath()));
                break;
            case 4:
                FileUtils.delete(new File(presenter.ktvInfo.getLyricPath()));
                break;
        }
    }
}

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
        // type is the MediaType of the source that failed its check (1 origin, 2 accompany, 3 MV)
        // or 4 for lyrics; that source's file is deleted so it is fetched again. Any other value
        // deletes nothing.
        switch (type) {
            case 1:
                FileUtils.delete(new File(presenter.ktvInfo.getOriginAudioPath()));
                break;
            case 2:
                FileUtils.delete(new File(presenter.ktvInfo.getAccompanyAudioPath()));
                break;
            case 3:
                FileUtils.delete(new File(presenter.ktvInfo.getMvVideoPath()));
                break;
            case 4:
                FileUtils.delete(new File(presenter.ktvInfo.getLyricPath()));
                break;
        }
    }
}

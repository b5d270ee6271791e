/*
 * Reads and parses the lyrics file named by ktvInfo, then hands the result to updateHandler. It
 * posts LyricsApplyTask when there is at least one line and LyricsEmptyTask otherwise.
 */
package com.kwai.sogame.subbus.feed.ktv.presenter;

import com.kwai.sogame.subbus.feed.ktv.LyricsParser;
import com.kwai.sogame.subbus.feed.ktv.data.Lyrics;
import com.kwai.sogame.subbus.feed.ktv.util.KtvHelper;

/**
 * 读取歌词文件
 */
class LyricsLoader implements Runnable {
    final KtvSongRecordPresenter presenter;

    LyricsLoader(KtvSongRecordPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void run() {
        String content = KtvHelper.readTextFile(presenter.ktvInfo.getLyricPath());
        Lyrics lyrics = LyricsParser.parse(content);
        // Null lyrics, a null line list and an empty line list all count as a failed source 4.
        if (lyrics != null && lyrics.mLines != null && !lyrics.mLines.isEmpty()) {
            presenter.updateHandler.post(new LyricsApplyTask(this, lyrics));
        } else {
            presenter.updateHandler.post(new LyricsEmptyTask(this));
        }
    }
}

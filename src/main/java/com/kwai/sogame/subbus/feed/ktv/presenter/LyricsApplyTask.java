/*
 * Runs on updateHandler. It gives the parsed lyrics and their duration to the lyric view and keeps
 * the lyrics on the presenter. It then posts LyricsReadyTask, so the ready notifications run as a
 * later message.
 */
package com.kwai.sogame.subbus.feed.ktv.presenter;

import com.kwai.sogame.subbus.feed.ktv.data.Lyrics;

class LyricsApplyTask implements Runnable {
    final LyricsLoader loader;
    final Lyrics lyrics;

    LyricsApplyTask(LyricsLoader loader, Lyrics lyrics) {
        this.loader = loader;
        this.lyrics = lyrics;
    }

    @Override
    public void run() {
        loader.presenter.lyricView.setLyrics(lyrics, lyrics.mDuration);
        loader.presenter.lyrics = lyrics;
        loader.presenter.updateHandler.post(new LyricsReadyTask(this));
    }
}

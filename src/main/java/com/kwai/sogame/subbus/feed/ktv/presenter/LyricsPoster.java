/*
 * Posted to the main thread to hand parsed lyrics and their duration to the presenter's lyric
 * view.
 */
package com.kwai.sogame.subbus.feed.ktv.presenter;

import com.kwai.sogame.subbus.feed.ktv.data.Lyrics;

class LyricsPoster implements Runnable {

    final ProjectSource source;
    final Lyrics lyrics;

    LyricsPoster(ProjectSource source, Lyrics lyrics){
        this.source = source;
        this.lyrics = lyrics;
    }

    @Override
    public void run() {
        source.presenter.lyricView.setLyrics(lyrics, lyrics.mDuration);
    }

}

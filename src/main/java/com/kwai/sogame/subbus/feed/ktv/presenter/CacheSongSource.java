/*
 * Observable source for KtvSearchPresenter.cacheSong, which subscribes it on the io scheduler. On
 * subscribe it registers the song's id with the KtvSongManager singleton and then completes
 * without emitting any item.
 */
package com.kwai.sogame.subbus.feed.ktv.presenter;

import com.kwai.sogame.subbus.feed.ktv.KtvSongManager;
import com.kwai.sogame.subbus.feed.ktv.data.SongInfo;

import java.util.List;

class CacheSongSource implements io.reactivex.ObservableOnSubscribe<List<String>> {
    final KtvSearchPresenter presenter;
    final SongInfo info;

    CacheSongSource(KtvSearchPresenter presenter, SongInfo info) {
        this.presenter = presenter;
        this.info = info;
    }

    @Override
    public void subscribe(io.reactivex.ObservableEmitter<List<String>> e) throws Exception {
        KtvSongManager.getInstance().addSong(info.getSongId());
        e.onComplete();
    }
}

/*
 * Acts as an RxJava source that reads the cached song list and emits it once, replacing null with
 * an empty list so consumers receive a list. Nothing is emitted if the subscriber has already
 * disposed.
 */
package com.kwai.sogame.subbus.feed.ktv.presenter;

import com.kwai.sogame.subbus.feed.ktv.cache.SongListCache;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

class SongListSource implements ObservableOnSubscribe<List<String>> {
    final KtvSongListPresenter owner;

    SongListSource(KtvSongListPresenter ktvSongListPresenter) {
        this.owner = ktvSongListPresenter;
    }

    @Override
    public void subscribe(ObservableEmitter<List<String>> emitter) throws Exception {
        List<String> songList = SongListCache.loadSongList();
        if (!emitter.isDisposed()) {
            emitter.onNext(songList == null ? new ArrayList<>() : songList);
        }
    }
}

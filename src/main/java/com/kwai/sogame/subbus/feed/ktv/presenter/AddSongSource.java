/*
 * Runs as an RxJava source that adds one song, identified by the SongInfo's id, to the shared
 * KtvSongManager and then completes without emitting items. KtvSongListPresenter subscribes it on
 * the io scheduler, so the add runs off the main thread.
 */
package com.kwai.sogame.subbus.feed.ktv.presenter;

import com.kwai.sogame.subbus.feed.ktv.KtvSongManager;
import com.kwai.sogame.subbus.feed.ktv.data.SongInfo;

import java.util.List;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

class AddSongSource implements ObservableOnSubscribe<List<String>> {
    final KtvSongListPresenter owner;
    final SongInfo songInfo;

    AddSongSource(KtvSongListPresenter ktvSongListPresenter, SongInfo songInfo) {
        this.owner = ktvSongListPresenter;
        this.songInfo = songInfo;
    }

    @Override
    public void subscribe(ObservableEmitter<List<String>> emitter) throws Exception {
        KtvSongManager.getInstance().addSong(songInfo.getSongId());
        emitter.onComplete();
    }
}

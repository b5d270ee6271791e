/*
 * Serves as the success consumer for loadHotSongs and shows the emitted song id list, provided the
 * view is still attached.
 */
package com.kwai.sogame.subbus.feed.ktv.presenter;

import java.util.List;

import io.reactivex.functions.Consumer;

class SongListConsumer implements Consumer {
    final KtvSongListPresenter owner;

    SongListConsumer(KtvSongListPresenter ktvSongListPresenter) {
        this.owner = ktvSongListPresenter;
    }

    @Override
    public void accept(Object o) throws Exception {
        // The raw Consumer type requires this unchecked cast, and the sources emit List<String>.
        onSongsLoaded((List<String>) o);
    }

    public void onSongsLoaded(List<String> songList) throws Exception {
        if (owner.isViewAttached()) {
            owner.viewRef.get().showSongList(songList);
        }
    }
}

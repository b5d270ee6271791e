/*
 * Serves as the success consumer for KtvSongListPresenter.loadSongList. It shows the loaded list
 * on the view and then starts a cache clear. Both steps are skipped once the view has been
 * collected.
 */
package com.kwai.sogame.subbus.feed.ktv.presenter;

import java.util.List;

import io.reactivex.functions.Consumer;

class HotListConsumer implements Consumer {
    final KtvSongListPresenter owner;

    HotListConsumer(KtvSongListPresenter ktvSongListPresenter) {
        this.owner = ktvSongListPresenter;
    }

    @Override
    public void accept(Object o) throws Exception {
        onHotSongsLoaded((List<String>) o);
    }

    public void onHotSongsLoaded(List<String> hotSongs) throws Exception {
        if (owner.isViewAttached()) {
            owner.viewRef.get().showSongList(hotSongs);
            owner.clearCache();
        }
    }
}

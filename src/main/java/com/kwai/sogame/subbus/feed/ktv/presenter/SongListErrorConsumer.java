/*
 * Serves as the error consumer for both song list loads. Any failure becomes showSongList(null) on
 * a still-attached view, and the throwable itself is not inspected.
 */
package com.kwai.sogame.subbus.feed.ktv.presenter;

import io.reactivex.functions.Consumer;

class SongListErrorConsumer implements Consumer {
    final KtvSongListPresenter owner;

    SongListErrorConsumer(KtvSongListPresenter ktvSongListPresenter) {
        this.owner = ktvSongListPresenter;
    }

    @Override
    public void accept(Object o) throws Exception {
        onLoadError((Throwable) o);
    }

    public void onLoadError(Throwable t) throws Exception {
        if (owner.isViewAttached()) {
            owner.viewRef.get().showSongList(null);
        }
    }
}

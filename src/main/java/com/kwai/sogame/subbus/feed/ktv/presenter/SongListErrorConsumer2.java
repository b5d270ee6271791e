/*
 * Error handler for song-list loads. It reports an empty list to the view if the view is still
 * attached.
 */
package com.kwai.sogame.subbus.feed.ktv.presenter;

import java.util.ArrayList;

class SongListErrorConsumer2 implements io.reactivex.functions.Consumer {
    final SongListPresenter presenter;
    final int page;
    final int type;

    SongListErrorConsumer2(SongListPresenter presenter, int page, int type) {
        this.presenter = presenter;
        this.page = page;
        this.type = type;
    }

    @Override
    public void accept(Object o) throws Exception {
        onError((Throwable)o);
    }

    public void onError(Throwable error) throws Exception {
        if (presenter.isViewAttached()) {
            // SongListPresenter passes its type and sessionId as the page and type arguments. This
            // call therefore matches the (songs, type, sessionId) order used on the success path.
            presenter.viewRef.get().onSongsLoaded(new ArrayList(), page, type);
        }
    }
}

/*
 * Delivers a loaded batch of songs to the view. For pages past 10, it also cleans up ids that
 * returned no details.
 */
package com.kwai.sogame.subbus.feed.ktv.presenter;

import com.kwai.sogame.subbus.feed.ktv.data.SongInfo;

import java.util.List;

class SongListResultConsumer implements io.reactivex.functions.Consumer {
    final SongListPresenter presenter;
    final int page;
    /**
     * This is the same list object given to SongListSource2, which removes each found id. Here it
     * therefore holds only the ids that came back without details.
     */
    final List songs;
    final int type;
    final int sessionId;

    SongListResultConsumer(SongListPresenter presenter, int page, List songs, int type, int sessionId) {
        this.presenter = presenter;
        this.page = page;
        this.songs = songs;
        this.type = type;
        this.sessionId = sessionId;
    }

    @Override
    public void accept(Object o) throws Exception {
        onResult((List<SongInfo>)o);
    }

    public void onResult(List<SongInfo> result) throws Exception {
        if (presenter.isViewAttached()) {

            // Example: page 20, ten ids requested and seven returned. The three remaining ids are
            // removed from the view. If the loaded count plus seven is below 10, the next ten ids
            // are requested as type 1 before this batch is delivered.
            if (page > 10 && songs.size() > 0) {
                presenter.viewRef.get().removeSongIds(songs);
                if ((type == 0 || type == 1)
                        && presenter.viewRef.get().getLoadedSongCount() + result.size() < 10) {
                    presenter.loadSongs(presenter.viewRef.get().getNextSongIds(10),
                            presenter.viewRef.get().getTotalSongCount(),
                            1,
                            sessionId);
                }
            }

            presenter.viewRef.get().onSongsLoaded(result, type, sessionId);
        }
    }
}

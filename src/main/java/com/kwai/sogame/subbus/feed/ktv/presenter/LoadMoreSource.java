/*
 * Observable source, run on the io thread, for one further page of search results. It queries
 * KtvSongBiz with the keyword and with the search id and offset stored in currentSearch. Each
 * parsed song is tagged with its local download state, and the songs are emitted with the server's
 * new search id and next offset. A null response fails the stream, and a keyword that changed
 * meanwhile completes it without a value.
 */
package com.kwai.sogame.subbus.feed.ktv.presenter;

import android.util.Pair;

import com.kuaishou.im.game.ktv.nano.ImGameKTV;
import com.kwai.sogame.combus.data.PbResult;
import com.kwai.sogame.subbus.feed.ktv.KtvSongManager;
import com.kwai.sogame.subbus.feed.ktv.biz.KtvSongBiz;
import com.kwai.sogame.subbus.feed.ktv.data.SongInfo;

import java.util.List;

class LoadMoreSource implements io.reactivex.ObservableOnSubscribe<Pair<List<SongInfo>, Pair<String, Integer>>> {
    final KtvSearchPresenter presenter;
    final String keyword;

    LoadMoreSource(KtvSearchPresenter presenter, String keyword) {
        this.presenter = presenter;
        this.keyword = keyword;
    }

    @Override
    public void subscribe(io.reactivex.ObservableEmitter<Pair<List<SongInfo>, Pair<String, Integer>>> e) throws Exception {
        // currentSearch is read at subscribe time. With ("abc", ("s1", 20)), the call is
        // searchSong("abc", "s1", 20).
        PbResult result = KtvSongBiz.searchSong(keyword, presenter.currentSearch.second.first, presenter.currentSearch.second.second);
        // If the subscriber has gone, the response is discarded without emitting anything.
        if (!e.isDisposed()) {
            if (result != null && result.getExtra() != null) {
                ImGameKTV.KTVSearchResponse response = (ImGameKTV.KTVSearchResponse) result.getExtra();
                SongInfo item = new SongInfo();
                List<SongInfo> list = item.parsePbArray(response);
                for (SongInfo songInfo : list) {
                    // Position is set to 8 when the download is complete, 2 when part of it
                    // exists, and 0 otherwise.
                    if (KtvSongManager.getInstance().isDownloadComplete(songInfo)) {
                        songInfo.setPosition(8);
                    } else if (KtvSongManager.getInstance().hasDownloadProgress(songInfo)) {
                        songInfo.setPosition(2);
                    } else {
                        songInfo.setPosition(0);
                    }
                }
                // The user may have started a new search while this request ran. Completing
                // without onNext keeps the stale songs out of the list.
                if (!keyword.equals(presenter.currentSearch.first)) {
                    e.onComplete();
                } else {
                    e.onNext(Pair.create(list, Pair.create(response.searchId, response.nextOffset)));
                }
            } else {
                e.onError(new Throwable(" null point"));
            }
        }
    }
}

/*
 * Observable source, run on the io thread, for the first page of a search. It asks KtvSongBiz for
 * the keyword with an empty search id and offset 0, and tags each parsed song with its local
 * download state. It emits the songs together with the server's search id and next offset for
 * later paging. A null response fails the stream, and a keyword that is no longer current
 * completes it without a value.
 */
package com.kwai.sogame.subbus.feed.ktv.presenter;

import android.util.Pair;

import com.kuaishou.im.game.ktv.nano.ImGameKTV;
import com.kwai.sogame.combus.data.PbResult;
import com.kwai.sogame.subbus.feed.ktv.KtvSongManager;
import com.kwai.sogame.subbus.feed.ktv.biz.KtvSongBiz;
import com.kwai.sogame.subbus.feed.ktv.data.SongInfo;

import java.util.List;

class SearchFetchSource implements io.reactivex.ObservableOnSubscribe<Pair<List<SongInfo>, Pair<String, Integer>>> {
    final KtvSearchPresenter presenter;
    final String keyword;

    SearchFetchSource(KtvSearchPresenter presenter, String keyword) {
        this.presenter = presenter;
        this.keyword = keyword;
    }

    @Override
    public void subscribe(io.reactivex.ObservableEmitter<Pair<List<SongInfo>, Pair<String, Integer>>> e) throws Exception {
        PbResult result = KtvSongBiz.searchSong(keyword, "", 0);
        // Skips emitting when the subscriber was disposed during the request, for example after
        // the view's lifecycle ended.
        if (!e.isDisposed()) {
            if (result != null && result.getExtra() != null) {
                ImGameKTV.KTVSearchResponse response = (ImGameKTV.KTVSearchResponse) result.getExtra();
                SongInfo item = new SongInfo();
                List<SongInfo> list = item.parsePbArray(response);
                for (SongInfo songInfo : list) {
                    // Position is set to 8 for a complete download, 2 for partial progress, and 0
                    // otherwise.
                    if (KtvSongManager.getInstance().isDownloadComplete(songInfo)) {
                        songInfo.setPosition(8);
                    } else if (KtvSongManager.getInstance().hasDownloadProgress(songInfo)) {
                        songInfo.setPosition(2);
                    } else {
                        songInfo.setPosition(0);
                    }
                }
                // A newer search() call has replaced currentSearch, so this answer is stale and
                // the stream only completes.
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

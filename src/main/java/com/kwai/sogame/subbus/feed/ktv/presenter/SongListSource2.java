/*
 * Observable source, run on the io thread, that fetches details for a list of song ids. It tags
 * each song with its local download state and emits the list. A null result or a null data list
 * fails the stream.
 */
package com.kwai.sogame.subbus.feed.ktv.presenter;

import com.kwai.sogame.combus.data.PbResult;
import com.kwai.sogame.subbus.feed.ktv.KtvSongManager;
import com.kwai.sogame.subbus.feed.ktv.biz.KtvSongBiz;
import com.kwai.sogame.subbus.feed.ktv.data.SongInfo;

import java.util.List;

class SongListSource2 implements io.reactivex.ObservableOnSubscribe<List<SongInfo>> {
    final SongListPresenter presenter;
    final List ids;

    SongListSource2(SongListPresenter presenter, List ids) {
        this.presenter = presenter;
        this.ids = ids;
    }

    @Override
    public void subscribe(io.reactivex.ObservableEmitter<List<SongInfo>> e) throws Exception {
        // Disposal is checked only once, before the request is made.
        if (!e.isDisposed()) {
            PbResult<SongInfo> result = KtvSongBiz.getSongDetails(ids);
            if (result != null && result.getDataList() != null) {
                List<SongInfo> songs = result.getDataList();
                for (SongInfo songInfo : songs) {
                    if (KtvSongManager.getInstance().isDownloadComplete(songInfo)) {
                        // Position is set to 8 for a complete download, 2 for partial progress,
                        // and 0 otherwise.
                        songInfo.setPosition(8);
                    } else if (KtvSongManager.getInstance().hasDownloadProgress(songInfo)) {
                        songInfo.setPosition(2);
                    } else {
                        songInfo.setPosition(0);
                    }
                    // This changes the caller's list. After the loop it holds only the ids the
                    // server returned no details for, which SongListResultConsumer relies on.
                    ids.remove(songInfo.getSongId());
                }
                e.onNext(songs);
            } else {
                e.onError(new Throwable(" null point"));
            }
        }
    }
}

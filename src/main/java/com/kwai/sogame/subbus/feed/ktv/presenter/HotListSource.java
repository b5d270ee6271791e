/*
 * Acts as an RxJava source, run on the io scheduler by loadHotSongs, that fetches the hot song
 * list synchronously and emits its song ids as a list. A null result or a null payload becomes an
 * error, which SongListErrorConsumer turns into a showSongList(null) call.
 */
package com.kwai.sogame.subbus.feed.ktv.presenter;

import com.kuaishou.im.game.ktv.nano.ImGameKTV;
import com.kwai.sogame.combus.data.PbResult;
import com.kwai.sogame.subbus.feed.ktv.biz.KtvSongBiz;

import java.util.Arrays;
import java.util.List;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

class HotListSource implements ObservableOnSubscribe<List<String>> {
    final KtvSongListPresenter owner;

    HotListSource(KtvSongListPresenter ktvSongListPresenter) {
        this.owner = ktvSongListPresenter;
    }

    @Override
    public void subscribe(ObservableEmitter<List<String>> emitter) throws Exception {
        PbResult result = KtvSongBiz.getHotList();
        // Nothing is emitted after the subscriber has disposed, for example when the request
        // outlives the subscription.
        if (!emitter.isDisposed()) {
            if (result == null || result.getExtra() == null) {
                emitter.onError(new Throwable("null point"));
            } else {
                // Arrays.asList gives a fixed-size list backed by the response's songId array.
                emitter.onNext(Arrays.asList(((ImGameKTV.KTVHotListResponse) result.getExtra()).songId));
            }
        }
    }
}

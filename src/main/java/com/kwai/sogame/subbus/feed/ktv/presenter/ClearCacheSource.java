/*
 * Acts as an RxJava source that clears the KtvSongManager cache and completes with no items.
 * KtvSongListPresenter runs it on the io scheduler after a cached song list has been shown.
 */
package com.kwai.sogame.subbus.feed.ktv.presenter;

import com.kwai.sogame.subbus.feed.ktv.KtvSongManager;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

class ClearCacheSource implements ObservableOnSubscribe<Void> {
    final KtvSongListPresenter owner;

    ClearCacheSource(KtvSongListPresenter ktvSongListPresenter) {
        this.owner = ktvSongListPresenter;
    }

    @Override
    public void subscribe(ObservableEmitter<Void> emitter) throws Exception {
        KtvSongManager.getInstance().clearCache();
        emitter.onComplete();
    }
}

/*
 * Loads song details for a list of ids on the io thread and delivers them on the main thread to a
 * weakly held SongListContract. SongListSource2 does the fetch and removes found ids from the
 * list. SongListResultConsumer uses the ids that remain and may request another batch.
 * SongListErrorConsumer2 reports a failure as an empty list.
 */
package com.kwai.sogame.subbus.feed.ktv.presenter;

import com.kwai.sogame.combus.rx.RxSchedulers;
import com.kwai.sogame.subbus.feed.ktv.contract.SongListContract;

import java.lang.ref.WeakReference;
import java.util.List;

import io.reactivex.Observable;

/**
 * Ktv歌单
 */
public class SongListPresenter {

    WeakReference<SongListContract> viewRef;

    public SongListPresenter(SongListContract view) {
        viewRef = new WeakReference<>(view);
    }

    public void loadSongs(List<String> ids, final int page, final int type, final int sessionId) {
        if (!isViewAttached()) {
            return;
        }
        if (ids != null && ids.size() > 0) {
            Observable.create(new SongListSource2(this, ids))
                    .subscribeOn(RxSchedulers.io())
                    .observeOn(RxSchedulers.mainThread())
                    .subscribe(new SongListResultConsumer(this, page, ids, type, sessionId),
                            new SongListErrorConsumer2(this, type, sessionId));
        } else {
            // When there are no ids, the view is told synchronously, with a null list.
            viewRef.get().onSongsLoaded(null, type, sessionId);
        }
    }


    public void release() {
        // After release, isViewAttached returns false, so any pending results are dropped.
        viewRef.clear();
    }

    final boolean isViewAttached() {
        return viewRef != null && viewRef.get() != null;
    }
}

/*
 * Loads song lists for a SongListView held by weak reference, so a view that is gone no longer
 * receives results. Both loads fetch on the io scheduler, deliver on the main thread and are bound
 * to the view's lifecycle. loadHotSongs fetches the remote hot list and shows it. loadSongList
 * reads the cached list, shows it and then clears the cache. Errors from either load reach
 * SongListErrorConsumer, and cache clearing and song adding run as fire-and-forget io jobs.
 */
package com.kwai.sogame.subbus.feed.ktv.presenter;

import com.kwai.sogame.combus.rx.RxSchedulers;
import com.kwai.sogame.subbus.feed.ktv.contract.SongListView;
import com.kwai.sogame.subbus.feed.ktv.data.SongInfo;

import java.lang.ref.WeakReference;

import io.reactivex.Observable;

public class KtvSongListPresenter {
    WeakReference<SongListView> viewRef;

    public KtvSongListPresenter(SongListView view) {
        viewRef = new WeakReference<>(view);
    }

    public void loadHotSongs() {
        // With no view there is no lifecycle to bind to, so the load is skipped.
        if (!isViewAttached()) {
            return;
        }

        Observable.create(new HotListSource(this))
                .subscribeOn(RxSchedulers.io())
                .observeOn(RxSchedulers.mainThread())
                .compose(viewRef.get().bindLifecycle())
                .subscribe(new SongListConsumer(this), new SongListErrorConsumer(this));
    }

    public void loadSongList() {
        if (!isViewAttached()) {
            return;
        }

        Observable.create(new SongListSource(this))
                .subscribeOn(RxSchedulers.io())
                .observeOn(RxSchedulers.mainThread())
                .compose(viewRef.get().bindLifecycle())
                .subscribe(new HotListConsumer(this), new SongListErrorConsumer(this));
    }

    final void clearCache() {
        Observable.create(new ClearCacheSource(this))
                .subscribeOn(RxSchedulers.io())
                .subscribe();
    }

    public void addSong(SongInfo songInfo) {
        // A null song is ignored.
        if (songInfo == null) {
            return;
        }

        Observable.create(new AddSongSource(this, songInfo))
                .subscribeOn(RxSchedulers.io())
                .subscribe();
    }

    /**
     * Both checks are needed: viewRef itself can be null, and so can its referent.
     */
    final boolean isViewAttached() {
        return this.viewRef != null && this.viewRef.get() != null;
    }
}

/*
 * Runs song-list loads off the main thread with RxJava and hands each result to a view that is
 * held only through a weak reference. loadHotSongs fetches hot song ids from KtvSongBiz, and
 * loadSongList reads SearchHistory; both deliver a list to showHistory on the main scheduler,
 * bound to the view's lifecycle through compose. After search history reaches an attached view, a
 * cache trim runs on the computation scheduler. cacheSong stores a song id on the io scheduler and
 * reports nothing back.
 */
package com.kwai.sogame.subbus.feed.ktv.presenter;

import android.support.annotation.NonNull;

import com.kuaishou.im.game.ktv.nano.ImGameKTV;
import com.kwai.sogame.combus.data.RequestResult;
import com.kwai.sogame.subbus.feed.ktv.KtvCacheManager;
import com.kwai.sogame.subbus.feed.ktv.data.SongInfo;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.core.HistoryView;
import com.kwai.sogame.subbus.feed.ktv.biz.KtvSongBiz;
import app.core.ResultConsumer;
import app.core.SchedulerProvider;
import app.core.SearchHistory;

/**
 * 类描述：点歌界面
 */
public class KtvSongListPresenter2 {

    /**
     * Held weakly so the presenter does not keep the view alive; each entry point and each
     * callback checks isViewAttached before using it.
     */
    private WeakReference<HistoryView> viewRef;

    public KtvSongListPresenter2(HistoryView v) {
        viewRef = new WeakReference<>(v);
    }

    /**
     * Returns without subscribing when no view is attached, so nothing is fetched for a view that
     * is gone.
     */
    public void loadHotSongs() {
        if (!isViewAttached()) {
            return;
        }
        Observable.create(new ObservableOnSubscribe<List<String>>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<List<String>> e) throws Exception {
                RequestResult result = KtvSongBiz.getHotList();
                List<String> songList = null;
                // The raw data is cast to KTVHotListResponse, and its songId array is wrapped as a
                // fixed-size list; a null result or null raw data leaves songList null so the
                // stream errors instead.
                if (result != null && ((ImGameKTV.KTVHotListResponse) result.getRawData()) != null) {
                    songList = Arrays.asList(((ImGameKTV.KTVHotListResponse) result.getRawData()).songId);
                }
                // Skips emitting once the subscriber is disposed, for example after the lifecycle
                // binding has ended.
                if (!e.isDisposed()) {
                    if (songList != null) {
                        e.onNext(songList);
                    } else {
                        e.onError(new Throwable("null point"));
                    }
                }
            }
        }).subscribeOn(SchedulerProvider.computationScheduler())
                .observeOn(SchedulerProvider.mainScheduler())
                .compose(viewRef.get().getLifecycleProvider())
                .subscribe(new ResultConsumer<List<String>>() {
                    @Override
                    public void accept(List<String> songList) throws Exception {
                        // Checked again because the view can be collected between subscribing and
                        // this delivery on the main thread.
                        if (isViewAttached()) {
                            viewRef.get().showHistory(songList);
                        }
                    }
                }, new ResultConsumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        if (isViewAttached()) {
                            // On any error the view is given null rather than a list, which is how
                            // a failed hot-list load reaches it.
                            viewRef.get().showHistory(null);
                        }
                    }
                });

    }

    public void loadSongList() {
        if (!isViewAttached()) {
            return;
        }
        Observable.create(new ObservableOnSubscribe<List<String>>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<List<String>> e) throws Exception {
                List<String> songList = SearchHistory.getSearchHistory();
                if (!e.isDisposed()) {
                    // A missing history becomes an empty list, so this path never hands null to
                    // showHistory.
                    e.onNext(songList != null ? songList : new ArrayList<String>());
                }
            }
        }).subscribeOn(SchedulerProvider.ioScheduler())
                .observeOn(SchedulerProvider.mainScheduler())
                .compose(viewRef.get().getLifecycleProvider())
                .subscribe(new ResultConsumer<List<String>>() {
                    @Override
                    public void accept(List<String> songList) throws Exception {
                        if (isViewAttached()) {
                            viewRef.get().showHistory(songList);
                            // The trim is started only after the history has been shown to a view
                            // that is still attached.
                            clearCache();
                        }
                    }
                });

    }

    /**
     * Subscribed with no consumer, so the trim runs in the background and its outcome is not
     * observed here.
     */
    private void clearCache() {
        Observable.create(new ObservableOnSubscribe<Void>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<Void> e) throws Exception {
                KtvCacheManager.getInstance().trimCache();
                e.onComplete();
            }
        }).subscribeOn(SchedulerProvider.computationScheduler()).subscribe();
    }

    /**
     * A null song is ignored; otherwise only its song id is handed to KtvCacheManager on the io
     * scheduler.
     */
    public void cacheSong(final SongInfo song) {
        if (song == null) {
            return;
        }
        Observable.create(new ObservableOnSubscribe<List<String>>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<List<String>> e) throws Exception {
                KtvCacheManager.getInstance();
                KtvCacheManager.cacheSong(song.getSongId());
                e.onComplete();
            }
        }).subscribeOn(SchedulerProvider.ioScheduler())
                .subscribe();
    }

    private boolean isViewAttached() {
        // True only when the reference exists and its view has not yet been collected.
        return viewRef != null && viewRef.get() != null;
    }
}

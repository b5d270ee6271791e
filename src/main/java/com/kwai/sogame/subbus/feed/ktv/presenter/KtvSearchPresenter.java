/*
 * Runs song searches for a SearchView: search fetches the first page, loadMore fetches later
 * pages, and cacheSong registers a song with the song manager. currentSearch holds the keyword
 * plus the server's search id and next offset. search resets it and the result consumers advance
 * it. Sources and consumers compare their keyword against it and drop answers for a keyword that
 * has since been replaced. Network work runs on the io scheduler and results arrive on the main
 * thread, bound to the view's lifecycle.
 */
package com.kwai.sogame.subbus.feed.ktv.presenter;

import android.text.TextUtils;
import android.util.Pair;

import com.kwai.sogame.combus.rx.RxSchedulers;
import com.kwai.sogame.subbus.feed.ktv.data.SongInfo;
import com.kwai.sogame.subbus.feed.ktv.contract.SearchView;

import java.lang.ref.WeakReference;

import io.reactivex.Observable;

public class KtvSearchPresenter {
    WeakReference<SearchView> viewRef;
    /**
     * Holds the keyword paired with (searchId, nextOffset). For example, after search("love") it
     * is ("love", ("", 0)) until the first page arrives.
     */
    Pair<String, Pair<String, Integer>> currentSearch;

    public KtvSearchPresenter(SearchView view) {
        viewRef = new WeakReference<>(view);
    }


    /**
     * 搜索歌曲
     *
     * @param keyword 搜索关键字
     */
    public void search(final String keyword) {
        // Empty and whitespace-only keywords such as "  " are rejected, and so is any call made
        // after the view is gone.
        if (!isViewAttached() || TextUtils.isEmpty(keyword) || TextUtils.isEmpty(keyword.trim())) {
            return;
        }
        // Set before the request starts, so a slower answer for an earlier keyword fails the
        // keyword check and is dropped.
        currentSearch = Pair.create(keyword, Pair.create("", 0));

        Observable.create(new SearchFetchSource(this, keyword))
                .subscribeOn(RxSchedulers.io())
                .observeOn(RxSchedulers.mainThread())
                .compose(viewRef.get().bindToLifecycle())
                .subscribe(new SearchResultConsumer(this, keyword),
                        new SearchErrorConsumer(this, keyword)
                );
    }

    public void loadMore(final String keyword) {
        if (!isViewAttached()) {
            return;
        }
        // Paging only continues the search whose keyword is current. LoadMoreSource reads the
        // stored search id and offset.
        if (currentSearch == null || !currentSearch.first.equals(keyword)) {
            return;
        }
        Observable.create(new LoadMoreSource(this, keyword))
                .subscribeOn(RxSchedulers.io())
                .observeOn(RxSchedulers.mainThread())
                .compose(viewRef.get().bindToLifecycle())
                .subscribe(new LoadMoreResultConsumer(this, keyword),
                        new LoadMoreErrorConsumer(this)
                );

    }


    public void cacheSong(final SongInfo item) {
        if (item == null) {
            return;
        }
        // Fire-and-forget call with no lifecycle binding and no observer callbacks.
        Observable.create(new CacheSongSource(this, item))
                .subscribeOn(RxSchedulers.io())
                .subscribe();
    }

    public Pair<String, Pair<String, Integer>> getCurrentSearch() {
        return currentSearch;
    }

    final boolean isViewAttached() {
        return viewRef != null && viewRef.get() != null;
    }
}

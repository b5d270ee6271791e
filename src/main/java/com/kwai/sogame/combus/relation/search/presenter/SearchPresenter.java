/*
 * Runs a phone-or-uid search in the background and hands the result to a weakly held view. search
 * runs a SearchTask on the io scheduler, observes on the main thread and binds the stream to the
 * view's lifecycle. Both the result handler and the error handler end in deliverResult.
 */
package com.kwai.sogame.combus.relation.search.presenter;

import com.kwai.sogame.combus.data.PbResult;
import com.kwai.sogame.combus.lifecycle.RxSchedulers;

import io.reactivex.Observable;

import java.lang.ref.WeakReference;

public class SearchPresenter {

    private WeakReference<SearchView> viewRef = null;

    public SearchPresenter(SearchView searchView) {
        viewRef = new WeakReference<>(searchView);
    }

    public void search(String keyword) {
        // If the view has already been collected, no search starts.
        if (viewRef == null || viewRef.get() == null) {
            return;
        }
        Observable.create(new SearchTask(this, keyword))
                .subscribeOn(RxSchedulers.io())
                .observeOn(RxSchedulers.mainThread())
                .compose(viewRef.get().getContext2())
                .subscribe(new SearchResultHandler(this), new SearchErrorHandler(this));
    }

    void deliverResult(PbResult<SearchResult> result) {
        // Results arriving after the view is gone are dropped.
        if (viewRef == null || viewRef.get() == null) {
            return;
        }
        viewRef.get().onSearchResult(result);
    }

}

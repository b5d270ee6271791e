/*
 * Main-thread handler for a load-more page. If the view is still attached and the keyword is still
 * current, it stores the returned search id and next offset in currentSearch. It then appends the
 * songs through onLoadMoreResult.
 */
package com.kwai.sogame.subbus.feed.ktv.presenter;

import android.util.Pair;

import com.kwai.sogame.subbus.feed.ktv.data.SongInfo;

import java.util.List;

class LoadMoreResultConsumer implements io.reactivex.functions.Consumer {
    final KtvSearchPresenter presenter;
    final String keyword;

    LoadMoreResultConsumer(KtvSearchPresenter presenter, String keyword) {
        this.presenter = presenter;
        this.keyword = keyword;
    }

    @Override
    public void accept(Object o) throws Exception {
        onResult((Pair<List<SongInfo>, Pair<String, Integer>>)o);
    }

    public void onResult(Pair<List<SongInfo>, Pair<String, Integer>> result) throws Exception {
        if (presenter.isViewAttached()) {
            //由于是异步的，所以可能输了之后，才来结果，这里处理下
            if (presenter.currentSearch != null && presenter.currentSearch.first.equals(keyword)) {
                // Advancing the offset here is what makes the next loadMore request ask for the
                // following page.
                presenter.currentSearch = Pair.create(keyword, result.second);
                presenter.viewRef.get().onLoadMoreResult(result.first);
            }
        }
    }
}

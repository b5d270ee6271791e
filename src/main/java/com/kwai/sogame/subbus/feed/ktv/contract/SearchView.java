package com.kwai.sogame.subbus.feed.ktv.contract;

import com.kwai.sogame.subbus.feed.ktv.data.SongInfo;
import com.trello.rxlifecycle2.LifecycleTransformer;

import java.util.List;

/**
 * Song search screen that KtvSearchPresenter fills: a first page replaces the results, a further
 * page is appended. A null list means the search failed.
 */
public interface SearchView {

    <T> LifecycleTransformer<T> bindToLifecycle();

    void onSearchResult(List<SongInfo> infos);

    void onLoadMoreResult(List<SongInfo> infos);
}

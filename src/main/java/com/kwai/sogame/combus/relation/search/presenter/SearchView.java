/*
 * Callback contract for search screens: receives results and supplies the lifecycle transformer
 * the presenter composes into its stream.
 */
package com.kwai.sogame.combus.relation.search.presenter;

import com.kwai.sogame.combus.data.PbResult;
import com.trello.rxlifecycle2.LifecycleTransformer;

public interface SearchView {
    void onSearchResult(PbResult<SearchResult> result);
    LifecycleTransformer getContext2();
}

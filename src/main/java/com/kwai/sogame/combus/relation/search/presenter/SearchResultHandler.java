/*
 * Forwards each successful emission to the presenter; the raw Consumer receives Object, which is
 * cast to PbResult without a type check.
 */
package com.kwai.sogame.combus.relation.search.presenter;

import com.kwai.sogame.combus.data.PbResult;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

class SearchResultHandler implements Consumer {

    final SearchPresenter presenter;

    SearchResultHandler(SearchPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(@NonNull Object pbResult) throws Exception {
        handleResult((PbResult<SearchResult>) pbResult);
    }

    public void handleResult(@NonNull PbResult<SearchResult> result) throws Exception {
        presenter.deliverResult(result);
    }
}

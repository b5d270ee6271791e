/*
 * Turns any stream error into a failed search result, so the view learns of failures through the
 * same onSearchResult callback as successes.
 */
package com.kwai.sogame.combus.relation.search.presenter;

import com.kwai.chat.components.clogic.base.AppContext;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.data.PbResult;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

class SearchErrorHandler implements Consumer {

    final SearchPresenter presenter;

    SearchErrorHandler(SearchPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(@NonNull Object pbResult) throws Exception {
        // The raw Consumer receives the error as Object and casts it to Throwable. The error
        // itself is then dropped, and every failure becomes code -3 with the common null-response
        // message.
        handleError((Throwable) pbResult);
    }

    public void handleError(@NonNull Throwable error) throws Exception {
        PbResult<SearchResult> result = new PbResult<>();
        result.setErrorCode(-3);
        result.setMessage(AppContext.getContext().getString(R.string.common_response_null));
        presenter.deliverResult(result);
    }
}

/*
 * Turns any error from the search stream into a failed response and hands it to the presenter. The
 * view therefore gets the same `setSearchResponse` callback for failures as for results.
 */
package com.kwai.sogame.combus.relation.search.remote;

import com.kwai.chat.components.clogic.data.GlobalData;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.data.GlobalPBParseResponse;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

class SearchErrorConsumer implements Consumer<Throwable> {

    final SearchUserPresenter presenter;

    SearchErrorConsumer(SearchUserPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(@NonNull Throwable throwable) throws Exception {
        GlobalPBParseResponse<SearchUserResult> response = new GlobalPBParseResponse<>();
        // The throwable is discarded, so every failure, whether a network error or a missing
        // response, gets the same code -3 and the same localized message.
        response.setErrorCode(-3);
        response.setMsg(GlobalData.app().getString(R.string.common_response_null));
        presenter.setDataToView(response);
    }
}

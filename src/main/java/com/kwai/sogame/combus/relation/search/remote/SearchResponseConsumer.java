/*
 * Passes each search response from the stream to the presenter, which forwards it to the view only
 * if the view is still reachable.
 */
package com.kwai.sogame.combus.relation.search.remote;

import com.kwai.sogame.combus.data.GlobalPBParseResponse;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

class SearchResponseConsumer implements Consumer<GlobalPBParseResponse<SearchUserResult>> {

    final SearchUserPresenter presenter;

    SearchResponseConsumer(SearchUserPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(@NonNull GlobalPBParseResponse<SearchUserResult> searchUserResultGlobalPBParseResponse)
            throws Exception {
        presenter.setDataToView(searchUserResultGlobalPBParseResponse);
    }
}

/*
 * Final step of loadData: it receives the rows built by CombineFunction on the main thread and
 * passes them to the presenter with offset 0.
 */
package com.kwai.sogame.combus.relation.friendrquest.presenter;

import com.kwai.sogame.combus.relation.friendrquest.data.RequestResult;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

import java.util.List;

class ItemsConsumer implements Consumer<List<RequestResult>> {
    final FriendRequestPresenter presenter;

    ItemsConsumer(FriendRequestPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(@NonNull List<RequestResult> results) throws Exception {
        onItemsLoaded(results);
    }

    public void onItemsLoaded(@NonNull List<RequestResult> results) throws Exception {
        presenter.showItems(results, 0);
    }
}

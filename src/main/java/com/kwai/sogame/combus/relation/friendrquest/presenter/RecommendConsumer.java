/*
 * Completes loadRecommends on the main thread: it clears the loading flag, stores the
 * recommendations and rebuilds every row with the current requests.
 */
package com.kwai.sogame.combus.relation.friendrquest.presenter;

import com.kwai.sogame.combus.relation.friendrquest.data.FriendRecoData;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

import java.util.List;

class RecommendConsumer implements Consumer<List<FriendRecoData>> {
    final FriendRequestPresenter presenter;

    RecommendConsumer(FriendRequestPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(@NonNull List<FriendRecoData> friendRecoData) throws Exception {
        onRecommendsLoaded(friendRecoData);
    }

    public void onRecommendsLoaded(@NonNull List<FriendRecoData> results) throws Exception {
        presenter.loading = false;
        presenter.recommends = results;
        // Offset is the row index of the first recommendation item in the output of buildItems.
        // With 3 requests it is 3 + 2 = 5, after the request header, the three requests and the
        // recommendation header. With no requests it is 1, after the recommendation header alone.
        int offset = presenter.friendRequests != null && !presenter.friendRequests.isEmpty() ?
                (presenter.friendRequests.size() + 2) : 1;
        presenter.showItems(presenter.buildItems(presenter.friendRequests, presenter.recommends),
                offset);
    }
}

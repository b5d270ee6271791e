/*
 * Joins the friend-request list and the recommendation list that loadData zips together into one
 * list of display rows. It writes both lists onto the presenter and clears its loading flag. It
 * then delegates row building to buildItems, and the result goes on to ItemsConsumer on the main
 * thread.
 */
package com.kwai.sogame.combus.relation.friendrquest.presenter;

import com.kwai.sogame.combus.relation.friendrquest.data.FriendRecoData;
import com.kwai.sogame.combus.relation.friendrquest.data.FriendRequest;
import com.kwai.sogame.combus.relation.friendrquest.data.RequestResult;

import io.reactivex.functions.BiFunction;

import java.util.List;

class CombineFunction implements BiFunction<List<FriendRequest>, List<FriendRecoData>, List<RequestResult>> {
    final FriendRequestPresenter presenter;

    CombineFunction(FriendRequestPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public List<RequestResult> apply(List<FriendRequest> requests, List<FriendRecoData> recos) throws Exception {
        return combine(requests, recos);
    }

    public List<RequestResult> combine(List<FriendRequest> requests,
                                       List<FriendRecoData> recos) throws Exception {
        // Clearing the flag here, as soon as both lists have arrived, lets a later loadData or
        // loadRecommends start; the error path in loadData clears it separately.
        presenter.loading = false;
        presenter.friendRequests = requests;
        presenter.recommends = recos;
        return presenter.buildItems(requests, recos);
    }
}

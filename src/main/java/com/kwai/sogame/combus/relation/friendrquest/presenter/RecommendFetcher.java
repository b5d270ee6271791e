/*
 * Fetches the recommendation list through a blocking helper call and, while subscribed, emits one
 * list. That is the response's list on success, or an empty list when the result, its data or its
 * list is missing or unsuccessful. It also stores the page session id as the presenter's cursor,
 * or an empty string on failure, for later sendRecommendations calls.
 */
package com.kwai.sogame.combus.relation.friendrquest.presenter;

import com.kwai.sogame.combus.data.PbResult;
import com.kwai.sogame.combus.relation.friendrquest.FriendRequestHelper;
import com.kwai.sogame.combus.relation.friendrquest.data.FriendRecoData;
import com.kwai.sogame.combus.relation.friendrquest.data.FriendRecoListData;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.annotations.NonNull;

import java.util.ArrayList;
import java.util.List;

class RecommendFetcher implements ObservableOnSubscribe<List<FriendRecoData>> {
    final FriendRequestPresenter presenter;

    RecommendFetcher(FriendRequestPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void subscribe(@NonNull ObservableEmitter<List<FriendRecoData>> emitter) throws Exception {
        PbResult<FriendRecoListData> result = FriendRequestHelper.requestRecommendList();
        if (result != null && result.isSuccess() && result.getData() != null &&
                result.getData().getRecoList() != null) {
            if (!emitter.isDisposed()) {
                // The cursor is set before onNext, so it is already in place when the list is
                // shown.
                presenter.cursor = result.getData().getPageSessionId();
                emitter.onNext(result.getData().getRecoList());
            }
        } else {
            if (!emitter.isDisposed()) {
                presenter.cursor = "";
                emitter.onNext(new ArrayList<>());
            }
        }
        // Completion is signalled even after disposal; the emitter ignores it then.
        emitter.onComplete();
    }
}

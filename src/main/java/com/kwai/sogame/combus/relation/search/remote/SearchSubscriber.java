/*
 * Runs the blocking search for one phone number or uid when the observable is subscribed. It saves
 * the found profile locally, then emits the response once and completes. If no response comes
 * back, it fails the stream instead.
 */
package com.kwai.sogame.combus.relation.search.remote;

import com.kwai.sogame.combus.data.GlobalPBParseResponse;
import com.kwai.sogame.combus.relation.profile.ProfileBiz;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.annotations.NonNull;

class SearchSubscriber implements ObservableOnSubscribe<GlobalPBParseResponse<SearchUserResult>> {

    final SearchUserPresenter presenter;

    final String phoneNoOrUid;

    SearchSubscriber(SearchUserPresenter presenter, String phoneNoOrUid) {
        this.presenter = presenter;
        this.phoneNoOrUid = phoneNoOrUid;
    }

    @Override
    public void subscribe(@NonNull ObservableEmitter<GlobalPBParseResponse<SearchUserResult>> emitter)
            throws Exception {
        GlobalPBParseResponse<SearchUserResult> response = SearchUserBiz.searchUser(phoneNoOrUid);
        // The profile is stored only when the request succeeded and carried data, so a failed or
        // empty search leaves the local profile store untouched.
        if (response != null && response.isSuccess() && response.getData() != null) {
            ProfileBiz.insertProfile(response.getData().getProfile());
        }
        // A null response becomes an error, which `SearchErrorConsumer` turns into code -3. Both
        // branches skip emitting once the subscriber has been disposed, for example after the
        // view's lifecycle ended.
        if (response != null && !emitter.isDisposed()) {
            emitter.onNext(response);
            emitter.onComplete();
        } else if (!emitter.isDisposed()) {
            emitter.onError(new Throwable());
        }
    }
}

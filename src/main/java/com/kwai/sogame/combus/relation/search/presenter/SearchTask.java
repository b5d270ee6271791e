/*
 * Performs the search when subscribed. It calls the blocking lookup, saves a successful profile
 * through ProfileBiz before emitting, then emits the result once and completes.
 */
package com.kwai.sogame.combus.relation.search.presenter;

import com.kwai.sogame.combus.data.PbResult;
import com.kwai.sogame.combus.relation.profile.ProfileBiz;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.annotations.NonNull;

class SearchTask implements ObservableOnSubscribe<PbResult<SearchResult>> {

    final SearchPresenter presenter;
    final String keyword;

    SearchTask(SearchPresenter presenter, String keyword) {
        this.presenter = presenter;
        this.keyword = keyword;
    }

    @Override
    public void subscribe(@NonNull ObservableEmitter<PbResult<SearchResult>> emitter) throws Exception {
        PbResult<SearchResult> result = PhoneSearchApi.findByPhoneNoOrUid(keyword);
        if (result != null && result.isSuccess() && result.getData() != null) {
            ProfileBiz.saveProfile(result.getData().getProfile());
        }
        // A non-null result is emitted even when it reports failure, so the view sees its error
        // code. A null result becomes a bare Throwable, which SearchErrorHandler turns into code
        // -3. After disposal nothing is emitted, though the lookup and save have already run.
        if (result != null && !emitter.isDisposed()) {
            emitter.onNext(result);
            emitter.onComplete();
        } else if (!emitter.isDisposed()) {
            emitter.onError(new Throwable());
        }
    }
}

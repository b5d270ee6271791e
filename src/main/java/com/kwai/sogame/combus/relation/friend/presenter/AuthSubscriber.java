/*
 * Calls ThirdPartyApi.authorizeKuaishou for FansListPresenter.authKwai on the short pool, then
 * emits the returned code once and completes.
 */
package com.kwai.sogame.combus.relation.friend.presenter;

import com.kwai.sogame.combus.relation.friend.api.ThirdPartyApi;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

class AuthSubscriber implements ObservableOnSubscribe<Integer> {
    final FansListPresenter parent;
    final String kwaiId;

    AuthSubscriber(FansListPresenter parent, String kwaiId) {
        this.parent = parent;
        this.kwaiId = kwaiId;
    }

    @Override
    public void subscribe(ObservableEmitter<Integer> emitter) throws Exception {
        int code = ThirdPartyApi.authorizeKuaishou(kwaiId);
        // After disposal, the code is dropped and neither consumer runs.
        if (!emitter.isDisposed()) {
            // -1 marks a network failure
            if (code != -1) {
                emitter.onNext(code);
                emitter.onComplete();
            } else {
                // Turning -1 into an error routes it to AuthErrorConsumer, not to
                // AuthResultConsumer's generic empty-message failure.
                emitter.onError(new IllegalAccessException("authKwaiByServer NetWork Error"));
            }
        }
    }
}

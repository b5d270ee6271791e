/*
 * Runs the bind request for the Observable built in KwaiLoginListener.onSuccess. It calls
 * AccountApi.bindSnsByAuthorizationCode with a fixed platform tag and the given value, then either
 * emits the result and completes, or signals a NullPointerException when the result is null; a
 * disposed emitter receives nothing.
 */
package com.kwai.sogame.combus.relation.friend.manager;

import android.support.annotation.NonNull;

import com.kwai.sogame.combus.account.AccountApi;
import com.kwai.sogame.combus.account.SnsBindResult;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

class AccountQuerySubscriber implements ObservableOnSubscribe<SnsBindResult> {
    final KwaiLoginListener parent;
    final String openId;

    /**
     * openId here holds the access token that KwaiLoginListener.onSuccess passes in.
     */
    AccountQuerySubscriber(KwaiLoginListener parent, String openId) {
        this.parent = parent;
        this.openId = openId;
    }

    @Override
    public void subscribe(@NonNull ObservableEmitter<SnsBindResult> emitter) throws Exception {
        // The call runs synchronously on the subscribing thread, which KwaiLoginListener sets to
        // RxSchedulers.shortPool.
        SnsBindResult result = AccountApi.bindSnsByAuthorizationCode("gm_kuaishou", openId);
        if (result == null) {
            if (!emitter.isDisposed()) {
                emitter.onError(new NullPointerException());
            }
        } else {
            if (!emitter.isDisposed()) {
                emitter.onNext(result);
                emitter.onComplete();
            }
        }
    }
}

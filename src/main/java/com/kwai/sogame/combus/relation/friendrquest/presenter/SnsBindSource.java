/*
 * Makes the bind request synchronously on the worker thread, sending the authorization code with a
 * fixed platform key. A null response becomes a NullPointerException error. Any other result,
 * successful or not, is emitted once and completed, and SnsBindConsumer checks for success.
 */
package com.kwai.sogame.combus.relation.friendrquest.presenter;

import android.support.annotation.NonNull;

import com.kwai.sogame.combus.account.AccountApi;
import com.kwai.sogame.combus.account.SnsBindResult;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

class SnsBindSource implements ObservableOnSubscribe<SnsBindResult> {
    final FriendSnsPresenter presenter;
    /**
     * Authorization code passed to bindSns, which has already rejected null or empty values.
     */
    final String token;

    SnsBindSource(FriendSnsPresenter presenter, String token) {
        this.presenter = presenter;
        this.token = token;
    }

    @Override
    public void subscribe(@NonNull ObservableEmitter<SnsBindResult> emitter) throws Exception {
        SnsBindResult result = AccountApi.bindSnsByAuthorizationCode("gm_kuaishou", token);
        if (result == null) {
            if (!emitter.isDisposed()) {
                emitter.onError(new NullPointerException("no bind response"));
            }
        } else {
            if (!emitter.isDisposed()) {
                emitter.onNext(result);
                emitter.onComplete();
            }
        }
    }
}

/*
 * Runs the blocking applyUnfreeze call with the given comment and token when subscribed, then
 * emits its boolean once and completes.
 */
package com.kwai.sogame.combus.antispam.presenter;

import com.kwai.sogame.combus.antispam.net.UnfreezeApi;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

class ApplyUnfreezeSource implements ObservableOnSubscribe<Boolean> {

    final AppealPresenter presenter;
    final String comment;
    final String token;

    ApplyUnfreezeSource(AppealPresenter presenter, String comment, String token) {
        this.presenter = presenter;
        this.comment = comment;
        this.token = token;
    }

    @Override
    public void subscribe(ObservableEmitter<Boolean> emitter) throws Exception {
        boolean result = UnfreezeApi.applyUnfreeze(comment, token);
        // If the subscription was disposed during the blocking call, the result is dropped.
        if (!emitter.isDisposed()) {
            emitter.onNext(result);
            emitter.onComplete();
        }
    }
}

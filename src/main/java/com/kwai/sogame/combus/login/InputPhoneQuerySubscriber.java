/*
 * Observable source that sends the SMS verification request with the typed number, the fragment's
 * process type and its voice flag. It emits the response and completes. It completes without
 * emitting when the phone field is null. It emits an error when no response arrives and the
 * subscriber is still there.
 */
package com.kwai.sogame.combus.login;

import com.kwai.sogame.combus.account.AccountApi;
import com.kwai.sogame.combus.net.ResultInfo;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.annotations.NonNull;

class InputPhoneQuerySubscriber implements ObservableOnSubscribe<ResultInfo> {
    final InputPhoneFragment fragment;

    InputPhoneQuerySubscriber(InputPhoneFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void subscribe(@NonNull ObservableEmitter<ResultInfo> emitter) throws Exception {
        if (fragment.phoneInput == null) {
            emitter.onComplete();
            return;
        }
        // Called directly inside subscribe, so it runs on whatever thread the subscription happens
        // on.
        ResultInfo response = AccountApi.sendSmsVerifyCode("", fragment.phoneInput.getText().toString(),
                String.valueOf(fragment.processType), String.valueOf(fragment.useVoice));
        // When disposed, nothing at all is emitted; a null response becomes a bare Throwable, so
        // the error consumer runs.
        if (response == null || emitter.isDisposed()) {
            if (!emitter.isDisposed()) {
                emitter.onError(new Throwable());
            }
        } else {
            emitter.onNext(response);
            emitter.onComplete();
        }
    }
}

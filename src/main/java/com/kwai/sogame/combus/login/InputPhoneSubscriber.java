/*
 * Runs the send-SMS-code request for the phone number typed into InputPhoneFragment when an
 * Observable is subscribed, and emits the single result before completing.
 */
package com.kwai.sogame.combus.login;

import com.kwai.sogame.combus.account.LoginApi;
import com.kwai.sogame.combus.http.ResultInfo;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.annotations.NonNull;

class InputPhoneSubscriber implements ObservableOnSubscribe<ResultInfo> {
    final InputPhoneFragment fragment;

    InputPhoneSubscriber(InputPhoneFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void subscribe(@NonNull ObservableEmitter<ResultInfo> e) {
        // Without the input view, the stream completes with no item and no request is sent.
        if (fragment.phoneInput == null) {
            e.onComplete();
            return;
        }
        // The country code is fixed to "+86", and processType is sent as its decimal string.
        ResultInfo response =
                LoginApi.sendSmsCode("+86", fragment.phoneInput.getText().toString(), String
                .valueOf(fragment.processType));
        // A disposed emitter gets nothing, while a null response from a live subscriber becomes an
        // error with an empty Throwable.
        if (response != null && !e.isDisposed()) {
            e.onNext(response);
            e.onComplete();
        } else {
            if (!e.isDisposed()) {
                e.onError(new Throwable());
            }
        }
    }
}

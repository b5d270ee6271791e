/*
 * Fetches the captcha URL with a blocking call when subscribed. A non-empty URL is emitted and the
 * stream completes; a null or empty one becomes an IllegalStateException error.
 */
package com.kwai.sogame.combus.antispam.presenter;

import android.text.TextUtils;

import com.kwai.sogame.combus.antispam.net.UnfreezeApi;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

class CaptchaUrlSource implements ObservableOnSubscribe<String> {

    final AppealPresenter presenter;

    CaptchaUrlSource(AppealPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void subscribe(ObservableEmitter<String> emitter) throws Exception {
        String captchaUrl = UnfreezeApi.getCaptchaUrl();
        if (!TextUtils.isEmpty(captchaUrl)) {
            emitter.onNext(captchaUrl);
            emitter.onComplete();
        } else if (!emitter.isDisposed()) {
            emitter.onError(new IllegalStateException("Get Captcha Url Failed!"));
        }
    }
}

/*
 * Passes each emitted captcha URL to forwardCaptchaResult with true. Its source emits only
 * non-empty URLs.
 */
package com.kwai.sogame.combus.antispam.presenter;

import io.reactivex.functions.Consumer;

class CaptchaUrlConsumer implements Consumer<String> {

    final AppealPresenter presenter;

    CaptchaUrlConsumer(AppealPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(String captchaUrl) throws Exception {
        presenter.forwardCaptchaResult(captchaUrl,true);
    }
}

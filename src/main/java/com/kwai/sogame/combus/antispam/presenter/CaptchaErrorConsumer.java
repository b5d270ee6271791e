/*
 * Turns any error in the captcha chain into forwardCaptchaResult with an empty URL and false, so
 * the view still gets one callback.
 */
package com.kwai.sogame.combus.antispam.presenter;

import io.reactivex.functions.Consumer;

class CaptchaErrorConsumer implements Consumer<Throwable> {
    final AppealPresenter presenter;

    CaptchaErrorConsumer(AppealPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(Throwable t) throws Exception {
        presenter.forwardCaptchaResult("",false);
    }
}

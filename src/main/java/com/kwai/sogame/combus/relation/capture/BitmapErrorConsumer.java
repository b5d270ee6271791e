/*
 * Handles a failed QR code generation from the presenter's stream: it logs the message, then
 * passes null to the view's showQrcode, which the activity treats as a failure.
 */
package com.kwai.sogame.combus.relation.capture;

import com.kwai.chat.components.log.Logger;

import io.reactivex.functions.Consumer;

class BitmapErrorConsumer implements Consumer {
    final MyQrcodePresenter presenter;

    BitmapErrorConsumer(MyQrcodePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(Object o1) throws Exception {
        handleError((Throwable) o1);
    }

    public void handleError(Throwable throwable) throws Exception {
        Logger.error("MyQrcodePresenter", throwable.getMessage());
        // The view is held weakly, so the UI call is skipped once it is gone.
        if (presenter.viewRef == null || presenter.viewRef.get() == null) {
            return;
        }
        presenter.viewRef.get().showQrcode(null);
    }
}

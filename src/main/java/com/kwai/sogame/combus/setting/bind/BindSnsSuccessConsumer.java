/*
 * Success path of a third-party bind. It passes the SnsBindResult and the platform captured at
 * construction to the view, choosing the callback by the result's isSuccess.
 */
package com.kwai.sogame.combus.setting.bind;

import android.support.annotation.NonNull;

import com.kwai.sogame.combus.account.SnsBindResult;

import io.reactivex.functions.Consumer;

class BindSnsSuccessConsumer implements Consumer {
    final AccountBindPresenter presenter;
    final String platform;

    BindSnsSuccessConsumer(AccountBindPresenter presenter, String platform) {
        this.presenter = presenter;
        this.platform = platform;
    }

    @Override
    public void accept(@NonNull Object __) throws Exception {
        handleResult((SnsBindResult) __);
    }
    public void handleResult(@NonNull SnsBindResult __) throws Exception {
            // Both branches hand on the full result object. A view missing at delivery time gets
            // neither call.
            if (presenter.viewRef != null && presenter.viewRef.get() != null) {
                if (__.isSuccess()) {
                    presenter.viewRef.get().onSnsUnbound(platform, __);
                } else {
                    presenter.viewRef.get().onSnsBound(platform, __);
                }
            }

    }
}

/*
 * Error path of a third-party bind. It logs the throwable and, if the view is still there, reports
 * a bind failure for the platform captured at construction.
 */
package com.kwai.sogame.combus.setting.bind;

import android.support.annotation.NonNull;

import com.kwai.chat.components.log.Logger;

import io.reactivex.functions.Consumer;

class BindSnsErrorConsumer implements Consumer {
    final AccountBindPresenter presenter;
    final String platform;


    BindSnsErrorConsumer(AccountBindPresenter presenter, String platform) {
        this.presenter = presenter;
        this.platform = platform;
    }

    @Override
    public void accept(@NonNull Object __) throws Exception {
        handleError((Throwable) __);
    }
    /**
     * Also reached when SnsBindSource gets a null result and signals a NullPointerException.
     */
    public void handleError(@NonNull Throwable __) throws Exception {
            Logger.e("AccountBindPresenter bindSns error " + __);
            if (presenter.viewRef != null && presenter.viewRef.get() != null) {
                presenter.viewRef.get().onSnsBindFailed(platform);
            }

    }
}

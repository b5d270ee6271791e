/*
 * Main-thread success handler for loadUserGlory: it casts the emitted object to GloryUserData and
 * passes it to showUserGlory, doing nothing if the view has been collected.
 */
package com.kwai.sogame.subbus.glory.presenter;

import com.kwai.sogame.subbus.glory.data.GloryUserData;

import io.reactivex.functions.Consumer;

class UserGloryConsumer implements Consumer {
    final MyGloryPresenter presenter;

    UserGloryConsumer(MyGloryPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(Object obj) throws Exception {
        onUserGloryLoaded((GloryUserData) obj);
    }

    public void onUserGloryLoaded(GloryUserData userData) throws Exception {
        if (presenter.viewRef != null && presenter.viewRef.get() != null) {
            presenter.viewRef.get().showUserGlory(userData);
        }
    }
}

/*
 * Failure handler for loadUserGlory: it logs the error message under the MyGloryPresenter tag,
 * then calls showUserGlory(null) if the view is still reachable, so null signals a failed load.
 */
package com.kwai.sogame.subbus.glory.presenter;

import com.kwai.chat.components.log.Logger;

import io.reactivex.functions.Consumer;

class UserGloryErrorConsumer implements Consumer<Throwable> {
    final MyGloryPresenter presenter;

    UserGloryErrorConsumer(MyGloryPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(Throwable t) throws Exception {
        onError(t);
    }

    public void onError(Throwable t) throws Exception {
        Logger.e("MyGloryPresenter", t.getMessage());
        if (presenter.viewRef != null && presenter.viewRef.get() != null) {
            presenter.viewRef.get().showUserGlory(null);
        }
    }
}

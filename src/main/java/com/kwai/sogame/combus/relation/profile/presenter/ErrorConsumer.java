/*
 * Handles a failed gift-list load: it clears the presenter's loading flag and, while the view is
 * still referenced, passes a null list to showGifts.
 */
package com.kwai.sogame.combus.relation.profile.presenter;

import com.kwai.sogame.subbus.gift.data.UserGiftRecord;

import java.util.List;

import io.reactivex.functions.Consumer;

class ErrorConsumer implements Consumer<Throwable> {

    final ProfileGiftPresenter presenter;

    ErrorConsumer(ProfileGiftPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
        handleError(throwable);
    }

    public void handleError(Throwable throwable) throws Exception {
        // Reset before the liveness check, so the flag is cleared after a failure even when the
        // view is gone.
        presenter.loading = false;
        if (presenter.isViewAlive()) {
            // The cast fixes the parameter type of the null argument.
            presenter.viewRef.get().showGifts((List<UserGiftRecord>) null);
        }
    }
}

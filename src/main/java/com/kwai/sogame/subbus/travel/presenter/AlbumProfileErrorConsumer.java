/*
 * Handles a failed profile fetch by logging the throwable under a tag. While the view still
 * exists, it then calls inviteUser with the stored id and a null profile.
 */
package com.kwai.sogame.subbus.travel.presenter;

import com.kwai.chat.components.log.Logger;

import io.reactivex.functions.Consumer;

class AlbumProfileErrorConsumer implements Consumer<Throwable> {
    final TravelAlbumPresenter presenter;
    final long travelId;
    AlbumProfileErrorConsumer(TravelAlbumPresenter presenter, long travelId) {
        this.presenter = presenter;
        this.travelId = travelId;
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
        onProfileError(throwable);
    }

    public void onProfileError(Throwable throwable) throws Exception {
        // Logging comes before the view check, so the error is recorded even after the view is
        // gone.
        Logger.logTaggedThrowable("TravelAlbumPresenter", throwable);
        if (presenter.view == null || presenter.view.get() == null) {
            return;
        }
        presenter.view.get().inviteUser(travelId, null);
    }
}

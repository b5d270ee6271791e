/*
 * Error handler for the album request in TravelMapPresenter. It logs the throwable and, if the
 * activity still exists, passes a null album to showAlbum.
 */
package com.kwai.sogame.subbus.travel.presenter;

import com.kwai.chat.components.log.Logger;
import com.kwai.sogame.subbus.travel.data.TravelAlbum;
import com.kwai.sogame.subbus.travel.ui.TravelMapActivity;

import io.reactivex.functions.Consumer;

@SuppressWarnings("unchecked") class AlbumErrorConsumer2 implements Consumer {

    final TravelMapPresenter presenter;

    AlbumErrorConsumer2(TravelMapPresenter TravelMapPresenter) {
        this.presenter = TravelMapPresenter;
    }

    @Override public void accept(Object error) throws Exception {
        handleAlbumError((Throwable)error);
    }

    public void handleAlbumError(Throwable throwable) throws Exception {
        Logger.logThrowable(throwable);
        // The activity is held weakly, so it may already be gone when the error arrives on the
        // main thread; in that case nothing is shown.
        if (this.presenter.activityRef == null || this.presenter.activityRef.get() == null) return;
        this.presenter.activityRef.get().showAlbum((TravelAlbum)null);
    }
}

/*
 * Handles a failed album load by logging the throwable. If the view still exists, it then calls
 * onTravelSelected with null, so the view gets a result either way.
 */
package com.kwai.sogame.subbus.travel.presenter;

import com.kwai.chat.components.log.Logger;

import io.reactivex.functions.Consumer;

class AlbumErrorConsumer implements Consumer<Throwable> {
    final TravelAlbumPresenter presenter;
    AlbumErrorConsumer(TravelAlbumPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(Throwable e) throws Exception {
        onAlbumError(e);
    }

    public void onAlbumError(Throwable e) throws Exception {
        Logger.logThrowable(e);
        if (presenter.view == null || presenter.view.get() == null) {
            return;
        }
        presenter.view.get().onTravelSelected(null);
    }
}

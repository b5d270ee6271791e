/*
 * Delivers a loaded travel album to the album view. Each emitted item is cast to a PbResult of
 * TravelAlbum, and its data is handed to onTravelSelected unless the weakly held view is gone.
 */
package com.kwai.sogame.subbus.travel.presenter;

import com.kwai.sogame.combus.data.PbResult;
import com.kwai.sogame.subbus.travel.data.TravelAlbum;

import io.reactivex.functions.Consumer;

class AlbumConsumer implements Consumer<Object> {
    final TravelAlbumPresenter presenter;
    AlbumConsumer(TravelAlbumPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(Object o) throws Exception {
        onAlbumReceived(o);
    }

    public void onAlbumReceived(Object consumer) throws Exception {
        // The view may be collected while the request runs, so both the reference and its target
        // are checked.
        if (presenter.view == null || presenter.view.get() == null) {
            return;
        }
        PbResult<TravelAlbum> result = (PbResult<TravelAlbum>)consumer;
        presenter.view.get().onTravelSelected(result.getData());
    }
}

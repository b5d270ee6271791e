/*
 * After a photo delete succeeds, tells the detail view to remove the entry with the emitted photo
 * id, if the view still exists.
 */
package com.kwai.sogame.subbus.travel.presenter;

import io.reactivex.functions.Consumer;

class PhotoDeleteConsumer implements Consumer<Long> {
    final TravelPhotoPresenter presenter;
    PhotoDeleteConsumer(TravelPhotoPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(Long o) throws Exception {
        onPhotoDeleted(o);
    }

    public void onPhotoDeleted(Long o) throws Exception {
        if (presenter.view != null && presenter.view.get() != null) {
            presenter.view.get().removeTravel(o);
        }
    }
}

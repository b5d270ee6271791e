package com.kwai.sogame.subbus.travel.presenter;

import com.kwai.sogame.combus.data.PbResult;

import io.reactivex.functions.Consumer;

class TravelFollowConsumer implements Consumer<PbResult> {
    final TravelCardPresenter presenter;
    TravelFollowConsumer(TravelCardPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(PbResult pbResult) throws Exception {
        onFollowChecked(pbResult);
    }

    /**
     * Refreshing is set true only for a successful result while the view is attached. A null or
     * failed result sets it false while the view is attached.
     */
    public void onFollowChecked(PbResult pbResult) throws Exception {
        if (presenter.isViewAttached() && pbResult != null && pbResult.isSuccess()) {
            presenter.view.get().setRefreshing(true);
        } else if (presenter.isViewAttached()) {
            presenter.view.get().setRefreshing(false);
        }
    }


}

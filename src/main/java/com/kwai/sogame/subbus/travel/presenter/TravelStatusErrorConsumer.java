/*
 * Handles an error from the travel status stream by asking the presenter's activity, when one is
 * reachable, to show its travel history with no data.
 */
package com.kwai.sogame.subbus.travel.presenter;

import io.reactivex.functions.Consumer;

class TravelStatusErrorConsumer implements Consumer {
    final TravelMapPresenter presenter;

    TravelStatusErrorConsumer(TravelMapPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(Object o) {
        Throwable throwable = (Throwable) o;
        handleStatusError(throwable);
    }

    public void handleStatusError(Throwable throwable) {
        // Both checks are needed because the reference may be unset or may hold no activity.
        if (presenter.activityRef != null && presenter.activityRef.get() != null) {
            presenter.activityRef.get().showTravelHistory(null);
        }
    }
}

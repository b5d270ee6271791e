/*
 * Logs a failed city lookup and, if the view is still reachable, calls showCity with null in place
 * of a city.
 */
package com.kwai.sogame.subbus.feed.publish.presenter;

import com.kwai.chat.components.log.Logger;

class CityErrorHandler implements io.reactivex.functions.Consumer<Throwable> {

    final PublishPresenter presenter;

    CityErrorHandler(PublishPresenter publisher) {
        presenter = publisher;
    }

    @Override
    public void accept(Throwable t) throws Exception {
        this.onCityError(t);
    }

    public void onCityError(Throwable t) throws Exception {
        Logger.e(t.getMessage());
        if (presenter.viewRef == null || presenter.viewRef.get() == null) return;

        presenter.viewRef.get().showCity(null);
    }
}

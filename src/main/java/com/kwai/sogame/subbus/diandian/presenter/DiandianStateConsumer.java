/*
 * Passes the fetch result to the view's setRefreshing, doing nothing if the view has been
 * released.
 */
package com.kwai.sogame.subbus.diandian.presenter;

import com.kwai.sogame.subbus.diandian.lifecycle.DianDianView;

import io.reactivex.functions.Consumer;

class DiandianStateConsumer implements Consumer<Boolean> {

    final DiandianPresenter presenter;

    DiandianStateConsumer(DiandianPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(Boolean res) throws Exception {
        DianDianView v = presenter.viewRef.get();
        if (v != null) {
            v.setRefreshing(res);
        }
    }
}

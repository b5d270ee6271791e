/*
 * Receives a count result from an Rx stream, casts it to PacketResult<Integer> and hands it to the
 * presenter's view through onFanCount. Nothing is delivered once the view is no longer attached.
 */
package com.kwai.sogame.combus.relation.follow.presenter;

import com.kwai.sogame.combus.data.PacketResult;
import com.kwai.sogame.combus.relation.follow.view.FollowCountView;

import io.reactivex.annotations.NonNull;

class CountConsumer implements io.reactivex.functions.Consumer {

    final FollowCountPresenter presenter;

    CountConsumer(FollowCountPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(@NonNull Object o) throws Exception {
        handleCount((PacketResult<Integer>) o);
    }

    public void handleCount(@NonNull PacketResult<Integer> result) throws Exception {
        if (presenter.isViewAttached()) {
            presenter.viewRef.get().onFanCount(result);
        }
    }
}

/*
 * Rx success callback that performs an unchecked cast of the item to PacketResult and, without
 * inspecting it, asks the presenter to remove the stored user id through notifyUserRemoved.
 */
package com.kwai.sogame.subbus.multigame.base;

import com.kwai.sogame.combus.data.PacketResult;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

class RelationRefreshConsumer implements Consumer {

    final MultiGamePresenter presenter;
    final long userId;

    RelationRefreshConsumer(MultiGamePresenter presenter, long userId) {
        this.presenter = presenter;
        this.userId = userId;
    }

    @Override
    public void accept(@NonNull Object o) throws Exception {
        onRelationLoaded((PacketResult<Integer>) o);
    }

    public void onRelationLoaded(@NonNull PacketResult<Integer> result) throws Exception {
        presenter.notifyUserRemoved(userId);
    }
}

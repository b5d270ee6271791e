/*
 * Success handler for FansListPresenter.loadMore that passes the PacketResult, unchecked, to
 * showCount along with its stored value. loadMore builds it with the offset, so onCountResult
 * receives that offset as its userId.
 */
package com.kwai.sogame.combus.relation.friend.presenter;

import com.kwai.sogame.combus.data.PacketResult;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

class CountConsumer implements Consumer {
    final FansListPresenter parent;
    final long userId;

    CountConsumer(FansListPresenter parent, long userId) {
        this.parent = parent;
        this.userId = userId;
    }

    @Override
    public void accept(@NonNull Object device) throws Exception {
        handleCount((PacketResult) device);
    }

    public void handleCount(@NonNull PacketResult<Integer> result) throws Exception {
        parent.showCount(userId, result);
    }
}

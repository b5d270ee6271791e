/*
 * Success consumer for the recent-id fetch that chooses between showing an empty list and loading
 * full details for the ids.
 */
package com.kwai.sogame.subbus.game.match;

import com.kwai.sogame.combus.data.PacketResult;

import io.reactivex.functions.Consumer;

import java.util.List;

class RecentUsersLoadedConsumer implements Consumer<PacketResult<List<Long>>> {
    RecentUsersLoadedConsumer(final GameUserPresenter owner) {
        this.owner = owner;
    }

    private final GameUserPresenter owner;

    @Override
    public void accept(final PacketResult<List<Long>> longs) throws Exception {
        onRecentUsersLoaded(longs);
    }

    public void onRecentUsersLoaded(final PacketResult<List<Long>> longs) throws Exception {
        // A null or unsuccessful packet is ignored without updating the view.
        if (longs == null || !longs.isSuccess()) {
            return;
        }

        // No ids gives the view a null list instead of starting a zip over nothing.
        if (longs.getData() == null || longs.getData().isEmpty()) {
            owner.deliverUserList(null);
            return;
        }
        owner.loadUserDetails(longs.getData());
    }
}

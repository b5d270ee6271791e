/*
 * Main-thread subscriber for FollowListPresenter's remote load: it indexes the fetched
 * FriendCreateInfo list by user id and passes the map to the view's onRelationMapLoaded.
 */
package com.kwai.sogame.combus.relation.follow.presenter;

import com.kwai.sogame.combus.relation.FriendCreateInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

class FollowListConsumer implements io.reactivex.functions.Consumer {
    final FollowListPresenter presenter;

    FollowListConsumer(FollowListPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(Object t) throws Exception {
        handleList((List<FriendCreateInfo>) t);
    }

    public void handleList(List<FriendCreateInfo> idFollowList) throws Exception {
        // A null list or a collected view skips the callback entirely; an empty list still
        // delivers an empty map.
        if (presenter.isViewAttached() && idFollowList != null) {
            Map<Long, FriendCreateInfo> map = new HashMap<>(idFollowList.size());
            for (FriendCreateInfo followCreateInfo : idFollowList) {
                // If two entries share a user id, the later one in the list replaces the earlier.
                map.put(followCreateInfo.getUserId(), followCreateInfo);
            }
            presenter.viewRef.get().onRelationMapLoaded(map);
        }
    }
}

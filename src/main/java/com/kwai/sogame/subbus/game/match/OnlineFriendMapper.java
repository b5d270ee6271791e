/*
 * Rx mapper that turns an upstream uid into the list of online friends. It fetches the friend and
 * follow ids, looks up their online status in one batch, and lets the presenter build the
 * FriendInfo list.
 */
package com.kwai.sogame.subbus.game.match;

import com.kwai.sogame.combus.relation.RelationUtils;
import com.kwai.sogame.combus.relation.friend.data.FriendInfo;
import com.kwai.sogame.combus.relation.profile.data.OnlineStatus;

import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

class OnlineFriendMapper implements Function {

    final GameHomePresenter2 presenter;

    OnlineFriendMapper(GameHomePresenter2 presenter) {
        this.presenter = presenter;
    }

    @Override
    public Object apply(Object o) throws Exception {
        Long uid = (Long) o;
        // The uid is only passed on to mapOnlineFriends, which does not use it.
        return mapOnlineFriends(uid);
    }

    public List<FriendInfo> mapOnlineFriends(Long uid) throws Exception {
        List<Long> friendIds = RelationUtils.getFriendIds();
        List<Long> followIds = RelationUtils.getFollowIds();
        // Friend and follow ids are both passed to one batch status lookup.
        List<OnlineStatus> statuses = RelationUtils.getOnlineStatusBatch(friendIds, followIds);
        List<FriendInfo> friends;
        // A null or empty status list maps to a new empty list, so downstream never receives null
        // from this branch.
        if (statuses == null || statuses.isEmpty()) {
            friends = new ArrayList<FriendInfo>();
        } else {
            // The presenter decides which statuses become FriendInfo entries.
            friends = presenter.buildOnlineFriendList(statuses);
        }
        return friends;
    }
}

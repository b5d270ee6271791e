/*
 * Rx mapping step that fills in the relation on a uid request event, posts the same event on
 * EventBus and returns it downstream.
 */
package com.kwai.sogame.subbus.playstation;

import com.kwai.chat.components.clogic.event.EventBusUtils;
import com.kwai.chat.components.utils.ConvertUtils;
import com.kwai.sogame.combus.data.PacketResult;
import com.kwai.sogame.combus.relation.RelationUtils;
import com.kwai.sogame.combus.relation.follow.FollowManager;
import com.kwai.sogame.subbus.playstation.event.PSGameUidsRequestEvent;

import io.reactivex.functions.Function;

class UserRelationMapper implements Function<PSGameUidsRequestEvent, PSGameUidsRequestEvent> {
    final PlayStationManager outer;

    UserRelationMapper(PlayStationManager manager) {
        this.outer = manager;
    }

    @Override
    public PSGameUidsRequestEvent apply(PSGameUidsRequestEvent event) throws Exception {
        // Friend is tested before self, and the follow lookup runs only if neither matches; if
        // that lookup fails or returns false, the relation is left as it came in.
        long uid = ConvertUtils.parseLong(event.getUid());
        // relation: 1 friend, 2 self, 3 followed
        if (RelationUtils.isFriend(uid)) {
            event.setRelation(1);
        } else if (RelationUtils.isSelf(uid)) {
            event.setRelation(2);
        } else {
            PacketResult<Boolean> result = FollowManager.getInstance().isFollowing(uid);
            if (result.isSuccess() && result.getData()) {
                event.setRelation(3);
            }
        }
        // Posting happens inside apply, so the event reaches EventBus before downstream operators
        // see it.
        EventBusUtils.post(event);
        return event;
    }
}

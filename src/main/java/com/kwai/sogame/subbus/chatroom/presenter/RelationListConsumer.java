/*
 * Shows locally loaded profiles as online members, then starts a fresh load if some requested uids
 * are missing. Both steps run only while the view is alive and isLatestRequest accepts the stored
 * ownerUid.
 */
package com.kwai.sogame.subbus.chatroom.presenter;

import com.kwai.sogame.combus.relation.profile.data.UserProfile;

import java.util.List;

import io.reactivex.functions.Consumer;

class RelationListConsumer implements Consumer {
    RelationListConsumer(ChatRoomPresenter2 presenter, long ownerUid, List uids) {
        this.presenter = presenter;
        this.ownerUid = ownerUid;
        this.uids = uids;
    }

    @Override
    public void accept(Object o) throws Exception {
        onRelationListLoaded((List<UserProfile>) o);
    }

    public void onRelationListLoaded(List<UserProfile> result)throws Exception {
        if (presenter.isViewAlive() && presenter.isLatestRequest(ownerUid)) {
            presenter.viewRef.get().showOnlineMembers(result);
            // Not every requested profile was found locally, so load them again
            if (!presenter.containsAllIds(uids, result)) {
                // Passes the same uid list and ownerUid, so the follow-up load is checked against
                // the same request.
                presenter.loadUsersForRequest(uids, ownerUid);
            }
        }
    }


    final ChatRoomPresenter2 presenter;
    final long ownerUid;
    final List uids;
}

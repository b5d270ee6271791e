/*
 * Shows a loaded list of user profiles as online members. This happens only while the view is
 * alive and presenter.isLatestRequest accepts the ownerUid captured at construction.
 */
package com.kwai.sogame.subbus.chatroom.presenter;

import com.kwai.sogame.combus.relation.profile.data.UserProfile;

import java.util.List;

import io.reactivex.functions.Consumer;

class FollowListConsumer implements Consumer {
    FollowListConsumer(ChatRoomPresenter2 presenter, long ownerUid) {
        this.presenter = presenter;
        this.ownerUid = ownerUid;
    }

    @Override
    public void accept(Object o) throws Exception {
        onFollowListLoaded((List<UserProfile>) o);
    }

    public void onFollowListLoaded(List<UserProfile> result)throws Exception {
        if (presenter.isViewAlive() && presenter.isLatestRequest(ownerUid)) {
            presenter.viewRef.get().showOnlineMembers(result);
        }
    }

    final ChatRoomPresenter2 presenter;
    final long ownerUid;
}

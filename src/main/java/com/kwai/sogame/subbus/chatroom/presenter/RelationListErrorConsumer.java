/*
 * On a failed local profile load, falls back to presenter.loadUsersForRequest with the same uids
 * and ownerUid, but only if isLatestRequest still accepts that ownerUid.
 */
package com.kwai.sogame.subbus.chatroom.presenter;

import java.util.List;

import io.reactivex.functions.Consumer;

class RelationListErrorConsumer implements Consumer {
    RelationListErrorConsumer(ChatRoomPresenter2 presenter, long ownerUid, List uids) {
        this.presenter = presenter;
        this.ownerUid = ownerUid;
        this.uids = uids;
    }

    @Override
    public void accept(Object o) throws Exception {
        onRelationListError((Throwable) o);
    }

    public void onRelationListError(Throwable throwable)throws Exception {
        // Unlike the success path, this does not check whether the view is alive, and the error
        // value is ignored.
        if (presenter.isLatestRequest(ownerUid)) {
            presenter.loadUsersForRequest(uids, ownerUid);
        }
    }

    final ChatRoomPresenter2 presenter;
    final long ownerUid;
    final List uids;
}

/*
 * Passes the loaded third-party friend list to the attached WechatQQFansView.
 */
package com.kwai.sogame.combus.relation.friend.presenter;

import com.kwai.sogame.combus.relation.friendrquest.data.FriendRequestList;

import io.reactivex.functions.Consumer;

class WechatQQFriendsConsumer implements Consumer<Object> {

    final WechatQQFansPresenter presenter;

    WechatQQFriendsConsumer(WechatQQFansPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(Object data) throws Exception {
        if (presenter.isViewAttached()) {
            // The item is the PbResult data emitted by WechatQQFriendsSource, cast to
            // FriendRequestList. If the view is gone, it is dropped.
            presenter.viewRef.get().onFriendsLoaded((FriendRequestList) data);
        }
    }

}

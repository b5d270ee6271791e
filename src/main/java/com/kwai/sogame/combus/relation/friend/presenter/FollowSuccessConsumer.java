package com.kwai.sogame.combus.relation.friend.presenter;

import com.kwai.sogame.combus.data.PacketResult;

import io.reactivex.functions.Consumer;

class FollowSuccessConsumer implements Consumer {

    final WechatQQFansPresenter presenter;
    final long userId;

    FollowSuccessConsumer(WechatQQFansPresenter presenter, long userId) {
        this.presenter = presenter;
        this.userId = userId;
    }

    @Override
    public void accept(Object data) throws Exception {
        // Any non-null PacketResult counts as followed. Its error code is not inspected here.
        if (presenter.isViewAttached() && data != null && data instanceof PacketResult) {
            presenter.viewRef.get().onFollowed(userId);
        }
    }

}

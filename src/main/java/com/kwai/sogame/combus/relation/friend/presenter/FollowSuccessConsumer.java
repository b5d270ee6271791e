/*
 * Success handler for WechatQQFansPresenter.followUser that tells the attached view which user was
 * followed.
 */
package com.kwai.sogame.combus.relation.friend.presenter;

import com.kwai.sogame.combus.data.PacketResult;

import io.reactivex.functions.Consumer;

class FollowSuccessConsumer implements Consumer {

    final WechatQQFansPresenter presenter;
    /**
     * The followed user's id is fixed when the pipeline is built and passed to onFollowed, because
     * the emitted item is only checked for success.
     */
    final long userId;

    FollowSuccessConsumer(WechatQQFansPresenter presenter, long userId) {
        this.presenter = presenter;
        this.userId = userId;
    }

    @Override
    public void accept(Object data) throws Exception {
        // Only a successful PacketResult counts as followed.
        if (presenter.isViewAttached() && data instanceof PacketResult && ((PacketResult) data).isSuccess()) {
            // A failed result, or an item that is not a PacketResult, falls through and nothing
            // reaches the view.
            presenter.viewRef.get().onFollowed(userId);
        }
    }

}

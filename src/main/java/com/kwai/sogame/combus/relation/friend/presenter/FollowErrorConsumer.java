/*
 * Error handler for WechatQQFansPresenter.followUser that only logs the failure under the
 * presenter's tag. The view is not told.
 */
package com.kwai.sogame.combus.relation.friend.presenter;

import com.kwai.chat.components.log.Logger;

import io.reactivex.functions.Consumer;

class FollowErrorConsumer implements Consumer {

    final WechatQQFansPresenter presenter;

    FollowErrorConsumer(WechatQQFansPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(Object throwable) throws Exception {
        // The raw Consumer type forces this cast, so a non-Throwable item would throw
        // ClassCastException.
        handleError((Throwable) throwable);
    }

    public void handleError(Throwable throwable) throws Exception {
        Logger.e(presenter.tag, "followUser failed=" + throwable.getMessage());
    }

}

/*
 * Logs a failed third-party friend load and reports it to the view as a null list.
 */
package com.kwai.sogame.combus.relation.friend.presenter;

import com.kwai.chat.components.log.Logger;

import io.reactivex.functions.Consumer;

class WechatQQFriendsErrorConsumer implements Consumer {

    final WechatQQFansPresenter presenter;

    WechatQQFriendsErrorConsumer(WechatQQFansPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(Object throwable) throws Exception {
        handleError((Throwable) throwable);
    }

    public void handleError(Throwable throwable) throws Exception {
        // Logs the whole throwable, including its class, rather than only its message.
        Logger.e(presenter.tag, "getWechatQQFriendList failed =" + throwable);
        if (presenter.isViewAttached()) {
            // Passing null to onFriendsLoaded signals the failure in place of a list.
            presenter.viewRef.get().onFriendsLoaded(null);
        }
    }

}

/*
 * Receives the friend-count result emitted by FriendCountSource on the main thread and passes the
 * response's two count fields to the view.
 */
package com.kwai.sogame.combus.relation.friendrquest.presenter;

import com.kuaishou.im.game.friend.nano.ImGameFriend;
import com.kwai.sogame.combus.data.PbResult;

import io.reactivex.functions.Consumer;

class FriendCountConsumer implements Consumer<Object> {
    final FriendSnsPresenter presenter;

    FriendCountConsumer(FriendSnsPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(Object o) throws Exception {
        PbResult snsFanCntRsp = (PbResult) o;
        // The result arrives typed as Object, so it is cast to PbResult and its extra payload must
        // be a FriendCountResponse; any other payload, or a view that has gone, means nothing is
        // shown.
        if (presenter.isViewAttached() && snsFanCntRsp.getExtra() != null
                && snsFanCntRsp.getExtra() instanceof ImGameFriend.FriendCountResponse) {
            ImGameFriend.FriendCountResponse snsFanCntPd = (ImGameFriend.FriendCountResponse) snsFanCntRsp.getExtra();
            presenter.view.get().showFriendCount(snsFanCntPd.kuaishouFansCount, snsFanCntPd.qqWechatCount);
        }
    }
}

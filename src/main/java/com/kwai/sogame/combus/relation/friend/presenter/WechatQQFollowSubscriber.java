/*
 * Follows a user through RelationUtils when subscribed, using the view's relation type and the
 * source type derived from the request type.
 */
package com.kwai.sogame.combus.relation.friend.presenter;

import com.kwai.sogame.combus.data.PacketResult;
import com.kwai.sogame.combus.relation.RelationUtils;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

class WechatQQFollowSubscriber implements ObservableOnSubscribe<Object> {

    final WechatQQFansPresenter presenter;
    final long userId;
    final int type;

    WechatQQFollowSubscriber(WechatQQFansPresenter presenter, long userId, int type) {
        this.presenter = presenter;
        this.userId = userId;
        this.type = type;
    }

    @Override
    public void subscribe(ObservableEmitter<Object> e) throws Exception {
        // The view's relation type is read at subscription time on the io thread, after followUser
        // has checked that the view was attached.
        PacketResult<Integer> packetResult = RelationUtils.followUser(presenter.viewRef.get().getRelationType(),
                userId, presenter.toSourceType(type), "");
        if (!e.isDisposed()) {
            // The result is emitted as-is, success or failure, and FollowSuccessConsumer decides
            // whether it counts as followed.
            e.onNext(packetResult);
            e.onComplete();
        }
    }

}

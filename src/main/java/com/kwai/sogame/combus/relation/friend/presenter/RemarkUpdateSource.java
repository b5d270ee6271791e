/*
 * Sets one user's remark through FriendManager when subscribed. It emits the returned result, or
 * an error when nothing came back.
 */
package com.kwai.sogame.combus.relation.friend.presenter;

import com.kwai.sogame.combus.data.PacketResult;
import com.kwai.sogame.combus.relation.friend.manager.FriendManager;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.annotations.NonNull;

class RemarkUpdateSource implements ObservableOnSubscribe<PacketResult<String>> {

    final RemarkPresenter presenter;
    final long userId;
    final String remark;

    RemarkUpdateSource(RemarkPresenter presenter, long userId, String remark) {
        this.presenter = presenter;
        this.userId = userId;
        this.remark = remark;
    }

    @Override
    public void subscribe(@NonNull ObservableEmitter<PacketResult<String>> e) throws Exception {
        // This is a blocking call, run on the io scheduler that RemarkPresenter chooses.
        PacketResult<String> result = FriendManager.getInstance().setRemark(userId, remark);
        if (result != null && !e.isDisposed()) {
            e.onNext(result);
            e.onComplete();
        } else if (!e.isDisposed()) {
            e.onError(new Throwable());
        }
    }

}

/*
 * Makes the blocking friend-count call on the subscribing worker thread and turns its outcome into
 * one emission. A successful PbResult is emitted and then completed. A null or unsuccessful one
 * becomes an error whose message carries the error code and message, which
 * FriendCountErrorConsumer logs.
 */
package com.kwai.sogame.combus.relation.friendrquest.presenter;

import com.kwai.sogame.combus.data.PbResult;
import com.kwai.sogame.combus.relation.friend.api.ThirdPartyApi;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

class FriendCountSource implements ObservableOnSubscribe<Object> {
    final FriendSnsPresenter presenter;

    FriendCountSource(FriendSnsPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void subscribe(ObservableEmitter<Object> emitter) throws Exception {
        PbResult snsFanCntRsp = ThirdPartyApi.getFriendCount();
        // Nothing is emitted if the subscriber was disposed while the call was running.
        if (!emitter.isDisposed()) {
            if (snsFanCntRsp != null && snsFanCntRsp.isSuccess()) {
                emitter.onNext(snsFanCntRsp);
                emitter.onComplete();
            } else {
                emitter.onError(new Throwable("rsp is " + (snsFanCntRsp == null ? " null" :
                        " err=" + snsFanCntRsp.getErrorCode() + " err msg=" + snsFanCntRsp.getMessage())));
            }
        }
    }
}

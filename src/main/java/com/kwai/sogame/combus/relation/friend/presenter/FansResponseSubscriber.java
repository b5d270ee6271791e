/*
 * Fetches a page of Kuaishou fans for FansListPresenter.loadFans on the short pool. Returned data
 * is emitted and completed. Error code 24102 instead posts notifyRefresh to the main handler and
 * sends no event. Any other outcome, including a null result, errors into AuthLogConsumer.
 */
package com.kwai.sogame.combus.relation.friend.presenter;

import com.kwai.chat.components.clogic.base.AppContext;
import com.kuaishou.im.game.friend.nano.ImGameFriend;
import com.kwai.sogame.combus.data.PacketResult;
import com.kwai.sogame.combus.relation.friend.api.ThirdPartyApi;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

class FansResponseSubscriber implements ObservableOnSubscribe<ImGameFriend.KuaishouFansListResponse> {
    final FansListPresenter parent;
    final long userId;

    FansResponseSubscriber(FansListPresenter parent, long userId) {
        this.parent = parent;
        this.userId = userId;
    }

    @Override
    public void subscribe(ObservableEmitter<ImGameFriend.KuaishouFansListResponse> emitter) throws Exception {
        PacketResult<ImGameFriend.KuaishouFansListResponse> responseResult = ThirdPartyApi.getKuaishouFans(userId);
        // When data is present but the emitter is disposed, the later branches still run, and only
        // the 24102 check can then act.
        if (responseResult != null && responseResult.getData() != null && !emitter.isDisposed()) {
            emitter.onNext(responseResult.getData());
            emitter.onComplete();
        } else if (responseResult != null && responseResult.getErrorCode() == 24102) {
            // This branch does not check disposal, but notifyRefresh returns by itself when the
            // view is gone.
            AppContext.getMainHandler().post(() -> parent.notifyRefresh());
        } else if (!emitter.isDisposed()) {
            emitter.onError(new NullPointerException("Kwai Fans List Response is Null!"));
        }
    }
}

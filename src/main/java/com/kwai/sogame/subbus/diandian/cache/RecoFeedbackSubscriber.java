/*
 * Subscribing sends the given album ids as action feedback in a blocking call on the subscribing
 * thread. On success it pushes the returned like and slide counts to DiandianManager, then emits
 * true and completes; on failure it emits an error. Either way the loader's batchCount is
 * decremented exactly once, even when the subscriber was already disposed.
 */
package com.kwai.sogame.subbus.diandian.cache;

import com.kuaishou.im.game.diandian.nano.ImGameDianDian;
import com.kwai.sogame.combus.data.PbResult;
import com.kwai.sogame.subbus.diandian.DiandianManager;
import com.kwai.sogame.subbus.diandian.api.DianDianApi;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.util.List;

class RecoFeedbackSubscriber implements ObservableOnSubscribe<Boolean> {
    final ActionFeedBackHandler loader;
    final List albumIds;

    RecoFeedbackSubscriber(ActionFeedBackHandler loader, List albumIds) {
        this.loader = loader;
        this.albumIds = albumIds;
    }

    @Override
    public void subscribe(ObservableEmitter<Boolean> subscriber) throws Exception {
        PbResult result = DianDianApi.sendActionFeedBack(albumIds);
        if(result != null && result.isSuccess()){
            ImGameDianDian.DianDianActionFeedBackResponse response = (ImGameDianDian.DianDianActionFeedBackResponse)result.getExtra();
            if(response != null){
                DiandianManager.getInstance().updateLikeAndSlideCnt(response.likeCount, response.slideCount);
            }
            if(!subscriber.isDisposed()){
                subscriber.onNext(true);
                subscriber.onComplete();
                // Decremented after completion, and the return keeps the shared decrement below
                // from running a second time.
                loader.batchCount--;
                return;
            }
        }
        // Also reached on success when already disposed; no event is emitted then, but batchCount
        // is still decremented.
        if(!subscriber.isDisposed()){
            subscriber.onError(new Throwable());
        }
        loader.batchCount--;
    }
}

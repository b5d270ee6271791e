/*
 * Sends a batch of actions through the feedback API when subscribed, pushes the returned like and
 * slide counts into the manager, then emits true and completes on success or emits an error
 * otherwise. In every path it lowers the owner's pending request count exactly once, after the
 * emitter has been signalled.
 */
package com.kwai.sogame.subbus.diandian;

import com.kuaishou.im.game.diandian.nano.ImGameDianDian;
import com.kwai.sogame.combus.data.ParseResult;
import com.kwai.sogame.subbus.diandian.api.DianDianApi;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.util.List;

class ActionFeedbackSubscriber implements ObservableOnSubscribe<Boolean> {
    final PromptEventHandler owner;
    final List actions;

    ActionFeedbackSubscriber(PromptEventHandler owner, List actions) {
        this.owner = owner;
        this.actions = actions;
    }

    @Override
    public void subscribe(ObservableEmitter<Boolean> emitter) {
        ParseResult result = DianDianApi.actionFeedBack(actions);
        // A null or unsuccessful result skips straight to the error path below.
        if (result != null && result.isSuccess()) {
            ImGameDianDian.DianDianActionFeedBackResponse response = (ImGameDianDian.DianDianActionFeedBackResponse) result.getData();
            if (response != null) {
                DiandianManager.getInstance().updateLikeAndSlideCount(response.likeCount, response.slideCount);
            }
            if (!emitter.isDisposed()) {
                emitter.onNext(true);
                emitter.onComplete();
                owner.pendingRequestCount--;
                // Returning here keeps the count from being lowered twice; if the emitter was
                // already disposed, control instead reaches the shared decrement at the end.
                return;
            }
        }
        if (!emitter.isDisposed()) {
            emitter.onError(new Throwable());
        }
        owner.pendingRequestCount--;
    }
}

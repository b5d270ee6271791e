/*
 * Handles the reply to a follow request. On success it toasts one of two messages, picked by
 * whether the returned relation code counts as a friend relation, and then hides the follow button
 * if the view is attached.
 */
package com.kwai.sogame.subbus.game.match;

import com.kwai.chat.components.clogic.base.AppContext;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.data.PacketResult;
import com.kwai.sogame.combus.relation.follow.FollowRelationEnum;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

class FollowResultConsumer implements Consumer<PacketResult<Integer>> {
    final GameResultPresenter presenter;

    FollowResultConsumer(GameResultPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(@NonNull PacketResult<Integer> result) throws Exception {
        handleFollowResult(result);
    }

    public void handleFollowResult(@NonNull PacketResult<Integer> result) throws Exception {
        // A null result returns silently, even though the parameter is annotated NonNull.
        if (result == null) {
            return;
        }
        // A failed result does nothing at all: no toast and no button change.
        if (result.isSuccess()) {
            // A data code for which isFriendRelation is true shows follow_be_friend; any other
            // code shows follow_suc.
            if (FollowRelationEnum.isFriendRelation(result.getData())) {
                presenter.showToast(AppContext.getContext().getString(R.string.follow_be_friend));
            } else {
                presenter.showToast(AppContext.getContext().getString(R.string.follow_suc));
            }

            // The toast needs no view, so it is shown even when the view is detached; only hiding
            // the button waits for the attachment check.
            if (presenter.isViewAttached()) {
                presenter.viewRef.get().hideFollowButton();
            }
        }
    }
}

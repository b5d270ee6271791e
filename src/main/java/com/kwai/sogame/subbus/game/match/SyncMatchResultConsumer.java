/*
 * Handles a sync result by showing a VIP tip in place of the match or by handing the match user to
 * the controller.
 */
package com.kwai.sogame.subbus.game.match;

import com.kwai.sogame.combus.data.PbResult;
import com.kwai.sogame.subbus.game.data.GameMatchSyncResult;
import com.kwai.sogame.subbus.game.data.GameMatchVipTip;
import com.kwai.sogame.subbus.game.enums.MatchUserStatusEnum;

import io.reactivex.functions.Consumer;

class SyncMatchResultConsumer implements Consumer<PbResult<GameMatchSyncResult>> {

    final MatchUserController presenter;

    SyncMatchResultConsumer(MatchUserController presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(PbResult<GameMatchSyncResult> result) throws Exception {
        // Failed results and results without data are ignored.
        if (result.isSuccess() && result.getData() != null) {
            GameMatchVipTip tip = result.getData().getVipTip();
            // The tip is shown only when it exists, its status passes isMatchUserStatusTwo and the
            // view is attached; every other successful case, including a detached view, dispatches
            // the match user.
            if (tip != null && MatchUserStatusEnum.isMatchUserStatusTwo(tip.getStatus())
                    && presenter.isViewAttached()) {
                presenter.viewRef.get().showVipTip(tip.getTip());
            } else {
                MatchUserController.dispatchMatchUser(presenter, result.getData().getMatchUser());
            }
        }
    }

}

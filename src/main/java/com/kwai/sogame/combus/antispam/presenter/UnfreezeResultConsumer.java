/*
 * Hands the unfreeze query result to the view's onAppealableResult, which it shares with the
 * unlock query.
 */
package com.kwai.sogame.combus.antispam.presenter;

import com.kuaishou.im.game.profile.nano.ImGameProfile;
import com.kwai.sogame.combus.data.PacketResult;

import io.reactivex.functions.Consumer;

class UnfreezeResultConsumer implements Consumer<PacketResult<ImGameProfile.IsUnfreezeAppliableResponse>> {

    final AppealPresenter presenter;

    UnfreezeResultConsumer(AppealPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(PacketResult<ImGameProfile.IsUnfreezeAppliableResponse> response) throws Exception {
        // The view may have been collected while the query ran. In that case the result is
        // discarded.
        if(presenter.mView == null || presenter.mView.get() == null){
            return;
        }
        presenter.mView.get().onAppealableResult(response);
    }
}

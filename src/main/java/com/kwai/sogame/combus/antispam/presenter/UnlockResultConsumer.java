/*
 * Hands the unlock query result to the view's onAppealableResult, the same callback the unfreeze
 * query uses.
 */
package com.kwai.sogame.combus.antispam.presenter;

import com.kuaishou.im.game.profile.nano.ImGameProfile;
import com.kwai.sogame.combus.data.PacketResult;

import io.reactivex.functions.Consumer;

class UnlockResultConsumer implements Consumer<PacketResult<ImGameProfile.IsUnlockAppliableResponse>> {

    final AppealPresenter presenter;

    UnlockResultConsumer(AppealPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(PacketResult<ImGameProfile.IsUnlockAppliableResponse> response) throws Exception {
        // If the weakly held view is gone, the result is dropped without any callback.
        if(presenter.mView == null || presenter.mView.get() == null){
            return;
        }
        presenter.mView.get().onAppealableResult(response);
    }
}

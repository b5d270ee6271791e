/*
 * Passes fetched share info to the onShareInfo of DrawGuessInGamePresenter's view, and drops it
 * when that weakly held view has been collected. ShareInfoErrorConsumer, by contrast, sends null.
 */
package com.kwai.sogame.subbus.chatroom.multigame.drawgame.presenter;

import com.kwai.sogame.combus.share.data.ThirdPartyShareInfo;

import io.reactivex.functions.Consumer;

class ShareInfoResultConsumer implements Consumer<ThirdPartyShareInfo> {
    final DrawGuessInGamePresenter presenter;

    ShareInfoResultConsumer(DrawGuessInGamePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(ThirdPartyShareInfo thirdPartyShareInfo)
            throws Exception {
        if (presenter.viewRef == null || presenter.viewRef.get() == null) {
            return;
        }
        presenter.viewRef.get().onShareInfo(thirdPartyShareInfo);
    }
}

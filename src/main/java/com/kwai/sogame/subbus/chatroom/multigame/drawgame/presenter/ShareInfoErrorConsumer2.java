/*
 * Handles a failed share-info request by logging the throwable and telling the view there is no
 * share info.
 */
package com.kwai.sogame.subbus.chatroom.multigame.drawgame.presenter;

import com.kwai.chat.components.log.Logger;
import com.kwai.sogame.combus.share.data.ThirdPartyShareInfo;

import io.reactivex.functions.Consumer;

class ShareInfoErrorConsumer2 implements Consumer<Throwable> {

    final ChatDrawGuessPresenter presenter;

    ShareInfoErrorConsumer2(ChatDrawGuessPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
        handleShareError(throwable);
    }

    public void handleShareError(Throwable throwable) throws Exception {
        if (presenter.viewRef == null || presenter.viewRef.get() == null){
            return;
        }
        Logger.error("ChatDrawGuessPresenter", throwable);
        // The cast fixes the parameter type under which null is passed to onShareInfo.
        presenter.viewRef.get().onShareInfo((ThirdPartyShareInfo) null);
    }
}

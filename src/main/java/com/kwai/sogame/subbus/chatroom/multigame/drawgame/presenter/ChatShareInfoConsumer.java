/*
 * Forwards share info fetched by ChatDrawGuessPresenter.loadShareInfo to the chat view's
 * onShareInfo on the main thread, and drops it if the weakly held view has been collected.
 */
package com.kwai.sogame.subbus.chatroom.multigame.drawgame.presenter;

import com.kwai.sogame.combus.share.data.ThirdPartyShareInfo;

import io.reactivex.functions.Consumer;

class ChatShareInfoConsumer implements Consumer<ThirdPartyShareInfo> {
    final ChatDrawGuessPresenter presenter;

    ChatShareInfoConsumer(ChatDrawGuessPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(ThirdPartyShareInfo thirdPartyShareInfo) throws Exception {
        if (presenter.viewRef == null || presenter.viewRef.get() == null) {
            return;
        }
        presenter.viewRef.get().onShareInfo(thirdPartyShareInfo);
    }
}

/*
 * Delivers the invite response's PacketResult to the fragment's onDataLoaded on the main thread
 * while the view is alive; onDataLoaded then opens the chat or closes the call page.
 */
package com.kwai.sogame.subbus.chat.presenter;

import com.kwai.sogame.combus.data.PacketResult;

import io.reactivex.functions.Consumer;

class InviteResultConsumer implements Consumer<PacketResult> {
    final CallInvitePresenter presenter;

    InviteResultConsumer(CallInvitePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(PacketResult result) throws Exception {
        onInviteResult(result);
    }

    public void onInviteResult(PacketResult result) throws Exception {
        if (presenter.isViewAlive()) {
            presenter.viewRef.get().onDataLoaded(result);
        }
    }
}

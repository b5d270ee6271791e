/*
 * Acts on the result code of a gift send, using the gift and the sequence number the send was made
 * with.
 */
package com.kwai.sogame.subbus.chatroom.presenter;

import com.kwai.sogame.subbus.gift.data.GiftInfo;
import com.kwai.sogame.subbus.gift.view.GiftPanelView;

import io.reactivex.functions.Consumer;

class GiftSendResultConsumer implements Consumer<Integer> {

    final GiftPresenter presenter;
    final GiftInfo gift;
    final long sequence;

    GiftSendResultConsumer(GiftPresenter presenter, GiftInfo gift, long sequence) {
        this.presenter = presenter;
        this.gift = gift;
        this.sequence = sequence;
    }

    @Override
    public void accept(Integer code) throws Exception {
        handleSendResult(code);
    }

    public void handleSendResult(Integer code) throws Exception {
        if (presenter.viewRef != null && presenter.viewRef.get() != null) {
            // The Integer is unboxed for the switch, so it must not be null. Example: -2 dismisses
            // the panel, -1 refreshes it, 0 updates the combo for this gift and sequence, and any
            // other code does nothing.
            switch (code) {
                case -2:
                    presenter.viewRef.get().dismissPanel();
                    break;
                case -1:
                    presenter.viewRef.get().refreshPanel();
                    break;
                case 0:
                    presenter.viewRef.get().updateGiftCombo(gift, sequence);
                    break;
            }
        }
    }
}

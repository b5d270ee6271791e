/*
 * Turns a purchase status into a view call on the main thread: -2 calls onBackPressed2, -1 calls
 * onActionFinished, and 0 calls onGiftPushed with the gift kept from the request.
 */
package com.kwai.sogame.subbus.chat.presenter;

import com.kwai.sogame.subbus.gift.data.GiftInfo;

import io.reactivex.functions.Consumer;

class GiftSendResultConsumer implements Consumer<Integer> {

    final ChatGiftPresenter presenter;
    final GiftInfo gift;

    GiftSendResultConsumer(ChatGiftPresenter presenter, GiftInfo gift) {
        this.presenter = presenter;
        this.gift = gift;
    }

    @Override
    public void accept(Integer result) throws Exception {
        onSendResult(result);
    }

    public void onSendResult(Integer result) throws Exception {
        if (presenter.viewRef == null || presenter.viewRef.get() == null) {
            return;
        }

        switch (result) {
            case -2:
                presenter.viewRef.get().onBackPressed2();
                break;
            case -1:
                presenter.viewRef.get().onActionFinished();
                break;
            case 0:
                presenter.viewRef.get().onGiftPushed(gift);
                break;
            // Any other code produces no callback, and neither does a collected view.
            default:
                break;
        }
    }
}

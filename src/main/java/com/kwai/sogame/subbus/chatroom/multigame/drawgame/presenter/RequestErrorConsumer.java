/*
 * Maps any request error to the same generic request-exception toast on the chat view. The
 * throwable is neither logged nor inspected, and a collected view receives nothing.
 */
package com.kwai.sogame.subbus.chatroom.multigame.drawgame.presenter;

import com.kwai.sogame.R;

import io.reactivex.functions.Consumer;

class RequestErrorConsumer implements Consumer<Throwable> {
    final ChatDrawGuessPresenter presenter;

    RequestErrorConsumer(ChatDrawGuessPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
        if (presenter.viewRef.get() != null) {
            presenter.viewRef.get().showToast(R.string.request_client_exception);
        }
    }
}

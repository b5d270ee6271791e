/*
 * Error consumer that shows the client-exception toast for any throwable, whatever its type or
 * message.
 */
package com.kwai.sogame.subbus.chatroom.multigame.drawgame.presenter;

import com.kwai.sogame.R;

import io.reactivex.functions.Consumer;

class ErrorToastConsumer implements Consumer<Throwable>{

    final ChatDrawGuessPresenter presenter;

    ErrorToastConsumer(ChatDrawGuessPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
        handleWordError(throwable);
    }


    /**
     * Public, so it can also be called directly with the same effect as accept. It does nothing
     * once the view reference is unset or cleared.
     */
    public void handleWordError(Throwable throwable) throws Exception {
        if (presenter.viewRef != null && presenter.viewRef.get() != null) {
            presenter.viewRef.get().showToast(R.string.request_client_exception);
        }
    }
}

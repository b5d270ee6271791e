/*
 * Turns any stream error into a generic error display on the presenter's view, passing null and
 * ignoring the throwable; nothing happens once the view is no longer alive.
 */
package com.kwai.sogame.subbus.chatroom.presenter;

import io.reactivex.functions.Consumer;

class ChatRoomErrorConsumer implements Consumer<Throwable> {
    final ChatRoomDataPresenter presenter;
    ChatRoomErrorConsumer(ChatRoomDataPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
        if (presenter.isViewAlive()) {
            presenter.viewRef.get().showError(null);
        }
    }
}

package com.kwai.sogame.subbus.chatroom.presenter;

/**
 * Success callback for Void streams. onSuccess is empty, and the source it is paired with
 * completes without emitting, so it is not called there.
 */
class VoidResultConsumer implements io.reactivex.functions.Consumer<Void> {
    final ChatRoomPresenter2 presenter;

    VoidResultConsumer(ChatRoomPresenter2 presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(Void aVoid) throws Exception {
        onSuccess(aVoid);
    }

    public void onSuccess(Void voidPbResult) throws Exception {


    }
}

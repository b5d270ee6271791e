/*
 * Error callback that forwards to onError, whose body is empty, so failures are dropped; passing
 * it still keeps RxJava from treating them as unhandled.
 */
package com.kwai.sogame.subbus.chatroom.presenter;

class ErrorConsumer implements io.reactivex.functions.Consumer<Throwable> {
    final ChatRoomPresenter2 presenter;

    ErrorConsumer(ChatRoomPresenter2 presenter) {
        this.presenter = presenter;

    }

    @Override
    public void accept(Throwable throwable) throws Exception {
        onError(throwable);
    }

    public void onError(Throwable e) throws Exception {

    }
}

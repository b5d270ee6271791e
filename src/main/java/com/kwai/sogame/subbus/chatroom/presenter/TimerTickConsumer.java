/*
 * Reacts to each timer tick by hiding the view's loading indicator while the view is alive; the
 * Long tick value is cast but never read.
 */
package com.kwai.sogame.subbus.chatroom.presenter;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

class TimerTickConsumer implements Consumer {
    TimerTickConsumer(ChatRoomPresenter2 presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(@NonNull Object o) throws Exception {
        onTimerTick((Long) o);
    }

    public void onTimerTick(@NonNull Long tick) throws Exception {
        if (presenter.isViewAlive()) {
            presenter.viewRef.get().hideLoading();
        }
    }

    final ChatRoomPresenter2 presenter;
}

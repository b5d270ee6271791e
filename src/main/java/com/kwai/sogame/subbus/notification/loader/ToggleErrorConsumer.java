/*
 * Handles an errored follow toggle, such as a null reply from ToggleOnSubscribe, by reporting the
 * state opposite to the request and success false.
 */
package com.kwai.sogame.subbus.notification.loader;

import io.reactivex.functions.Consumer;

class ToggleErrorConsumer implements Consumer<Throwable> {
    final NotificationPresenter presenter;
    final long offset;
    final boolean enable;

    ToggleErrorConsumer(NotificationPresenter presenter, long offset, boolean enable) {
        this.presenter = presenter;
        this.offset = offset;
        this.enable = enable;
    }

    @Override
    public void accept(Throwable value) throws Exception {
        // Dropped silently once the activity is gone.
        if (presenter.activityRef == null || presenter.activityRef.get() == null) {
            return;
        }
        presenter.activityRef.get().onFollowResult(offset, !enable, false);
    }
}

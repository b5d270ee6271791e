/*
 * Reports a completed follow toggle to the activity as the entry's offset, its follow state after
 * the call, and whether the call succeeded.
 */
package com.kwai.sogame.subbus.notification.loader;

import com.kwai.sogame.combus.data.PacketResult;

import io.reactivex.functions.Consumer;

class ToggleConsumer implements Consumer<PacketResult<Integer>> {
    final NotificationPresenter presenter;
    final long offset;
    final boolean enable;

    ToggleConsumer(NotificationPresenter presenter, long offset, boolean enable) {
        this.presenter = presenter;
        this.offset = offset;
        this.enable = enable;
    }

    @Override
    public void accept(PacketResult<Integer> value) throws Exception {
        if (presenter.activityRef == null || presenter.activityRef.get() == null) {
            return;
        }
        // On failure the reported state is the opposite of the requested one; for example, enable
        // true with a failed reply gives (offset, false, false).
        presenter.activityRef.get().onFollowResult(offset, value.isSuccess() ? enable : !enable
                , value.isSuccess());
    }
}

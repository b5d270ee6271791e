/*
 * Performs the blocking follow or unfollow call for one entry when subscribed and emits the reply
 * once, or emits an error when there is no reply.
 */
package com.kwai.sogame.subbus.notification.loader;

import com.kwai.sogame.combus.data.PacketResult;
import com.kwai.sogame.combus.relation.RelationUtils;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

class ToggleOnSubscribe implements ObservableOnSubscribe<PacketResult<Integer>> {
    final NotificationPresenter presenter;
    final boolean enable;
    final int kind;
    final long offset;
    final int source;

    ToggleOnSubscribe(NotificationPresenter presenter, boolean enable, int kind, long offset, int source) {
        this.presenter = presenter;
        this.enable = enable;
        this.kind = kind;
        this.offset = offset;
        this.source = source;
    }

    @Override
    public void subscribe(ObservableEmitter<PacketResult<Integer>> e) throws Exception {
        PacketResult<Integer> result;
        // enable true calls followUser with kind, offset, source and an empty string; enable false
        // calls updateFollowState with kind, offset and true, so source is used only when
        // following.
        if (enable) {
            result = RelationUtils.followUser(kind, offset, source, "");
        } else {
            result = RelationUtils.updateFollowState(kind, offset, true);
        }
        // A non-null reply is emitted even when it reports failure; ToggleConsumer reads isSuccess
        // to pick the reported state.
        if (result != null) {
            if (!e.isDisposed()) {
                e.onNext(result);
                e.onComplete();
            }
        } else {
            if (!e.isDisposed()) {
                e.onError(new Throwable());
            }
        }
    }
}

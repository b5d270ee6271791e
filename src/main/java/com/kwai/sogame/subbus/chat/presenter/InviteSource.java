/*
 * Sends the invite response through MicInviteManager on a background thread and emits its
 * PacketResult once.
 */
package com.kwai.sogame.subbus.chat.presenter;

import com.kwai.chat.components.utils.Base64Utils;
import com.kwai.sogame.combus.data.PacketResult;
import com.kwai.sogame.subbus.linkmic.data.MicInvitePushModel;
import com.kwai.sogame.subbus.linkmic.linkmic.MicInviteManager;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.annotations.NonNull;

class InviteSource implements ObservableOnSubscribe<PacketResult> {
    final CallInvitePresenter presenter;
    final MicInvitePushModel model;

    InviteSource(CallInvitePresenter presenter, MicInvitePushModel model) {
        this.presenter = presenter;
        this.model = model;
    }

    @Override
    public void subscribe(@NonNull ObservableEmitter<PacketResult> emitter) throws Exception {
        // The invite id is Base64-encoded here, matching the encoding refuseInvite uses for
        // rejectInvite.
        PacketResult result = MicInviteManager.getInstance().sendInvite(Base64Utils.encode(model.getInviteId()), model);
        if (!emitter.isDisposed()) {
            // A null result completes without an item, so onDataLoaded is never called and the
            // call page stays open.
            if (result != null) {
                emitter.onNext(result);
            }
            emitter.onComplete();
        }
    }
}

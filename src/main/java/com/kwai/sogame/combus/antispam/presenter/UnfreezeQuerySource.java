/*
 * Runs the blocking unfreeze-appliable query when subscribed and emits its PacketResult once, then
 * completes. The wrapper is passed on as is, whatever its contents.
 */
package com.kwai.sogame.combus.antispam.presenter;

import com.kuaishou.im.game.profile.nano.ImGameProfile;
import com.kwai.sogame.combus.antispam.net.UnfreezeApi;
import com.kwai.sogame.combus.data.PacketResult;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

class UnfreezeQuerySource implements ObservableOnSubscribe<PacketResult<ImGameProfile.IsUnfreezeAppliableResponse>> {

    final AppealPresenter presenter;

    UnfreezeQuerySource(AppealPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void subscribe(ObservableEmitter<PacketResult<ImGameProfile.IsUnfreezeAppliableResponse>> emitter) throws Exception {
        PacketResult<ImGameProfile.IsUnfreezeAppliableResponse> result = UnfreezeApi.queryUnfreezeAppliable();
        // A disposal during the blocking call drops the result, so the consumer is not reached
        // after the view's lifecycle ended.
        if (!emitter.isDisposed()) {
            emitter.onNext(result);
            emitter.onComplete();
        }
    }
}

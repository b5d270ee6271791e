/*
 * Runs the blocking unlock-appliable query when subscribed and emits its PacketResult once, then
 * completes. The wrapper is passed on unchanged.
 */
package com.kwai.sogame.combus.antispam.presenter;

import com.kuaishou.im.game.profile.nano.ImGameProfile;
import com.kwai.sogame.combus.antispam.net.UnfreezeApi;
import com.kwai.sogame.combus.data.PacketResult;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

class UnlockQuerySource implements ObservableOnSubscribe<PacketResult<ImGameProfile.IsUnlockAppliableResponse>> {

    final AppealPresenter presenter;

    UnlockQuerySource(AppealPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void subscribe(ObservableEmitter<PacketResult<ImGameProfile.IsUnlockAppliableResponse>> emitter) throws Exception {
        PacketResult<ImGameProfile.IsUnlockAppliableResponse> result = UnfreezeApi.queryUnlockAppliable();
        // Skipping emission after disposal keeps a late result from reaching a view whose
        // lifecycle has ended.
        if (!emitter.isDisposed()) {
            emitter.onNext(result);
            emitter.onComplete();
        }
    }
}

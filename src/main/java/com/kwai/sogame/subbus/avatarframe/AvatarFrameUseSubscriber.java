/*
 * Body of the use-frame Observable: applies the frame through AvatarFrameManager on the long pool
 * and emits the frame id once on success.
 */
package com.kwai.sogame.subbus.avatarframe;

import com.kwai.sogame.combus.data.PbResult;
import com.kwai.sogame.subbus.avatarframe.data.AvatarFrameInfo;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

class AvatarFrameUseSubscriber implements ObservableOnSubscribe<String> {

    final AvatarFramePresenter presenter;

    final int type;

    final String frameId;

    AvatarFrameUseSubscriber(AvatarFramePresenter presenter, int type, String frameId) {
        this.presenter = presenter;
        this.type = type;
        this.frameId = frameId;
    }

    @Override
    public void subscribe(ObservableEmitter<String> e) throws Exception {
        PbResult<AvatarFrameInfo> result = AvatarFrameManager.getInstance().getAvatarFrame(type, frameId);
        // On a failed or null result nothing is emitted and the stream neither completes nor
        // errors, so the view gets no callback at all.
        if (!e.isDisposed() && result != null && result.isSuccess()) {
            e.onNext(frameId);
            e.onComplete();
        }
    }

}

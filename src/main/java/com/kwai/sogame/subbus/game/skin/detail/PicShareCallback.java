/*
 * Bridges the image share callback into an Rx emitter. A ready image path becomes a PicInfo that
 * is emitted and then completed, and a failure becomes an error. WebShareSource's image branch
 * therefore ends only when this callback fires.
 */
package com.kwai.sogame.subbus.game.skin.detail;

import com.kwai.chat.components.myshare.base.data.PicInfo;
import com.kwai.sogame.combus.share.ShareImageUtils.ShareCallback;

import io.reactivex.ObservableEmitter;

class PicShareCallback implements ShareCallback {
    final WebShareSource parent;
    final ObservableEmitter emitter;

    PicShareCallback(WebShareSource parent, ObservableEmitter emitter) {
        this.parent = parent;
        this.emitter = emitter;
    }

    @Override
    public void onSuccess(String imagePath) {
        PicInfo picInfo = new PicInfo();
        picInfo.setImageUrl(imagePath);
        emitter.onNext(picInfo);
        emitter.onComplete();
    }

    @Override
    public void onFailed() {
        emitter.onError(new Throwable());
    }
}

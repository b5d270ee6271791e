/*
 * Builds a PicInfo whose image url is what layout.exportBitmap returns for the captured bitmap,
 * then emits it and completes. ShareHelper2 subscribes to it on the computation scheduler, so the
 * export runs off the main thread.
 */
package com.kwai.sogame.subbus.game.match;

import android.graphics.Bitmap;

import com.kwai.chat.components.myshare.base.data.PicInfo;
import com.kwai.sogame.subbus.game.ui.GameShareRankLevelLayout;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

class ShareImageSource implements ObservableOnSubscribe<PicInfo> {
    final ShareHelper2 helper;
    final GameShareRankLevelLayout layout;
    final Bitmap bitmap;

    ShareImageSource(ShareHelper2 helper, GameShareRankLevelLayout layout, Bitmap bitmap) {
        this.helper = helper;
        this.layout = layout;
        this.bitmap = bitmap;
    }

    @Override
    public void subscribe(ObservableEmitter<PicInfo> emitter) throws Exception {
        PicInfo picInfo = new PicInfo();
        // If exportBitmap throws, Observable.create routes the exception to onError, which reaches
        // ShareImageErrorConsumer.
        picInfo.setImageUrl(layout.exportBitmap(bitmap));
        if (!emitter.isDisposed()) {
            emitter.onNext(picInfo);
            emitter.onComplete();
        }
    }
}

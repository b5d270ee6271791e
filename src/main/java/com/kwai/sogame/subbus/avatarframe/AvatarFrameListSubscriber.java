/*
 * Body of the frame-list Observable, run on the long pool: fetches the list, from cache or not per
 * isCache, then emits it once or signals one error.
 */
package com.kwai.sogame.subbus.avatarframe;

import com.kwai.sogame.combus.data.PbResult;
import com.kwai.sogame.subbus.avatarframe.data.AvatarFrameListData;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

class AvatarFrameListSubscriber implements ObservableOnSubscribe<AvatarFrameListData> {

    final AvatarFramePresenter presenter;

    final boolean isCache;

    AvatarFrameListSubscriber(AvatarFramePresenter presenter, boolean isCache) {
        this.presenter = presenter;
        this.isCache = isCache;
    }

    @Override
    public void subscribe(ObservableEmitter<AvatarFrameListData> e) throws Exception {
        PbResult<AvatarFrameListData> result = AvatarFrameBiz.getAvatarFrameList(isCache);
        // Nothing is signalled once the stream is disposed, for instance after the lifecycle
        // transformer has cut it.
        if (!e.isDisposed()) {
            // A null result, a failed result or missing data all become the same error, which
            // reaches AvatarFrameErrorConsumer.
            if (result != null && result.isSuccess() && result.getData() != null) {
                e.onNext(result.getData());
                e.onComplete();
            } else {
                e.onError(new RuntimeException("getAvatarFrameList fail!"));
            }
        }
        // Clears the presenter's guard so the next loadAvatarFrameList call can run; this happens
        // even when the stream was disposed.
        presenter.loading = false;
    }

}

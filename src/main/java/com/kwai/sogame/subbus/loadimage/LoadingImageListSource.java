/*
 * Runs the blocking list request on the subscribing thread and turns its result into one outcome:
 * either the list followed by completion, or an error when the result is null, unsuccessful or has
 * no data.
 */
package com.kwai.sogame.subbus.loadimage;

import com.kwai.sogame.combus.data.PbResult;
import com.kwai.sogame.subbus.loadimage.model.LoadingImageList;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

class LoadingImageListSource implements ObservableOnSubscribe<LoadingImageList> {

    final boolean forceRefresh;
    final LoadingImagePresenter presenter;

    LoadingImageListSource(LoadingImagePresenter presenter, boolean forceRefresh) {
        this.presenter = presenter;
        this.forceRefresh = forceRefresh;
    }

    @Override
    public void subscribe(ObservableEmitter<LoadingImageList> emitter) throws Exception {
        PbResult<LoadingImageList> result = LoadingImageBiz.getLoadingImageList(forceRefresh);
        // Nothing is emitted once the subscriber has disposed. The fetching flag is still cleared
        // below, so later loadImageList calls are not blocked.
        if (!emitter.isDisposed()) {
            if (result != null && result.isSuccess() && result.getData() != null) {
                emitter.onNext(result.getData());
                emitter.onComplete();
            } else {
                emitter.onError(new RuntimeException("getUserLoadingImageList fail!"));
            }
        }
        presenter.fetching = false;
    }
}

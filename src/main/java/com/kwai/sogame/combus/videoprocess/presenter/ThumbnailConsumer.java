/*
 * Main-thread handler for one generated thumbnail in VideoClipPresenter. It clears the in-flight
 * mark, stores and shows the bitmap, and starts one pending index so the load window keeps moving.
 */
package com.kwai.sogame.combus.videoprocess.presenter;

import android.graphics.Bitmap;
import android.util.Pair;

import io.reactivex.functions.Consumer;

class ThumbnailConsumer implements Consumer<Pair<Integer, Bitmap>> {

    final VideoClipPresenter presenter;

    ThumbnailConsumer(VideoClipPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(Pair<Integer, Bitmap> pair) throws Exception {
        if (!presenter.isViewAttached()) {
            return;
        }
        if (pair != null) {
            // pair.first is an Integer, so this calls remove(Object) and drops that value, not the
            // element at that position.
            presenter.loadingIndexes.remove(pair.first);
            presenter.thumbnailCache.put(pair.first, pair.second);
            presenter.viewRef.get().onThumbnailLoaded(pair);
            if (!presenter.pendingStack.empty()) {
                presenter.loadThumbnail(presenter.pendingStack.pop());
            }
        }
    }

}

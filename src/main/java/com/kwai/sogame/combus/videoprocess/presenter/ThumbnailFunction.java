/*
 * Generates one thumbnail for VideoClipPresenter on the computation scheduler, using the view's
 * ThumbnailGenerator at the generator's own width and height.
 */
package com.kwai.sogame.combus.videoprocess.presenter;

import android.graphics.Bitmap;
import android.util.Pair;

import com.kwai.video.editorsdk2.ThumbnailGenerator;

import io.reactivex.functions.Function;

class ThumbnailFunction implements Function<Integer, Pair<Integer, Bitmap>> {

    final double timeScale;

    final VideoClipPresenter presenter;

    ThumbnailFunction(VideoClipPresenter presenter, double timeScale) {
        this.presenter = presenter;
        this.timeScale = timeScale;
    }

    @Override
    public Pair<Integer, Bitmap> apply(Integer index) throws Exception {
        // A null result makes RxJava's map emit a NullPointerException, which sends the chain to
        // the error lambda in loadThumbnail.
        if (!presenter.isViewAttached()) {
            return null;
        }
        ThumbnailGenerator generator = presenter.viewRef.get().getThumbnailGenerator();
        if (generator == null) {
            return null;
        }
        // The timestamp is the index times the step read when the load started; for example, index
        // 4 with a step of 0.5 asks for 2.0.
        return Pair.create(index, generator.getThumbnailAtPts(index * timeScale,
                generator.getWidth(), generator.getHeight(), 10, 1.0));
    }
}

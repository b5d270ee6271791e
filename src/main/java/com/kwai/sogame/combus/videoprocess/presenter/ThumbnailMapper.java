/*
 * Maps an index to an (index, thumbnail) pair as an RxJava Function, taking the thumbnail
 * generator from the ExportView held in viewRef.
 */
package com.kwai.sogame.combus.videoprocess.presenter;

import android.graphics.Bitmap;
import android.util.Pair;

import com.kwai.sogame.combus.videoprocess.view.ExportView;
import com.kwai.video.editorsdk2.ThumbnailGenerator;

import io.reactivex.functions.Function;

class ThumbnailMapper implements Function<Integer, Pair<Integer, Bitmap>> {
    final ViewRef viewRef;
    /**
     * Multiplier that turns an index into a thumbnail time.
     */
    final double timeScale;

    ThumbnailMapper(ViewRef viewRef, double timeScale) {
        this.viewRef = viewRef;
        this.timeScale = timeScale;
    }

    @Override
    public Pair<Integer, Bitmap> apply(Integer integer) throws Exception {
        return createThumbnail(integer);
    }

    public Pair<Integer, Bitmap> createThumbnail(Integer index) {
        // Returns null instead of a pair when the view is gone or has no generator.
        if (!viewRef.isViewAvailable()) {
            return null;
        }

        ThumbnailGenerator thumbnailgen = ((ExportView) viewRef.viewReference.get()).getThumbnailGenerator();
        if (thumbnailgen == null) {
            return null;
        }

        // The requested time is index times timeScale, so index 4 with timeScale 0.5 asks for 2.0,
        // at the generator's own width and height.
        return Pair.create(index, thumbnailgen.getThumbnailAtPts(index * timeScale, thumbnailgen.getWidth(),
                thumbnailgen.getHeight(), 10, 1));
    }
}

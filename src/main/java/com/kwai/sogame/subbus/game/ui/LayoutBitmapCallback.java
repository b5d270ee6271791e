/*
 * Image-load callback that hands a decoded bitmap to the share rank layout as its background and
 * posts a redraw, holding the layout only through a weak reference.
 */
package com.kwai.sogame.subbus.game.ui;

import android.graphics.Bitmap;

import com.kwai.sogame.R;
import com.kwai.sogame.combus.fresco.FrescoImageWorker;
import com.kwai.sogame.combus.util.AppUtils;

import java.lang.ref.WeakReference;

final class LayoutBitmapCallback implements FrescoImageWorker.BitmapCallback {

    final WeakReference<GameShareRankLevelLayout> layoutRef;

    LayoutBitmapCallback(WeakReference<GameShareRankLevelLayout> ref) {
        layoutRef = ref;
    }

    @Override
    public void onSuccess(Bitmap bitmap) {
        if (bitmap != null) {
            GameShareRankLevelLayout layout = layoutRef.get();
            if (layout != null && layout.isAttachedToWindow()) {
                // The source rect covers the whole bitmap and the destination covers the layout's
                // current size, so the two map the full image onto the full view.
                layout.backgroundSrcRect.set(0, 0, bitmap.getWidth(), bitmap.getHeight());
                layout.backgroundDstRect.set(0, 0, layout.getWidth(), layout.getHeight());
                layout.backgroundBitmap = bitmap;

                layout.post(new LayoutInvalidateTask(this, layout));
            } else {
                // If the layout has been collected or is detached, nothing will draw the bitmap,
                // so it is recycled here.
                bitmap.recycle();
            }
        } else {
            // A null bitmap counts as failure and shows the share-failed toast; onFailure itself
            // does nothing.
            AppUtils.showToast(R.string.live_share_fail);
        }
    }

    @Override
    public void onFailure() {

    }
}

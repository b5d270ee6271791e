/*
 * Error handler for the image share that ignores the throwable and calls sharePicture with null
 * and the stored shareTo value. This is the same callback ShareHelper2 makes when a capture fails.
 */
package com.kwai.sogame.subbus.game.match;

import com.kwai.sogame.subbus.game.listener.GameShareView;

import io.reactivex.functions.Consumer;

class ShareImageErrorConsumer implements Consumer<Throwable> {
    final ShareHelper2 helper;
    final int position;

    ShareImageErrorConsumer(ShareHelper2 helper, int position) {
        this.helper = helper;
        this.position = position;
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
        handleShareImageError(throwable);
    }

    public void handleShareImageError(Throwable throwable) throws Exception {
        GameShareView view = helper.viewRef.get();
        if (view != null) {
            view.sharePicture(null, position);
        }
    }
}

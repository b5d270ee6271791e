/*
 * Error handler for the text share: it calls the helper's view, if still referenced, with null
 * info through shareThirdParty.
 */
package com.kwai.sogame.subbus.game.match;

import com.kwai.sogame.subbus.game.listener.GameShareView;

import io.reactivex.functions.Consumer;

class ShareErrorConsumer2 implements Consumer<Throwable> {
    final ShareHelper2 helper;

    ShareErrorConsumer2(ShareHelper2 helper) {
        this.helper = helper;
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
        handleShareError(throwable);
    }

    public void handleShareError(Throwable throwable) throws Exception {
        GameShareView view = helper.viewRef.get();
        if (view != null) {
            // The null argument is the failure signal; ShareInfoConsumer2 sends real info through
            // the same method.
            view.shareThirdParty(null);
        }
    }
}

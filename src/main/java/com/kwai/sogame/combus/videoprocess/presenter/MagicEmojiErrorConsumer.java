/*
 * Error handler for MagicEmojiPresenter.loadEmojiList: when MagicEmojiLoader finds no list, or
 * anything else fails, it tells a still-attached view that the list failed to load.
 */
package com.kwai.sogame.combus.videoprocess.presenter;

import io.reactivex.functions.Consumer;

class MagicEmojiErrorConsumer implements Consumer<Throwable> {

    final MagicEmojiPresenter presenter;

    MagicEmojiErrorConsumer(MagicEmojiPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
        if (!presenter.isViewAttached()) {
            return;
        }
        presenter.viewRef.get().onMagicEmojiListLoadFailed();
    }

}

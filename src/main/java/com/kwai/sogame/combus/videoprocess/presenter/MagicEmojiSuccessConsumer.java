/*
 * Success handler for MagicEmojiPresenter.loadEmojiList: on the main thread it passes the list,
 * with selected flags already set by MagicEmojiLoader, to a still-attached view.
 */
package com.kwai.sogame.combus.videoprocess.presenter;

import com.kwai.sogame.combus.videoprocess.model.FilterIcon;

import io.reactivex.functions.Consumer;

import java.util.List;

class MagicEmojiSuccessConsumer implements Consumer<List<FilterIcon>> {

    final MagicEmojiPresenter presenter;

    MagicEmojiSuccessConsumer(MagicEmojiPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(List<FilterIcon> list) throws Exception {
        if (!presenter.isViewAttached()) {
            return;
        }
        presenter.viewRef.get().onMagicEmojiListLoaded(list);
    }

}

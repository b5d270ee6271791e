/*
 * Rx source that makes one blocking server refresh of the magic emoji list through the manager
 * singleton and then completes without emitting; MagicEmojiPresenter.refreshCache subscribes it on
 * the io scheduler.
 */
package com.kwai.sogame.combus.videoprocess.presenter;

import com.kwai.sogame.combus.videoprocess.manager.MagicEmojiManager;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

class CacheRefresher implements ObservableOnSubscribe<Void> {

    final MagicEmojiPresenter presenter;

    CacheRefresher(MagicEmojiPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void subscribe(ObservableEmitter<Void> emitter) throws Exception {
        MagicEmojiManager.getInstance().refreshEmojiList();
        emitter.onComplete();
    }
}

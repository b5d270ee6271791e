/*
 * Rx source for MagicEmojiPresenter that fetches the magic emoji list, which may block on network
 * requests. It sets each item's selected flag to true when that item's resource still needs a
 * download.
 */
package com.kwai.sogame.combus.videoprocess.presenter;

import com.kwai.sogame.combus.videoprocess.manager.MagicEmojiManager;
import com.kwai.sogame.combus.videoprocess.mgr.MagicFaceResourceInternalMgr;
import com.kwai.sogame.combus.videoprocess.model.FilterIcon;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.util.List;

class MagicEmojiLoader implements ObservableOnSubscribe<List<FilterIcon>> {

    final MagicEmojiPresenter presenter;

    MagicEmojiLoader(MagicEmojiPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void subscribe(ObservableEmitter<List<FilterIcon>> emitter) throws Exception {
        List<FilterIcon> list = MagicEmojiManager.getInstance().getEmojiList();
        if (emitter.isDisposed()) {
            return;
        }
        // A null list means neither preferences nor the three server requests produced one, and it
        // becomes an error.
        if (list != null) {
            for (FilterIcon item : list) {
                if (MagicFaceResourceInternalMgr.getInstance().needDownload(item.getResourceFileName())) {
                    item.setSelected(true);
                } else {
                    item.setSelected(false);
                }
            }
            // Starts a background server refresh. The list emitted next is the instance read
            // above, so refreshed data shows only on a later load.
            presenter.refreshCache();
            emitter.onNext(list);
            emitter.onComplete();
        } else {
            emitter.onError(new NullPointerException(" no value"));
        }
    }
}

/*
 * Finds the item after currentItem for playNext, running on the io scheduler. It emits the pair
 * from loadItemAt, emits currentItem again when already at the end, or signals an error when
 * currentItem cannot be placed in either list.
 */
package com.kwai.sogame.subbus.feed.manager;

import com.kwai.chat.components.clogic.base.Pair2;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.util.AppUtils;
import com.kwai.sogame.subbus.feed.data.FeedItem;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

class NextItemSubscriber implements ObservableOnSubscribe<Pair2<FeedItem, Integer>> {
    final FeedAudioInternalManager manager;
    final boolean showHint;

    NextItemSubscriber(FeedAudioInternalManager manager, boolean showHint) {
        this.manager = manager;
        this.showHint = showHint;
    }

    @Override
    public void subscribe(ObservableEmitter<Pair2<FeedItem, Integer>> e) throws Exception {
        int index;
        // The local index is used unless the item came from the remote list or is absent locally;
        // then its feedId is looked up in remoteFeedIds and offset by the local count, e.g. 3
        // local items and remote index 1 give 4.
        if (manager.fromRemoteList || (index = manager.playlist.indexOf(manager.currentItem)) < 0) {
            index = manager.remoteFeedIds.indexOf(manager.currentItem.feedId);
            if (index >= 0) {
                index += manager.playlist.size();
            }
        }
        if (index < 0 || index >= manager.playlist.size() + manager.remoteFeedIds.size()) {
            if (!e.isDisposed()) {
                e.onError(new Throwable("feed not find in range! " + String.valueOf(manager.currentItem)));
            }
            return;
        }
        index++;
        // Past the end, currentItem itself is emitted; the consumer sees its own dedup key and
        // does not switch tracks.
        if (index >= manager.playlist.size() + manager.remoteFeedIds.size()) {
            if (showHint) {
                AppUtils.showToast(R.string.feed_no_audio_list_range_hint);
            }
            if (!e.isDisposed()) {
                e.onNext(new Pair2<>(manager.currentItem, 0));
                e.onComplete();
            }
            return;
        }
        Pair2<FeedItem, Integer> result = manager.loadItemAt(index);
        if (!e.isDisposed()) {
            e.onNext(result);
            e.onComplete();
        }
    }
}

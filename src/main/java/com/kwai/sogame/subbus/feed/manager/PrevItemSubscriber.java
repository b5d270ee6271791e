/*
 * Finds the item before currentItem for playPrevious on the io scheduler, using the same combined
 * index as NextItemSubscriber. It does not signal errors itself: an unplaceable item is only
 * logged, position 0 re-emits currentItem, and otherwise it emits what loadItemAt returns.
 */
package com.kwai.sogame.subbus.feed.manager;

import com.kwai.chat.components.clogic.base.Pair2;
import com.kwai.chat.components.log.Logger;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.util.AppUtils;
import com.kwai.sogame.subbus.feed.data.FeedItem;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

class PrevItemSubscriber implements ObservableOnSubscribe<Pair2<FeedItem, Integer>> {
    final FeedAudioInternalManager manager;
    final boolean showHint;

    PrevItemSubscriber(FeedAudioInternalManager manager, boolean showHint) {
        this.manager = manager;
        this.showHint = showHint;
    }

    @Override
    public void subscribe(ObservableEmitter<Pair2<FeedItem, Integer>> e) throws Exception {
        int index;
        // Local index unless the item came from the remote list or is absent locally; otherwise
        // its remote index plus the local count.
        if (manager.fromRemoteList || (index = manager.playlist.indexOf(manager.currentItem)) < 0) {
            index = manager.remoteFeedIds.indexOf(manager.currentItem.feedId);
            if (index >= 0) {
                index += manager.playlist.size();
            }
        }
        if (index < 0 || index >= manager.playlist.size() + manager.remoteFeedIds.size()) {
            Logger.e("FeedAudioInternalManager", "feed not find in range! " + String.valueOf(manager.currentItem));
            // finish so the pending request does not block later requests
            if (!e.isDisposed()) {
                e.onComplete();
            }
            return;
        }
        index--;
        // Stepping back from position 0 reaches no item, so currentItem is emitted and
        // PlayResultConsumer keeps the track or marks playback stopped.
        if (index < 0) {
            if (showHint) {
                AppUtils.showToast(R.string.feed_no_audio_list_range_hint);
            }
            if (!e.isDisposed()) {
                e.onNext(new Pair2<>(manager.currentItem, 0));
                e.onComplete();
            }
            return;
        }
        // With 3 local items, a current item at 3 (remote id 0) loads position 2, the last local
        // item.
        Pair2<FeedItem, Integer> result = manager.loadItemAt(index);
        if (!e.isDisposed()) {
            e.onNext(result);
            e.onComplete();
        }
    }
}

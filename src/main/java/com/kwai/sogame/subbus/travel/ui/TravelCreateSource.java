/*
 * Observable source that, on subscribe, first sends any feed item attached to the chat target as a
 * feed message to that target. It then sends a travel invite for the given type and id range,
 * emits the returned result and completes.
 */
package com.kwai.sogame.subbus.travel.ui;

import com.kwai.sogame.combus.data.PbResult;
import com.kwai.sogame.subbus.chat.cloud.ChatCloudStoreMgr;
import com.kwai.sogame.subbus.chat.data.ChatTargetInfo;
import com.kwai.sogame.subbus.feed.data.FeedItem;
import com.kwai.sogame.subbus.travel.TravelManager;

import io.reactivex.ObservableEmitter;

final class TravelCreateSource implements io.reactivex.ObservableOnSubscribe<PbResult> {

    final ChatTargetInfo info;
    final int type;
    final long sinceId;
    final long untilId;

    TravelCreateSource(ChatTargetInfo info, int type, long sinceId, long untilId) {
        this.info = info;
        this.type = type;
        this.sinceId = sinceId;
        this.untilId = untilId;
    }

    @Override
    public void subscribe(ObservableEmitter<PbResult> local1) throws Exception {
        // send the pending feed to the chat target first
        if (info != null && info.getFeedItem() != null) {
            ChatCloudStoreMgr.getInstance().sendFeedMessage(info.getFeedItem(), info.getTargetId(), info
                    .getTargetType());
            // Clearing the feed item after sending means a later subscription with the same info
            // sends only the invite, not the feed again.
            info.setFeedItem((FeedItem) null);
        }
        // The result is emitted whether or not it succeeded, and consumers decide by its
        // isSuccess.
        PbResult ret = TravelManager.getInstance().sendInvite(type, sinceId, untilId);
        local1.onNext(ret);
        local1.onComplete();
    }
}

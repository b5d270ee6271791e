/*
 * Observable body that loads an aggregate KTV feed list for a target: list type 1 asks for the
 * newest list and type 2 for the hot list. Any other type, or a null or failed result, ends in a
 * bare Throwable error. A success is counted in FeedCountManager and emitted once.
 */
package com.kwai.sogame.subbus.feed.presenter;

import android.text.TextUtils;

import com.kwai.sogame.combus.data.PbResult;
import com.kwai.sogame.subbus.feed.data.FeedList;
import com.kwai.sogame.subbus.feed.ktv.biz.KtvSongBiz;
import com.kwai.sogame.subbus.feed.manager.FeedCountManager;

import java.util.ArrayList;

class KtvFeedSource implements io.reactivex.ObservableOnSubscribe<FeedList> {
    final BasePresenter owner;
    final int listType;
    final String targetId;
    final String mode;

    KtvFeedSource(BasePresenter owner, int listType, String targetId, String mode) {
        this.owner = owner;
        this.listType = listType;
        this.targetId = targetId;
        this.mode = mode;
    }

    @Override
    public void subscribe(io.reactivex.ObservableEmitter<FeedList> emitter) throws Exception {
        PbResult<FeedList> result;
        if (listType == 1) {
            result = KtvSongBiz.getAggregateNewestList(targetId, mode);
        } else if (listType == 2) {
            result = KtvSongBiz.getAggregateHotList(targetId, mode);
        } else {
            // Any other list type sends no request and falls through to the error branch.
            result = null;
        }
        if (result != null && result.isSuccess()) {
            // each list type is counted under its own source
            int source = listType == 2 ? 10 : 9;
            FeedList feedList = result.getData();
            FeedCountManager.getInstance().addFeeds(feedList.feedItems, TextUtils.equals(mode, "0"), source);
            // Runs after counting, so FeedCountManager sees the list as returned, while
            // subscribers always get a non-null feedItems.
            if (feedList.feedItems == null) {
                feedList.feedItems = new ArrayList<>();
            }
            if (!emitter.isDisposed()) {
                emitter.onNext(feedList);
                emitter.onComplete();
            }
        } else if (!emitter.isDisposed()) {
            emitter.onError(new Throwable());
        }
    }
}

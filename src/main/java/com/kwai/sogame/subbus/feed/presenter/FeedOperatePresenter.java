/*
 * Presenter for actions on single feeds: share, follow or unfollow, delete and like. Each action
 * builds an Observable from a source class that does blocking work on the io scheduler, with
 * paired consumers reporting to a FeedShareView on the main thread. The consumers read viewRef
 * directly, so it is package-private. Like requests first apply the change locally through
 * applyLikeToItem, and updateItemLike hands their setup to a SerialExecutor.
 */
package com.kwai.sogame.subbus.feed.presenter;

import com.kwai.chat.components.clogic.async.SerialExecutor;
import com.kwai.chat.components.clogic.async.ThreadPools;
import com.kwai.sogame.combus.account.AccountManager;
import com.kwai.sogame.combus.rx.RxSchedulers;
import com.kwai.sogame.subbus.feed.data.FeedItem;
import com.kwai.sogame.subbus.feed.model.FeedItemRecord;
import com.kwai.sogame.subbus.feed.api.FeedApi;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;

public class FeedOperatePresenter {
    /**
     * Weak reference to the view. Consumers check it before each callback so they do nothing after
     * the view is gone.
     */
    WeakReference<FeedShareView> viewRef;
    /**
     * updateItemLike builds and subscribes each like request through this executor, created on the
     * short thread pool.
     */
    private SerialExecutor executor = new SerialExecutor(1, ThreadPools.getShortPool());

    public FeedOperatePresenter(FeedShareView view) {
        viewRef = new WeakReference<>(view);
    }

    /**
     * A null item or a cleared view returns without any callback.
     */
    public void shareFeed(final FeedItem item) {
        if (item == null) {
            return;
        }
        if (viewRef == null || viewRef.get() == null) {
            return;
        }
        Observable.create(new ShareInfoSource(this, item)).subscribeOn(RxSchedulers.io())
                .observeOn(RxSchedulers.mainThread())
                .subscribe(new ShareInfoConsumer(this), new ShareErrorConsumer(this));
    }

    static final String TAG = "FeedOperatePresenter";

    /**
     * 关注/取关 用户
     *
     * @param status       true:关注  false:取关
     * @param followingUid 被关注人的 ID
     */
    public void updateLikeState(boolean status, final int type, final long followingUid, final int position) {
        if (viewRef == null || viewRef.get() == null) {
            return;
        }
        // status decides in LikeSource which RelationUtils call runs; the consumers also get
        // status to work out the state to show.
        Observable.create(new LikeSource(this, status, type, followingUid, position))
                .subscribeOn(RxSchedulers.io())
                .observeOn(RxSchedulers.mainThread())
                .subscribe(new LikeResultConsumer(this, status), new LikeErrorConsumer(this, status));

    }

    /**
     * scene is passed to FeedListSource as its type, and status is passed through to the delete
     * request.
     */
    public void updateFeedState(String feedId, int position, int scene, boolean status) {
        if (viewRef == null || viewRef.get() == null) {
            return;
        }
        Observable.create(new FeedListSource(this, feedId, scene, status))
                .subscribeOn(RxSchedulers.io())
                .observeOn(RxSchedulers.mainThread())
                .subscribe(new FeedListConsumer2(this, feedId), new FeedListErrorConsumer2(this, feedId));

    }

    /**
     * Runs deleteFeedByClientSeq on the short pool and returns at once, with no callback and no
     * error reporting.
     */
    public void saveFeedLocal(final long userId, final String clientSeqId) {
         ThreadPools.executeShort(() -> FeedApi.deleteFeedByClientSeq(userId, clientSeqId));
    }

    public void updateItemLike(final FeedItem item, final boolean like, final int position, final int scene, final boolean isDetail) {
        if (viewRef == null || viewRef.get() == null) {
            return;
        }
        if (item == null) {
            return;
        }
        // Does nothing when the item already has the requested state, which stops a repeated tap
        // from changing likeCount twice.
        if (item.liked == like) {
            return;
        }
        // The whole Observable chain is built and subscribed inside the executor task, not on the
        // calling thread.
        executor.execute(() -> Observable.create(new FeedItemOperateSource(this, item, like, position, scene, isDetail))
                .subscribeOn(RxSchedulers.io())
                .observeOn(RxSchedulers.mainThread())
                .subscribe(new FeedItemOperateConsumer(this, item, like), new FeedItemOperateErrorConsumer(this, item, like)));
    }

    /**
     * Updates the item in memory and then in storage. Liking adds 1 to likeCount and unliking
     * subtracts 1, with no lower bound: 5 becomes 6 or 4. The current user id is added to
     * likeUsers at most once, or removed. Then every stored record with the same publisher and
     * clientSeqId is updated and saved. It does database work, so it is called from
     * FeedItemOperateSource on the io thread.
     */
    final void applyLikeToItem(FeedItem item, boolean like, int position) {
        item.liked = like;
        item.likeCount = like ? item.likeCount + 1 : item.likeCount - 1;
        // Kept as a boxed Long, so likeUsers.remove(uid) below removes that value rather than
        // treating it as an index.
        Long uid = AccountManager.getInstance().getUserId();
        if (like) {
            if (item.likeUsers == null) {
                item.likeUsers = new ArrayList<>();
            }
            if (!item.likeUsers.contains(uid)) {
                item.likeUsers.add(uid);
            }
        } else {
            if (item.likeUsers != null && item.likeUsers.contains(uid)) {
                item.likeUsers.remove(uid);
            }
        }
        // A null or empty query result skips the save and leaves only the in-memory item changed.
        List<FeedItemRecord> list = FeedApi.queryFeedsByClientSeq(item.publishUser, item.clientSeqId);
        if (list != null && !list.isEmpty()) {
            for (FeedItemRecord record : list) {
                if (record != null) {
                    record.setLiked(like);
                    record.setLikeCount(item.likeCount);
                    record.setLikeUsers(item.likeUsers);
                }
            }
            FeedApi.saveFeeds(list, true);
        }
    }
}

package com.kwai.sogame.subbus.feed.manager;

import com.kuaishou.im.game.feed.nano.ImGameFeed;
import com.kwai.chat.components.clogic.MyPrivatePreference;
import com.kwai.chat.components.clogic.async.AsyncTaskManager;
import com.kwai.chat.components.clogic.event.EventBusProxy;
import com.kwai.sogame.combus.account.MyAccountManager;
import com.kwai.sogame.combus.data.GlobalPBParseResponse;
import com.kwai.sogame.subbus.feed.biz.FeedBiz;
import com.kwai.sogame.subbus.feed.data.FeedFollowedStatus;
import com.kwai.sogame.subbus.feed.data.FeedItem;
import com.kwai.sogame.subbus.feed.db.dataobj.FeedDataObj;
import com.kwai.sogame.subbus.feed.event.FeedCountChangeEvent;
import com.kwai.sogame.subbus.feed.event.FeedDeleteEvent;
import com.kwai.sogame.subbus.feed.event.FeedFollowedEvent;
import com.kwai.sogame.subbus.feed.event.FeedFollowedUnreadCntEvent;
import com.kwai.sogame.subbus.feed.publish.event.FeedPublishCompleteEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Holds the user's feed count and followed-feed unread count, mirrored in preferences and
 * announced on the event bus. It registers for events when constructed, so the singleton receives
 * publish and delete events once it exists.
 */
public class FeedFoundentalInternalManager {
    private static final String TAG = "FeedFoundentalInternalManager";
    private static final String KEY_FEED_COUNT = "key_feed_count";
    private static final String KEY_FEED_FOLLOW_UNREAD_CNT = "key_feed_follow_unread_cnt";

    private static volatile FeedFoundentalInternalManager sInstance;

    private int feedCount;
    private int feedFollowedUnreadCnt;
    private int feedFailedCnt;

    private FeedFoundentalInternalManager() {
        EventBusProxy.register(this);
    }

    public static FeedFoundentalInternalManager getInstance() {
        if (sInstance == null) {
            synchronized (FeedFoundentalInternalManager.class) {
                if (sInstance == null) {
                    sInstance = new FeedFoundentalInternalManager();
                }
            }
        }
        return sInstance;
    }

    /**
     * 从本地缓存初始化数据
     */
    public void initFeedCount() {
        // Loads cached values so listeners can show counts before syncFeedCount returns. Both
        // events are posted so the cached values get drawn.
        feedCount = MyPrivatePreference.getInt(KEY_FEED_COUNT, 0);
        feedFollowedUnreadCnt = MyPrivatePreference.getInt(KEY_FEED_FOLLOW_UNREAD_CNT, 0);
        EventBusProxy.post(new FeedFollowedUnreadCntEvent());
        EventBusProxy.post(new FeedCountChangeEvent(feedCount));
    }

    /**
     * 同步动态相关信息
     */
    public void syncFeedData() {
        // Follow status and count are fetched in that order on one long-running background task.
        AsyncTaskManager.exeLongTimeConsumingTask(() -> {
            syncFeedFollowStatus();
            syncFeedCount();
        });
    }

    /**
     * 同步关注动态的状态
     */
    public void syncFeedFollowStatus() {
        GlobalPBParseResponse<FeedFollowedStatus> response = FeedBiz.getFeedFollowedStatusRequest();
        if (response != null) {
            if (response.isSuccess() && response.getData() != null) {
                EventBusProxy.post(new FeedFollowedEvent(response.getData()));
            }
        }
    }

    /**
     * 同步动态数量
     */
    private void syncFeedCount() {
        GlobalPBParseResponse response = FeedBiz.getFeedProfileCount(MyAccountManager.getInstance().getUserId(), false);
        if (response != null) {
            if (response.isSuccess() && response.getPbData() != null) {
                ImGameFeed.FeedProfileTotalCountResponse responsePb = (ImGameFeed.FeedProfileTotalCountResponse) response.getPbData();
                setFeedCount(responsePb.totalCount);
            }
        }
    }

    /**
     * 获取动态数量
     */
    public int getFeedCount() {
        return feedCount;
    }

    /**
     * 刷新动态数量
     */
    public void setFeedCount(int count) {
        feedCount = count;
        // Writes the preference on the caller's thread, unlike setFeedFollowedUnreadCnt, which
        // writes in the background.
        MyPrivatePreference.setInt(KEY_FEED_COUNT, count);
        EventBusProxy.post(new FeedCountChangeEvent(count));
    }

    public void addThumbnailForImageFeeds(List<FeedItem> feeds) {
        if (feeds == null || feeds.size() == 0) {
            return;
        }
            for (FeedItem feed : feeds) {
                if (feed != null) {
                    feed.fillThumbnailUrls();
                }
            }
    }

    /**
     * add数据到db
     */
    public void saveDb(List<FeedItem> morList, boolean isRefresh, int scene) {
        if (morList == null || morList.isEmpty()) {
            return;
        }
        // Positions are 1-based. On refresh the scene's cache is deleted first and numbering
        // restarts at 1. On load-more it continues after the last stored row, so a last row at
        // position 30 gives new rows 31, 32 and onward.
        int bufferStartPosition = 1;
        if (isRefresh) {
            FeedBiz.deleteCachedFeedFromDb(scene);
        } else {
            FeedDataObj last = FeedBiz.getLastFeed(scene);
            if (last != null && last.getPosition() > bufferStartPosition) {
                bufferStartPosition = last.getPosition() + 1;
            }
        }
        if (!morList.isEmpty()) {
            List<FeedDataObj> bufferList = new ArrayList<>(morList.size());
            for (int i = 0; i < morList.size(); i++) {
                FeedItem obj = morList.get(i);
                FeedDataObj buffer = new FeedDataObj(obj, scene);
                buffer.setPosition(bufferStartPosition + i);
                bufferList.add(buffer);
            }
            FeedBiz.bulkInsertFeed(bufferList, false);
        }
    }

    /**
     * 获取关注的人的动态未读数量
     */
    public int getFeedFollowedUnreadCnt() {
        return feedFollowedUnreadCnt;
    }

    /**
     * 设置关注的人的动态未读数量
     */
    public void setFeedFollowedUnreadCnt(int cnt) {
        feedFollowedUnreadCnt = cnt;
        EventBusProxy.post(new FeedFollowedUnreadCntEvent());
        // The task reads the field when it runs, not the argument, so after rapid calls the stored
        // value is the latest one.
        AsyncTaskManager.exeShortTimeConsumingTask(() -> MyPrivatePreference.setInt(KEY_FEED_FOLLOW_UNREAD_CNT, feedFollowedUnreadCnt));
    }

    /**
     * 清空关注未读
     */
    public void clearFeedFollowedStatus() {
        setFeedFollowedUnreadCnt(0);
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(FeedPublishCompleteEvent event) {
        if (event != null && event.success) {
            // Only successful publishes raise the count. This runs on the posting thread, so
            // setFeedCount's preference write happens there too.
            setFeedCount(feedCount + 1);
        }
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(FeedDeleteEvent event) {
        // The count never goes below zero. A delete while the count is already zero is ignored.
        if (event != null && feedCount > 0) {
            setFeedCount(feedCount - 1);
        }
    }

    public int getFeedFailedCnt() {
        return feedFailedCnt;
    }

    /**
     * Kept in memory only. It is neither persisted nor posted.
     */
    public void setFeedFailedCount(int feedFailedCnt) {
        this.feedFailedCnt = feedFailedCnt;
    }
}

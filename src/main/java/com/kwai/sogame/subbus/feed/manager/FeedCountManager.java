/*
 * Singleton that keeps the user's feed count and follow-unread count in memory, persists them in
 * preferences and announces changes on the event bus. It moves the feed count up or down by one on
 * visible-text and feed-update events, and refreshes from the server on a long-running pool
 * thread. It also writes pages of feed items to local storage with consecutive positions per
 * scene. The counts are plain ints with no synchronization.
 */
package com.kwai.sogame.subbus.feed.manager;

import com.kuaishou.im.game.feed.nano.ImGameFeed;
import com.kwai.chat.components.clogic.PrefsHelper;
import com.kwai.chat.components.clogic.event.EventBusUtils;
import com.kwai.chat.components.clogic.async.ThreadPools;
import com.kwai.sogame.combus.account.AccountManager;
import com.kwai.sogame.combus.data.PbResult;
import com.kwai.sogame.subbus.feed.api.FeedApi;
import com.kwai.sogame.subbus.feed.data.FeedFollowedStatus;
import com.kwai.sogame.subbus.feed.data.FeedItem;
import com.kwai.sogame.subbus.feed.model.FeedItemRecord;
import com.kwai.sogame.subbus.feed.event.FeedFollowedStatusEvent;
import com.kwai.sogame.subbus.feed.event.FeedPageEvent;
import com.kwai.sogame.subbus.feed.event.FeedRefreshEvent;
import com.kwai.sogame.subbus.feed.event.FeedUpdateEvent;
import com.kwai.sogame.subbus.feed.publish.event.VisibleTextEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FeedCountManager {

    /**
     * Volatile with double-checked locking, so a single instance is built even when threads race
     * in getInstance.
     */
    private static volatile FeedCountManager sInstance;

    private int feedCount;

    private int unreadFeedCount;

    private int followUnreadCount;

    private FeedCountManager() {
        // Subscribing in the constructor means the event handlers below only receive events once
        // getInstance has been called.
        EventBusUtils.register(this);
    }

    public static FeedCountManager getInstance() {
        if (sInstance == null) {
            synchronized (FeedCountManager.class) {
                if (sInstance == null) {
                    sInstance = new FeedCountManager();
                }
            }
        }
        return sInstance;
    }

    public void loadCounts() {
        // Both counts default to 0 when nothing is stored yet. unreadFeedCount is not persisted
        // and lives only in memory.
        feedCount = PrefsHelper.getInt2("key_feed_count", 0);
        followUnreadCount = PrefsHelper.getInt2("key_feed_follow_unread_cnt", 0);
        EventBusUtils.post(new FeedRefreshEvent());
        FeedPageEvent event = new FeedPageEvent(feedCount);
        EventBusUtils.post(event);
    }

    public void refreshFromServer() {
        // Both network calls run in order on one pool thread: followed status first, then the
        // total count.
        ThreadPools.executeLong(() -> {
            syncFeedFromCache();
            fetchTotalCount();
        });
    }

    public void syncFeedFromCache() {
        PbResult<FeedFollowedStatus> result = FeedApi.fetchFollowedStatus();
        if (result != null && result.isSuccess() && result.getData() != null) {
            EventBusUtils.post(new FeedFollowedStatusEvent(result.getData()));
        }
    }

    private void fetchTotalCount() {
        PbResult result = FeedApi
                .fetchProfileTotalCount(AccountManager.getInstance().getUserId(), false);
        // The total count is read from the result's extra as a protobuf response, not from its
        // data.
        if (result != null && result.isSuccess() && result.getExtra() != null) {
            ImGameFeed.FeedProfileTotalCountResponse rsp = (ImGameFeed.FeedProfileTotalCountResponse) result
                    .getExtra();
            setFeedCount(rsp.totalCount);
        }
    }

    public int getFeedCount() {
        return feedCount;
    }

    public void setFeedCount(int feedCount) {
        // Persisted synchronously here, while the follow unread count is written in a short pool
        // task.
        this.feedCount = feedCount;
        PrefsHelper.putInt2("key_feed_count", feedCount);
        EventBusUtils
                .post(new FeedPageEvent(feedCount));
    }

    public void refreshItems(List<FeedItem> items) {
        if (items == null || items.size() == 0) {
            return;
        }
        for (FeedItem item : items) {
            if (item == null) {
                continue;
            }
            item.fillThumbnailUrls();
        }
    }

    public void addFeeds(final List<FeedItem> items, boolean refresh, final int scene) {
        if (items == null || items.isEmpty()) {
            return;
        }

        // Positions start at 1. On refresh, the scene's stored feeds are deleted first. Otherwise
        // the new items follow the position of the record returned by queryFirstPendingFeed: a
        // record at 10 gives the new items positions 11, 12, 13 and so on.
        int startPosition = 1;
        if (refresh) {
            FeedApi.deleteFeedsByScene(scene);
        } else {
            FeedItemRecord last = FeedApi.queryFirstPendingFeed(scene);
            // If that record is at position 1, or there is none, the start stays at 1.
            if (last != null && last.getPosition() > 1) {
                startPosition = last.getPosition() + 1;
            }
        }

        if (!items.isEmpty()) {
            List<FeedItemRecord> feeds = new ArrayList<>(items.size());
            for (int i = 0; i < items.size(); i++) {
                FeedItem feedItem = items.get(i);
                FeedItemRecord record = new FeedItemRecord(feedItem, scene);
                // Each record gets its scene from the constructor and its position from the loop
                // index offset by the start.
                record.setPosition(startPosition + i);
                feeds.add(record);
            }
            FeedApi.saveFeeds(feeds, false);
        }
    }

    public int getFollowUnreadCount() {
        return followUnreadCount;
    }

    public void setFollowUnreadCount(int followUnreadCount) {
        this.followUnreadCount = followUnreadCount;
        // The refresh event is posted before the value reaches preferences, which happens later on
        // a pool thread.
        EventBusUtils.post(new FeedRefreshEvent());
        ThreadPools.executeShort(() -> {
            PrefsHelper
                    .putInt2("key_feed_follow_unread_cnt", followUnreadCount);
        });
    }

    public void clearFollowUnreadCount() {
        setFollowUnreadCount(0);
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(VisibleTextEvent visibleTextEvent) {
        if (visibleTextEvent != null && visibleTextEvent.visible) {
            // Runs on the posting thread and adds one for each visible event.
            setFeedCount(feedCount + 1);
        }
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(FeedUpdateEvent feedUpdateEvent) {
        // A count of zero ignores the event, so the stored count does not go negative.
        if (feedUpdateEvent != null && feedCount > 0) {
            setFeedCount(feedCount - 1);
        }
    }

    public int getNoticeCount() {
        return unreadFeedCount;
    }

    public void setNoticeCount(int noticeCount) {
        this.unreadFeedCount = noticeCount;
    }
}

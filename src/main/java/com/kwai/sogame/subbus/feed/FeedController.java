/*
 * Gives the feed screens one entry point to the count, publish and audio managers and to the
 * network calls in FeedApi. Most methods pass straight through to a manager singleton. The
 * like-notification methods pair a server call with a boolean cached in AppConfigStore, so the
 * last known value survives a failed request. fetchFeedDetail runs a profile-list request
 * synchronously and then pushes the returned items into FeedCountManager. Callers of
 * fetchFeedDetail and of the notification methods therefore wait for the server reply.
 */
package com.kwai.sogame.subbus.feed;

import android.text.TextUtils;

import com.kuaishou.im.game.feed.nano.ImGameFeed;
import com.kwai.chat.components.appbiz.config.AppConfigStore;
import com.kwai.chat.components.clogic.async.ThreadPools;
import com.kwai.sogame.combus.data.PbResult;
import com.kwai.sogame.subbus.feed.api.FeedApi;
import com.kwai.sogame.subbus.feed.data.FeedList;
import com.kwai.sogame.subbus.feed.manager.FeedAudioInternalManager;
import com.kwai.sogame.subbus.feed.manager.FeedCountManager;
import com.kwai.sogame.subbus.feed.manager.FeedPublishManager;

public class FeedController {

    /**
     * Cache key shared by isLikeNotificationEnabled and setLikeNotification, which read and write
     * the same boolean.
     */
    private static final String NOTIFICATION_STATUS_KEY = "pref_key_notification_status";

    /**
     * Cursor of the first page. fetchFeedDetail compares against it to tell addFeeds whether this
     * request is for the first page.
     */
    private static final String DEFAULT_CURSOR = "0";

    /**
     * volatile makes sure the double-checked getInstance sees a fully built instance from any
     * thread.
     */
    private static volatile FeedController instance;

    /**
     * Double-checked locking. The unlocked check skips synchronization once the instance exists.
     * The locked check stops two threads that both saw null from each creating an instance.
     */
    public static FeedController getInstance() {
        if (instance == null) {
            synchronized (FeedController.class) {
                if (instance == null) {
                    instance = new FeedController();
                }
            }
        }
        return instance;
    }

    private FeedController() {

    }

    /**
     * Triggers count loading, pending-publish loading and audio manager init, in that order.
     */
    public void releaseAll() {
        FeedCountManager.getInstance().loadCounts();
        FeedPublishManager.getInstance().loadPendingPublishes();
        FeedAudioInternalManager.getInstance().init();
    }

    public void stopAudio() {
        // The isPlaying check means togglePlayPause runs only while audio is playing, so a stopped
        // player is left as it is.
        if (FeedAudioInternalManager.getInstance().isPlaying()) {
            FeedAudioInternalManager.getInstance().togglePlayPause();
        }
    }

    public boolean isAudioPlaying() {
        return FeedAudioInternalManager.getInstance().isPlaying();
    }

    public void preloadFeed(String feedId, int fromPage) {
        // Runs the chat-report request on the long-task pool so this method returns at once. The
        // PbResult is discarded.
        ThreadPools.executeLong(() -> FeedApi.sendChatReport(feedId, fromPage));
    }

    public boolean isLikeNotificationEnabled() {
        PbResult switchStatus = FeedApi.fetchSwitchStatus();
        boolean notificationStatus;
        // Only a successful result whose extra is a FeedSwitchStatusResponse is used. Anything
        // else falls back to the cached flag.
        if (switchStatus.isSuccess() && switchStatus.getExtra() instanceof ImGameFeed.FeedSwitchStatusResponse) {
            notificationStatus = ((ImGameFeed.FeedSwitchStatusResponse) switchStatus.getExtra()).likeNotification;
            // Caches the server value so that a later failed fetch returns it instead of the
            // default.
            AppConfigStore.putBoolean(NOTIFICATION_STATUS_KEY, notificationStatus);
        } else {
            // With nothing cached, the default is true, so notifications count as enabled.
            notificationStatus = AppConfigStore.getBoolean(NOTIFICATION_STATUS_KEY, true);
        }
        return notificationStatus;
    }

    public PbResult fetchFeedDetail(String cursor, long userId, int requestId) {
        PbResult pbResult = FeedApi.fetchProfileList(cursor, userId);
        // A null or failed result, or data that is not a FeedList, is returned without touching
        // FeedCountManager.
        if (pbResult != null) {
            if (pbResult.isSuccess()) {
                if (pbResult.getData() instanceof FeedList) {
                    FeedList feedList = (FeedList) pbResult.getData();
                    FeedCountManager.getInstance().refreshItems(feedList.feedItems);
                    // For example, cursor "0" passes true and cursor "25" passes false. requestId
                    // is forwarded unchanged.
                    FeedCountManager.getInstance().addFeeds(feedList.feedItems,
                            TextUtils.equals(cursor, DEFAULT_CURSOR), requestId);
                }
            }
        }
        return pbResult;
    }

    public PbResult setLikeNotification(boolean status) {
        PbResult result = FeedApi.sendSwitch(status);
        // The cache is written only after the server accepts the change, so a failed switch leaves
        // the stored flag as it was.
        if (result.isSuccess()) {
            AppConfigStore.putBoolean(NOTIFICATION_STATUS_KEY, status);
        }
        return result;
    }

    public void clearFeedCache() {
        FeedCountManager.getInstance().clearFollowUnreadCount();
    }

    public int getPendingCount() {
        return FeedCountManager.getInstance().getFeedCount();
    }

    /**
     * Writes through FeedCountManager.setFeedCount, the same counter getPendingCount reads via
     * getFeedCount.
     */
    public void setFeedScene(int scene) {
        FeedCountManager.getInstance().setFeedCount(scene);
    }

    /**
     * Reads FeedCountManager.getNoticeCount, the same counter setFeedPosition writes through
     * setNoticeCount.
     */
    public int getFeedScene() {
        return FeedCountManager.getInstance().getNoticeCount();
    }

    public void setFeedPosition(int position) {
        FeedCountManager.getInstance().setNoticeCount(position);
    }

}

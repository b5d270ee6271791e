/*
 * Lazily created singleton facade over the feed internals: it forwards counts, sync and audio
 * control to the internal managers, runs network calls through FeedBiz, and mirrors the server's
 * like-notification switch into a local setting. init prepares the feed count, the republish set
 * and audio state.
 */
package com.kwai.sogame.subbus.feed;

import android.text.TextUtils;

import com.kuaishou.im.game.feed.nano.ImGameFeed;
import com.kwai.chat.components.appbiz.kvt.PreferenceKvtBiz;
import com.kwai.chat.components.clogic.async.AsyncTaskManager;
import com.kwai.sogame.combus.data.GlobalPBParseResponse;
import com.kwai.sogame.subbus.feed.biz.FeedBiz;
import com.kwai.sogame.subbus.feed.data.FeedListData;
import com.kwai.sogame.subbus.feed.manager.FeedAudioInternalManager;
import com.kwai.sogame.subbus.feed.manager.FeedFoundentalInternalManager;
import com.kwai.sogame.subbus.feed.manager.FeedPublishInternalManager;

public class FeedManager {
    private static final String PREF_KEY_NOTIFICATION_STATUS = FeedConsts.PREF_KEY_NOTIFICATION_STATUS;

    private static final String TAG = "FeedManager";

    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile FeedManager sInstance;

    public static FeedManager getInstance() {
        if (sInstance == null) {
            synchronized (FeedManager.class) {
                if (sInstance == null) {
                    sInstance = new FeedManager();
                }
            }
        }
        return sInstance;
    }

    private FeedManager() {

    }

    public void init() {
        FeedFoundentalInternalManager.getInstance().initFeedCount();
        FeedPublishInternalManager.getInstance().initRepublishFeedSet();
        FeedAudioInternalManager.getInstance().init();
    }

    /**
     * 语音动弹停止播放
     */
    public void checkStopAudio() {
        // togglePlayPause is called only while audio is playing, so here it pauses rather than
        // starts playback.
        if (FeedAudioInternalManager.getInstance().isPlaying()) {
            FeedAudioInternalManager.getInstance().togglePlayPause();
        }
    }

    /**
     * 语音动弹播放判断
     *
     * @return true则在播放，false则未播放
     */
    public boolean isPlayingAudio() {
        return FeedAudioInternalManager.getInstance().isPlaying();
    }

    /**
     * 异步发起feed聊天上报
     */
    public void reportFeedChat(String feedId, int source) {
        // Runs on the long-task executor so the network report does not block the caller; its
        // outcome is not returned.
        AsyncTaskManager.exeLongTimeConsumingTask(() -> {
            FeedBiz.reportFeedChatRequest(feedId, source);
        });
    }


    /**
     * On a successful FeedSwitchStatusResponse, the server's likeNotification is returned and
     * cached; otherwise the cached value is returned, defaulting to true when nothing was ever
     * stored.
     */
    public boolean getFeedNotificationStatus() {
        GlobalPBParseResponse response = FeedBiz.getFeedNotification();
        boolean result;
        if (response.isSuccess() && response.getPbData() instanceof ImGameFeed.FeedSwitchStatusResponse) {
            result = ((ImGameFeed.FeedSwitchStatusResponse)response.getPbData()).likeNotification;
            PreferenceKvtBiz.setSettingBoolean(PREF_KEY_NOTIFICATION_STATUS, result);
        } else {
            result = PreferenceKvtBiz.getSettingBoolean(PREF_KEY_NOTIFICATION_STATUS, true);
        }
        return result;
    }

    /**
     * 拉取动弹流
     */
    public GlobalPBParseResponse requestProfileList(String pcursor, long userId, int tabType) {
        GlobalPBParseResponse response = FeedBiz.requestProfileList(pcursor, userId);
        // A null, failed or non-FeedListData response is returned unchanged without touching the
        // database.
        if (response != null && response.isSuccess() && response.getData() instanceof FeedListData) {
            FeedListData feedListData = (FeedListData)response.getData();
            // Image feeds get thumbnails added before saving; a cursor of "0" marks the first
            // page, e.g. pcursor "0" passes true to saveDb and any later cursor passes false.
            FeedFoundentalInternalManager.getInstance().addThumbnailForImageFeeds(feedListData.feedItems);
            FeedFoundentalInternalManager.getInstance().saveDb(feedListData.feedItems, TextUtils.equals(pcursor, "0"),
                    tabType);
        }
        return response;
    }

    /**
     * 切换动弹通知状态
     */
    public GlobalPBParseResponse switchFeedNotificationStatus(boolean status) {
        GlobalPBParseResponse response = FeedBiz.switchFeedNotification(status);
        // The local setting changes only after the server accepts the switch, so a failed request
        // leaves the cached status as it was.
        if (response.isSuccess()) {
            PreferenceKvtBiz.setSettingBoolean(PREF_KEY_NOTIFICATION_STATUS, status);
        }
        return response;
    }

    public void syncFeedData() {
        FeedFoundentalInternalManager.getInstance().syncFeedData();
    }

    public int getFeedCount() {
        return FeedFoundentalInternalManager.getInstance().getFeedCount();
    }

    public void setFeedCount(int count) {
        FeedFoundentalInternalManager.getInstance().setFeedCount(count);
    }

    public int getFeedFailedCnt() {
        return FeedFoundentalInternalManager.getInstance().getFeedFailedCnt();
    }

    public void setFeedFailedCount(int count) {
        FeedFoundentalInternalManager.getInstance().setFeedFailedCount(count);
    }

}

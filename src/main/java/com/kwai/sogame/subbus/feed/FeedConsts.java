/*
 * Holds shared string constants for the feed module: command names for feed operations, per-page
 * unique keys that tag feed requests, a key for voice feeds, and the preference key under which
 * FeedManager caches the like-notification switch.
 */
package com.kwai.sogame.subbus.feed;

public class FeedConsts {

    /**
     * Interface fields are implicitly public static final, so these act as constants referenced as
     * FeedConsts.Cmd.X; FEED_PUSH_FOLLOWED_STATUS is the only one with a Push. prefix.
     */
    public interface Cmd {
        String FEED_PUSH_FOLLOWED_STATUS = "Push.Feed.Followed.Status";
        String FEED_FOLLOWED_STATUS = "Feed.Followed.Status";
        String FEED_FOLLOWED_LIST = "Feed.Followed.List";
        String FEED_PUBLISH = "Feed.Publish";
        String FEED_LIKE = "Feed.Like";
        String FEED_SQUARE_LIST = "Feed.Square.List";
        String FEED_CHAT_REPORT = "Feed.Chat.Report";
        String FEED_TOPIC_LIST = "Feed.Topic.List";
        String FEED_CITY_LIST = "Feed.City.List";
        String FEED_CITY_GET = "Feed.City.Get";
        String FEED_DELETE = "Feed.Delete";

        String FEED_PROFILE_LIST = "Feed.Profile.List";
        String FEED_SWITCH = "Feed.Switch";
        String FEED_SWITCH_STATUS = "Feed.Switch.Status";
        String FEED_PROFILE_TOTAL_COUNT = "Feed.Profile.Total.Count";
        String FEED_INFO_GET = "Feed.Info.Get";
    }


    /**
     * feed 各页面业务对应的 uniqueKey
     */
    public static final String REQUEST_PROFILE_SQUARE = "feedRequestProfileSquare";
    public static final String REQUEST_PROFILE_CITY = "feedRequestProfileCity";
    public static final String REQUEST_PROFILE_TOPIC = "feedRequestProfileTopic";
    public static final String REQUEST_PROFILE_NOVELTY = "feedRequestProfileNovelty";
    public static final String REQUEST_PROFILE_USER_PROFILE = "feedRequestProfileUserProfile";
    public static final String REQUEST_PROFILE_MY_PROFILE = "feedRequestProfileMyProfile";
    /**
     * General key with no page suffix; each page-specific REQUEST_PROFILE_* value extends this
     * same prefix.
     */
    public static final String REQUEST_PROFILE = "feedRequestProfile";

    /**
     * 语音动弹的 key
     */
    public static final String UNIQUE_KEY_FEED_AUDIO_PROFILE = "feed_audio_profile";

    /**
     * 通知状态pref key
     */
    public static final String PREF_KEY_NOTIFICATION_STATUS = "pref_key_notification_status";

}

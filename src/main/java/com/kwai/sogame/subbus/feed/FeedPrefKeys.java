/*
 * Holds the feed module's string constants: the dotted command names, grouped in a nested
 * interface, and the keys that feed settings and request profiles are stored under. The class has
 * no behaviour or state. Keeping each literal in one place means changing it here changes every
 * reference to it.
 */
package com.kwai.sogame.subbus.feed;

public class FeedPrefKeys {

    /**
     * Fields declared in an interface are implicitly public, static and final, so each entry is a
     * compile-time constant reached as FeedProtocolNames.name.
     */
    public interface FeedProtocolNames {
        String squareList = "Feed.Square.List";
        String cityList = "Feed.City.List";
        String followedList = "Feed.Followed.List";
        String profileList = "Feed.Profile.List";
        String topicList = "Feed.Topic.List";
        String infoGet = "Feed.Info.Get";
        String like = "Feed.Like";
        String delete = "Feed.Delete";
        String followedStatus = "Feed.Followed.Status";
        String publish = "Feed.Publish";
        String cityGet = "Feed.City.Get";
        /**
         * Only this entry carries the Push prefix, which keeps it distinct from the followedStatus
         * name above even though the rest of the text matches.
         */
        String pushFollowedStatus = "Push.Feed.Followed.Status";
        String switchFeed = "Feed.Switch";
        String switchStatus = "Feed.Switch.Status";
        String chatReport = "Feed.Chat.Report";
        String profileTotalCount = "Feed.Profile.Total.Count";
    }

    public static final String notificationStatusKey = "pref_key_notification_status";

    /**
     * The keys below share the feedRequestProfile prefix and differ only by suffix, so a new key
     * needs a suffix not already used here.
     */
    public static final String requestProfilePref = "feedRequestProfile";
    public static final String requestProfileMyProfile = "feedRequestProfileMyProfile";
    public static final String requestProfileUserProfile = "feedRequestProfileUserProfile";
    public static final String requestProfileSquare = "feedRequestProfileSquare";
    public static final String requestProfileCity = "feedRequestProfileCity";
    public static final String requestProfileTopic = "feedRequestProfileTopic";
    public static final String requestProfileNovelty = "feedRequestProfileNovelty";
    public static final String audioProfileKey = "feed_audio_profile";
}

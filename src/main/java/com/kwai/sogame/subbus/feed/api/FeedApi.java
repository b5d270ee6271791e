/*
 * Static gateway for feed data, made of two halves that share no state. The local half wraps
 * FeedDao: it builds selection strings with bound arguments, turns records into ContentValues for
 * writes, and copies query results into new lists. The network half builds a protobuf request,
 * names a command on a PacketData, and sends it synchronously through KwaiLinkClientManager. The
 * reply goes to PbResult.parsePacket along with the expected data and response classes. Requests
 * that need an id return null without sending anything when the id is missing.
 */
package com.kwai.sogame.subbus.feed.api;

import android.content.ContentValues;
import android.text.TextUtils;


import com.google.protobuf.nano.MessageNano;
import com.kuaishou.im.game.feed.nano.ImGameFeed;
import com.kuaishou.im.nano.ImBasic;
import com.kwai.chat.components.debug.DebugUtils;
import com.kwai.chat.components.log.Logger;
import com.kwai.chat.components.mydao.event.DatabaseChangedEvent;
import com.kwai.chat.components.mydao.MyRecord;
import com.kwai.chat.kwailink.data.PacketData;
import com.kwai.sogame.combus.account.AccountManager;
import com.kwai.sogame.combus.data.PbResult;
import com.kwai.sogame.combus.kwailink.KwaiLinkClientManager;
import com.kwai.sogame.combus.relation.profile.data.GeoLocation;
import com.kwai.sogame.subbus.feed.FeedLogControl;
import com.kwai.sogame.subbus.feed.data.FeedCity;
import com.kwai.sogame.subbus.feed.data.FeedFollowedStatus;
import com.kwai.sogame.subbus.feed.data.FeedItem;
import com.kwai.sogame.subbus.feed.data.FeedList;
import com.kwai.sogame.subbus.feed.data.FeedPublishResult;
import com.kwai.sogame.subbus.feed.db.dao.FeedDao;
import com.kwai.sogame.subbus.feed.db.dataobj.FeedDataObj;
import com.kwai.sogame.subbus.feed.model.FeedItemRecord;

import java.util.ArrayList;
import java.util.List;

public class FeedApi {

    /**
     * Whether a database change event comes from the local feed table.
     */
    public static boolean isFeedChange(DatabaseChangedEvent event) {
        return FeedDao.getInstance().isRelatedDatabaseChangedEvent(event);
    }

    /**
     * 同步方法
     */
    public static int countFeeds(String where) {
        // where is passed straight through as the selection, with null as the second argument.
        return FeedDao.getInstance().count(where, null);
    }

    public static boolean insertRecord(FeedItemRecord record) {
        // The count starts at 0, so a null record returns false without any DAO call.
        int ret = 0;
        if (record != null) {
            // Writes through FeedDao.update and returns true only when it reports a count above
            // zero.
            ret += FeedDao.getInstance().update(new FeedDataObj(record.toContentValues()));
        }
        return ret > 0;
    }

    public static boolean insertRecord(MyRecord record) {
        // Returns FeedDao.insert's own success flag.
        return FeedDao.getInstance().insert(new FeedDataObj(record.toContentValues()));
    }

    public static void saveFeeds(List<FeedItemRecord> feedItems, boolean isFirstPage) {
        // A null or empty list returns without any DAO call.
        if (feedItems != null && !feedItems.isEmpty()) {
            // The array is sized to the list, so index i holds the ContentValues of item i, in
            // list order.
            ContentValues[] values = new ContentValues[feedItems.size()];
            for (int i = 0; i < feedItems.size(); i++) {
                values[i] = feedItems.get(i).toContentValues();
            }
            // The whole batch goes to one bulkInsert call, with isFirstPage passed on.
            FeedDao.getInstance().bulkInsert(values, isFirstPage);
        }
    }

    @SuppressWarnings("unchecked")
    public static void insertFeed(FeedItemRecord record) {
        if (record != null) {
            // A one-element list sends the single record down the same bulkInsert path, with the
            // flag fixed to true.
            List<FeedDataObj> list = new ArrayList<FeedDataObj>(1);
            list.add(new FeedDataObj(record.toContentValues()));
            FeedDao.getInstance().bulkInsert(list, true);
        }
    }

    public static void updateFeed(FeedItemRecord record, boolean needForPaging) {
        if (record != null) {
            // needForPaging is forwarded to the two-argument update. A null record is ignored.
            FeedDao.getInstance().update(new FeedDataObj(record.toContentValues()), needForPaging);
        }
    }

    @SuppressWarnings("unchecked")
    public static boolean deleteFeedByClientSeq(long userId, String clientSeq) {
        // userId and clientSeq are both bound as strings. The result is true when at least one row
        // was removed.
        int ret = FeedDao.getInstance().delete(
                "publishUser=? AND clientSeq=?", new String[] {String.valueOf(userId), clientSeq});
        return ret > 0;
    }

    @SuppressWarnings("unchecked")
    public static boolean deleteFeed(String feedId) {
        // feedId is the single bound argument. The result is true when any row was removed.
        int ret = FeedDao.getInstance().delete(
                "feedId=?", new String[] {feedId});
        return ret > 0;
    }

    public static boolean deleteFeedsByScene(int scene) {
        // Only rows of the given scene that have status 0 are removed. The extra false is
        // forwarded to delete.
        int ret = FeedDao.getInstance().delete(
                "scene=? AND status=? ", new String[] {String.valueOf(scene), String.valueOf(0)}, false);
        return ret > 0;
    }

    public static List<FeedItemRecord> queryFeedsByClientSeq(long userId, String clientSeq) {
        // The DAO result is copied into a new ArrayList typed as FeedItemRecord, so callers can
        // change the list without touching the DAO's list.
        return new ArrayList<FeedItemRecord>(FeedDao.getInstance().query(
                "publishUser=? AND clientSeq=?",
                new String[] {String.valueOf(userId), clientSeq}, null, null, null, null));
    }

    public static List<FeedItemRecord> queryPublishedFeeds(long userId) {
        // Matches every status except 0 for this user, newest clientSeq first.
        return new ArrayList<FeedItemRecord>(FeedDao.getInstance().query(
                "publishUser=? AND status!=?",
                new String[] {String.valueOf(userId), String.valueOf(0)}, null, null, "clientSeq DESC ", ""));
    }

    public static List<FeedItemRecord> queryRecentFailedFeeds(long userId) {
        // The createTime cutoff is now minus 15 * 60 * 1000 = 900000 ms. Only status-2 rows
        // created within the last 15 minutes match.
        return new ArrayList<FeedItemRecord>(FeedDao.getInstance().query(
                "publishUser=? AND status=? AND createTime>?",
                new String[] {
                        String.valueOf(userId),
                        String.valueOf(2),
                        String.valueOf(System.currentTimeMillis() - 15 * 60 * 1000L)
                },
                null, null, "clientSeq DESC ", ""));
    }

    public static List<FeedItemRecord> queryUnpublishedFeeds(long userId) {
        // Matches rows with status 1 only, newest clientSeq first.
        return new ArrayList<FeedItemRecord>(FeedDao.getInstance().query(
                "publishUser=? AND status =? ",
                new String[] {String.valueOf(userId), String.valueOf(1)}, null, null, "clientSeq DESC ", ""));
    }

    public static FeedItemRecord queryFirstPendingFeed(int scene) {
        // Sorted by position descending with limit "1", so the row with the highest position in
        // that scene is picked.
        List<FeedDataObj> records = FeedDao.getInstance().query(
                "status=? AND scene=?",
                new String[] {String.valueOf(0), String.valueOf(scene)}, null, null, "position DESC ", "1");
        // A null or empty result returns null, so callers must check before use.
        if (records != null && records.size() > 0) {
            return records.get(0);
        }
        return null;
    }

    public static List<FeedItemRecord> queryMyFeeds(int limit) {
        // Always uses the current AccountManager user id rather than one passed in by the caller.
        long userId = AccountManager.getInstance().getUserId();
        // The limit is sent as a string, so 20 becomes "20". Rows come newest clientSeq first.
        return new ArrayList<FeedItemRecord>(FeedDao.getInstance().query(
                "publishUser=? ",
                new String[] { String.valueOf(userId) }, null, null, "clientSeq DESC ", String.valueOf(limit)));
    }

    public static PbResult fetchSquareList(String offset, GeoLocation geoLocation, int requestId, boolean broadcastStatus) {
        ImGameFeed.FeedSquareListRequest request = new ImGameFeed.FeedSquareListRequest();
        request.offset = offset;
        // Location is optional. Without it the request carries no geoLocation.
        if (geoLocation != null) {
            request.geoLocation = geoLocation.toProto();
        }
        PacketData packetData = new PacketData();
        packetData.setCommand("Feed.Square.List");
        packetData.setPayload(MessageNano.toByteArray(request));
        // requestId and broadcastStatus are forwarded to parsePacket. The reply is parsed into a
        // FeedList from a FeedListResponse.
        return PbResult.parsePacket(1, KwaiLinkClientManager.getInstance().sendPacketBlocking(packetData, 10000),
                FeedList.class, ImGameFeed.FeedListResponse.class, requestId, broadcastStatus);
    }

    public static PbResult fetchFollowedList(String offset, int requestId, boolean broadcastStatus) {
        ImGameFeed.FeedFollowedListRequest request = new ImGameFeed.FeedFollowedListRequest();
        request.offset = offset;
        PacketData packetData = new PacketData();
        packetData.setCommand("Feed.Followed.List");
        packetData.setPayload(MessageNano.toByteArray(request));
        // Same parsing as the square list, but the request carries only the offset.
        return PbResult.parsePacket(1, KwaiLinkClientManager.getInstance().sendPacketBlocking(packetData, 10000),
                FeedList.class, ImGameFeed.FeedListResponse.class, requestId, broadcastStatus);
    }

    public static PbResult fetchProfileList(String offset, long uid) {
        ImGameFeed.FeedProfileListRequest request = new ImGameFeed.FeedProfileListRequest();
        request.offset = offset;
        // The target user is sent as an ImBasic.User with appId 3 and the given uid.
        ImBasic.User user = new ImBasic.User();
        user.appId = 3;
        user.uid = uid;
        request.user = user;
        PacketData packetData = new PacketData();
        packetData.setCommand("Feed.Profile.List");
        packetData.setPayload(MessageNano.toByteArray(request));
        // This overload passes no requestId or broadcast flag. FeedController.fetchFeedDetail
        // reads the resulting FeedList from getData().
        return PbResult.parsePacket(1, KwaiLinkClientManager.getInstance().sendPacketBlocking(packetData, 10000),
                FeedList.class, ImGameFeed.FeedListResponse.class);
    }

    public static PbResult fetchCityList(String offset, GeoLocation geoLocation, FeedCity city) {
        ImGameFeed.FeedCityListRequest request = new ImGameFeed.FeedCityListRequest();
        request.offset = offset;
        // Location and city are each optional and are set only when non-null.
        if (geoLocation != null) {
            request.geoLocation = geoLocation.toProto();
        }
        if (city != null) {
            request.city = city.toProto();
        }
        PacketData packetData = new PacketData();
        packetData.setCommand("Feed.City.List");
        packetData.setPayload(MessageNano.toByteArray(request));
        return PbResult.parsePacket(1, KwaiLinkClientManager.getInstance().sendPacketBlocking(packetData, 10000),
                FeedList.class, ImGameFeed.FeedListResponse.class);
    }

    public static PbResult fetchTopicList(String offset, String topicId) {
        // A null topicId logs a warning, when debug logging is enabled for the feed key, and
        // returns null without sending.
        if (topicId == null) {
            if (DebugUtils.isDebugEnabled(FeedLogControl.getLogControlKey())) {
                Logger.warn("FeedBiz",
                        "request topic list but topicId is null.");
            }
            return null;
        }
        ImGameFeed.FeedTopicListRequest request = new ImGameFeed.FeedTopicListRequest();
        request.offset = offset;
        request.topicId = topicId;
        PacketData packetData = new PacketData();
        packetData.setCommand("Feed.Topic.List");
        packetData.setPayload(MessageNano.toByteArray(request));
        return PbResult.parsePacket(1, KwaiLinkClientManager.getInstance().sendPacketBlocking(packetData, 10000),
                FeedList.class, ImGameFeed.FeedListResponse.class);
    }

    public static PbResult<FeedItem> fetchFeedInfo(String feedId, int requestId, boolean broadcastStatus) {
        // Same guard as the topic list: a null feedId returns null, so callers must handle a null
        // result.
        if (feedId == null) {
            if (DebugUtils.isDebugEnabled(FeedLogControl.getLogControlKey())) {
                Logger.warn("FeedBiz",
                        "request feedById but feedId is null.");
            }
            return null;
        }
        ImGameFeed.FeedInfoGetRequest request = new ImGameFeed.FeedInfoGetRequest();
        request.feedId = feedId;
        PacketData packetData = new PacketData();
        packetData.setCommand("Feed.Info.Get");
        packetData.setPayload(MessageNano.toByteArray(request));
        // Parsed into a FeedItem from a FeedInfoGetResponse, with requestId and broadcastStatus
        // forwarded.
        return PbResult.parsePacket(1, KwaiLinkClientManager.getInstance().sendPacketBlocking(packetData, 10000),
                FeedItem.class, ImGameFeed.FeedInfoGetResponse.class, requestId, broadcastStatus);
    }

    public static PbResult sendLike(String feedId, boolean isLike, int requestId, boolean broadcastStatus) {
        if (feedId == null) {
            if (DebugUtils.isDebugEnabled(FeedLogControl.getLogControlKey())) {
                Logger.warn("FeedBiz",
                        "sendLike but feedId is null.");
            }
            return null;
        }
        ImGameFeed.FeedLikeRequest request = new ImGameFeed.FeedLikeRequest();
        request.feedId = feedId;
        // isLike is copied into the request's like field.
        request.like = isLike;
        PacketData packetData = new PacketData();
        packetData.setCommand("Feed.Like");
        packetData.setPayload(MessageNano.toByteArray(request));
        // No data class is given, so only the FeedLikeResponse is parsed.
        return PbResult.parsePacket(1, KwaiLinkClientManager.getInstance().sendPacketBlocking(packetData, 10000),
                null, ImGameFeed.FeedLikeResponse.class, requestId, broadcastStatus);
    }

    public static PbResult sendDelete(String feedId, int requestId, boolean broadcastStatus) {
        // A null feedId returns null before any request is built.
        if (feedId == null) {
            if (DebugUtils.isDebugEnabled(FeedLogControl.getLogControlKey())) {
                Logger.warn("FeedBiz",
                        "sendDelete but feedId is null.");
            }
            return null;
        }
        ImGameFeed.FeedDeleteRequest request = new ImGameFeed.FeedDeleteRequest();
        request.feedId = feedId;
        PacketData packetData = new PacketData();
        packetData.setCommand("Feed.Delete");
        packetData.setPayload(MessageNano.toByteArray(request));
        return PbResult.parsePacket(1, KwaiLinkClientManager.getInstance().sendPacketBlocking(packetData, 10000),
                null, ImGameFeed.FeedDeleteResponse.class, requestId, broadcastStatus);
    }

    public static PbResult<FeedFollowedStatus> fetchFollowedStatus() {
        // The request carries no fields.
        ImGameFeed.FeedFollowedStatusRequest request = new ImGameFeed.FeedFollowedStatusRequest();
        PacketData packetData = new PacketData();
        packetData.setCommand("Feed.Followed.Status");
        packetData.setPayload(MessageNano.toByteArray(request));
        return PbResult.parsePacket(1, KwaiLinkClientManager.getInstance().sendPacketBlocking(packetData, 10000),
                FeedFollowedStatus.class, ImGameFeed.FeedFollowedStatusResponse.class);
    }

    /**
     * 同步方法发布
     */
    public static PbResult<FeedPublishResult> publishFeed(FeedItem feedItem) {
        ImGameFeed.FeedPublishRequest request = new ImGameFeed.FeedPublishRequest();
        // toProto is called on feedItem, so feedItem must not be null.
        request.feedItem = feedItem.toProto();
        PacketData packetData = new PacketData();
        packetData.setCommand("Feed.Publish");
        packetData.setPayload(MessageNano.toByteArray(request));
        return PbResult.parsePacket(1, KwaiLinkClientManager.getInstance().sendPacketBlocking(packetData, 10000),
                FeedPublishResult.class, ImGameFeed.FeedPublishResponse.class);
    }

    public static PbResult<FeedCity> fetchCity(GeoLocation geoLocation) {
        ImGameFeed.FeedCityRequest request = new ImGameFeed.FeedCityRequest();
        // geoLocation.toProto() runs without a null check, so unlike the list requests this one
        // requires a location.
        request.geoLocation = geoLocation.toProto();
        PacketData packetData = new PacketData();
        packetData.setCommand("Feed.City.Get");
        packetData.setPayload(MessageNano.toByteArray(request));
        // The extra true argument is forwarded to parsePacket.
        return PbResult.parsePacket(1, KwaiLinkClientManager.getInstance().sendPacketBlocking(packetData, 10000),
                FeedCity.class, ImGameFeed.FeedCityResponse.class, true);
    }

    public static PbResult sendSwitch(boolean isLikeNotificationOpen) {
        ImGameFeed.FeedSwitchRequest request = new ImGameFeed.FeedSwitchRequest();
        // FeedController caches this value only after the call succeeds.
        request.likeNotification = isLikeNotificationOpen;
        PacketData packetData = new PacketData();
        packetData.setCommand("Feed.Switch");
        packetData.setPayload(MessageNano.toByteArray(request));
        return PbResult.parsePacket(1, KwaiLinkClientManager.getInstance().sendPacketBlocking(packetData, 10000),
                null, ImGameFeed.FeedSwitchResponse.class);
    }

    public static PbResult fetchSwitchStatus() {
        ImGameFeed.FeedSwitchStatusRequest request = new ImGameFeed.FeedSwitchStatusRequest();
        PacketData packetData = new PacketData();
        packetData.setCommand("Feed.Switch.Status");
        packetData.setPayload(MessageNano.toByteArray(request));
        // Sent with 5000 instead of the 10000 the list requests use. FeedController reads the
        // FeedSwitchStatusResponse from getExtra().
        return PbResult.parsePacket(1, KwaiLinkClientManager.getInstance().sendPacketBlocking(packetData, 5000),
                null, ImGameFeed.FeedSwitchStatusResponse.class);
    }

    public static PbResult sendChatReport(String feedId, int fromPage) {
        PbResult result = null;
        // A null or empty feedId returns null without sending.
        if (TextUtils.isEmpty(feedId)) {
            return result;
        }

        ImGameFeed.FeedChatReportRequest request = new ImGameFeed.FeedChatReportRequest();
        request.feedId = feedId;
        // fromPage is passed through as is.
        request.fromPage = fromPage;
        PacketData packetData = new PacketData();
        packetData.setCommand("Feed.Chat.Report");
        packetData.setPayload(MessageNano.toByteArray(request));
        result = PbResult.parsePacket(
                1,
                KwaiLinkClientManager.getInstance().sendPacketBlocking(packetData, 5000),
                null,
                ImGameFeed.FeedChatReportResponse.class);
        return result;
    }

    public static PbResult fetchProfileTotalCount(long uid, boolean countPublicOnly) {
        ImGameFeed.FeedProfileTotalCountRequest request = new ImGameFeed.FeedProfileTotalCountRequest();
        ImBasic.User user = new ImBasic.User();
        // The target user again uses appId 3 with the given uid.
        user.appId = 3;
        user.uid = uid;
        request.targetUser = user;
        // countPublicOnly is copied into the request unchanged.
        request.countPublicOnly = countPublicOnly;
        PacketData packetData = new PacketData();
        packetData.setCommand("Feed.Profile.Total.Count");
        packetData.setPayload(MessageNano.toByteArray(request));
        return PbResult.parsePacket(1, KwaiLinkClientManager.getInstance().sendPacketBlocking(packetData, 5000),
                null, ImGameFeed.FeedProfileTotalCountResponse.class);
    }
}

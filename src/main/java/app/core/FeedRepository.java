/*
 * Wraps the local feed table and the feed requests sent to the server. The local half passes
 * selection strings with ? placeholders and stringified arguments to the FeedDao singleton, then
 * copies query results into new ArrayLists. Each remote method fills a protobuf nano request and
 * serializes it into a PacketData under a topic string. It then waits for the link manager's
 * sendSyncRaw with a timeout of 10000 or 5000 and hands the reply to PbResult.parsePacket with the
 * class to parse into. Guarded remote methods return null without sending when their id is
 * missing, so callers must handle a null result as well as a failed PbResult.
 */
package app.core;

import com.kwai.sogame.subbus.feed.model.FeedItemRecord;
import com.kwai.chat.components.mydao.MyRecord;

import android.content.ContentValues;
import android.text.TextUtils;

import com.google.protobuf.nano.MessageNano;
import com.kuaishou.im.game.feed.nano.ImGameFeed;
import com.kuaishou.im.nano.ImBasic;
import com.kwai.chat.components.mylogger.Logger;
import com.kwai.chat.components.mylogger.TraceFlagRegistry;
import com.kwai.chat.kwailink.data.PacketData;
import com.kwai.sogame.combus.data.PbResult;
import com.kwai.sogame.combus.kwailink.KwaiLinkManager;
import com.kwai.sogame.subbus.feed.FeedLogControl;
import com.kwai.sogame.subbus.feed.data.FeedCity;
import com.kwai.sogame.subbus.feed.data.FeedFollowedStatus;
import com.kwai.sogame.subbus.feed.data.FeedItem;
import com.kwai.sogame.subbus.feed.data.FeedList;
import com.kwai.sogame.subbus.feed.data.FeedPublishResult;
import com.kwai.sogame.subbus.feed.data.GeoLocation;

import com.kwai.sogame.subbus.feed.db.dao.FeedDao;
import com.kwai.sogame.subbus.feed.db.dataobj.FeedDataObj;

import java.util.ArrayList;
import java.util.List;

public class FeedRepository {

    /**
     * Log tag used by the null-id warnings below.
     */
    private static final String TAG = "FeedBiz";

    /**
     * Returns whatever getColumnIndex yields for the feed id, unchanged.
     */
    public static int countByFeedId(String feedId) {
        return FeedDao.getInstance().getColumnIndex(feedId);
    }

    /**
     * The _id!=0 selection matches every row with a nonzero _id. The ArrayList copy gives the
     * caller its own list.
     */
    private static List<FeedItemRecord> queryAllFeeds() {
        return new ArrayList<FeedItemRecord>(FeedDao.getInstance().query("_id!=0",
                null, null, null, null, null));
    }

    /**
     * Answers by running an update with the record's content values, and reports true only if at
     * least one row changed. A null record skips the database and yields false.
     */
    public static boolean hasFeed(FeedItemRecord rec) {
        int count = 0;
        if (rec != null) {
            count += FeedDao.getInstance().update(new FeedDataObj(rec.toContentValues()));
        }
        return count > 0;
    }

    /**
     * Null or empty input returns before touching the DAO. Otherwise every record becomes one
     * ContentValues entry in list order, all sent in a single bulkInsert call with notify passed
     * through.
     */
    public static void saveFeeds(List<FeedItemRecord> recList, boolean notify) {
        if (recList == null || recList.isEmpty()) {
            return;
        }
        ContentValues[] values = new ContentValues[recList.size()];
        for (int i = 0; i < recList.size(); i++) {
            values[i] = recList.get(i).toContentValues();
        }
        FeedDao.getInstance().bulkInsert(values, notify);
    }

    public static void insertFeed(FeedItemRecord item) {
        if (item != null) {
            // A one-element FeedDataObj list goes through the list form of bulkInsert, always with
            // notify set to true.
            List<FeedDataObj> records = new ArrayList<>(1);
            records.add(new FeedDataObj(item.toContentValues()));
            FeedDao.getInstance().bulkInsert(records, true);
        }
    }

    public static void upsertFeed(FeedItemRecord item, boolean asNewFeed) {
        if (item != null) {
            // asNewFeed is forwarded unchanged to the DAO's update, and a null item does nothing.
            FeedDao.getInstance().update(new FeedDataObj(item.toContentValues()), asNewFeed);
        }
    }

    public static boolean existsByClientSeq(long publishUser, String clientSeq) {
        // publishUser is matched as its decimal string, so 42 is sent as "42".
        return FeedDao.getInstance().count("publishUser=? AND clientSeq=?",
                new String[]{String.valueOf(publishUser), clientSeq}) > 0;
    }

    public static boolean existsFeedId(String feedId) {
        return FeedDao.getInstance().count("feedId=?",
                new String[]{feedId}) > 0;
    }

    /**
     * 判断场景是否有Pending
     *
     * @return 有Pending话题 {@code true}，未Pending {@code false}
     */
    public static boolean hasPendingInScene(int scene) {
        // Status 0 is what the Javadoc above treats as pending, and the count is only compared
        // against zero.
        return FeedDao.getInstance().count("scene=? AND status=? ",
                new String[]{String.valueOf(scene), String.valueOf(0)}) > 0;
    }

    public static List<FeedItemRecord> queryByFeedId(String feedId) {
        List<FeedItemRecord> list =
                new ArrayList<FeedItemRecord>(FeedDao.getInstance().query("feedId=?",
                        new String[]{feedId},
                        null, null, null, null));
        // Returns null rather than an empty list when nothing matches, unlike the list queries
        // below, so callers must null-check.
        if (list == null || list.isEmpty()) {
            return null;
        }
        return list;
    }

    public static List<FeedItemRecord> queryByUserAndClientSeq(long publishUser, String clientSeq) {
        List<FeedItemRecord> list =
                new ArrayList<FeedItemRecord>(FeedDao.getInstance().query("publishUser=? AND clientSeq=?",
                        new String[]{String.valueOf(publishUser), clientSeq},
                        null, null, null, null));
        // May be empty but is never null.
        return list;
    }

    /**
     * Selects every status other than 0 for the user, newest clientSeq first.
     */
    public static List<FeedItemRecord> queryFailedByUser(long publishUser) {
        List<FeedItemRecord> list =
                new ArrayList<FeedItemRecord>(FeedDao.getInstance().query("publishUser=? AND status!=?",
                        new String[]{String.valueOf(publishUser), String.valueOf(0)},
                        null,null, "clientSeq DESC ", ""));
        return list;
    }

    /**
     * 查询过期（15分钟）的草稿
     */
    public static List<FeedItemRecord> queryExpiredDraftsByUser(long publishUser) {
        // The cutoff is now minus 15*60*1000 = 900000 ms. With currentTimeMillis at 1,000,900,000,
        // only status-2 rows whose createTime is below 1,000,000,000 match, which requires
        // createTime to be stored in epoch milliseconds.
        List<FeedItemRecord> list =
                new ArrayList<FeedItemRecord>(FeedDao.getInstance().query(
                        "publishUser=? AND status=? AND createTime<?",
                        new String[]{String.valueOf(publishUser), String.valueOf(2),
                                String.valueOf(System.currentTimeMillis() - 15 * 60 * 1000)},
                        null,null, "clientSeq DESC ", ""));
        return list;
    }

    public static List<FeedItemRecord> queryPublishedByUser(long publishUser) {
        // Only status-1 rows for the user, newest clientSeq first.
        List<FeedItemRecord> list =
                new ArrayList<FeedItemRecord>(FeedDao.getInstance().query("publishUser=? AND status =? ",
                        new String[]{String.valueOf(publishUser), String.valueOf(1)},
                        null,null, "clientSeq DESC ", ""));
        return list;
    }

    public static FeedItemRecord queryFirstPendingByScene(int scene) {
        String where = "status=? AND scene=?";
        String sortOrder = "position DESC ";
        String limit = "1";

        // Limit 1 with position DESC yields the status-0 row of the scene with the highest
        // position, or null when none exists.
        List<FeedItemRecord> list =
                new ArrayList<FeedItemRecord>(FeedDao.getInstance().query(where, new String[]{String.valueOf(0),
                        String.valueOf(scene)}, null,null, sortOrder, limit));
        if (list != null && list.size() > 0) {
            return list.get(0);
        }
        return null;
    }

    /**
     * 查询当前用户最新发送的count条动态
     */
    public static List<FeedItemRecord> queryMyRecent(int count) {
        // The current user comes from AccountManager2, and count becomes the limit. For example,
        // count 5 returns at most the five rows with the largest clientSeq.
        long uid = AccountManager2.getInstance().getUserId();
        String where = "publishUser=? ";
        String sortOrder = "clientSeq DESC ";
        String limit = String.valueOf(count);

        List<FeedItemRecord> list =
                new ArrayList<FeedItemRecord>(FeedDao.getInstance().query(where, new String[]{String.valueOf(uid)}, null,null, sortOrder, limit));
        return list;
    }

    /**
     * 获取广场动态
     * @param offset                feed流offset
     * @param geoLocation           地址信息
     * @param errTipRes             错误提示
     */
    public static PbResult fetchSquareList(String offset, GeoLocation geoLocation,
            int errTipRes, boolean handleResponse) {
        ImGameFeed.FeedSquareListRequest request = new ImGameFeed.FeedSquareListRequest();
        // offset is copied into the request as given. geoLocation is optional and left unset when
        // null.
        request.offset = offset;
        if (geoLocation != null) {
            request.geoLocation = geoLocation.toProto();
        }
        PacketData data = new PacketData();
        data.setTopic("Feed.Square.List");
        data.setPayload(MessageNano.toByteArray(request));
        // errTipRes and handleResponse are forwarded to parsePacket, whereas the profile, city and
        // topic lists use the shorter overload without them.
        return PbResult.parsePacket(1, KwaiLinkManager.getInstance().sendSyncRaw(data, 10000),
                FeedList.class, ImGameFeed.FeedListResponse.class, errTipRes, handleResponse);
    }

    /**
     * 获取关注动态
     * @param offset                feed流offset
     * @param errTipRes             错误提示
     */
    public static PbResult fetchFollowedList(String offset, int errTipRes, boolean handleResponse) {
        ImGameFeed.FeedFollowedListRequest request = new ImGameFeed.FeedFollowedListRequest();
        request.offset = offset;
        PacketData data = new PacketData();
        data.setTopic("Feed.Followed.List");
        data.setPayload(MessageNano.toByteArray(request));
        return PbResult.parsePacket(1, KwaiLinkManager.getInstance().sendSyncRaw(data, 10000),
                FeedList.class, ImGameFeed.FeedListResponse.class, errTipRes, handleResponse);
    }

    /***
     * 获取用户主页动态
     * @param offset                feed流offset
     * @param uid                   用户ID
     */
    public static PbResult fetchProfileList(String offset, long uid) {
        ImGameFeed.FeedProfileListRequest request = new ImGameFeed.FeedProfileListRequest();
        request.offset = offset;
        ImBasic.User user = new ImBasic.User();
        // The same fixed appId is set when building the user in fetchProfileTotalCount.
        user.appId = 3;
        user.uid = uid;
        request.user = user;
        PacketData data = new PacketData();
        data.setTopic("Feed.Profile.List");
        data.setPayload(MessageNano.toByteArray(request));
        return PbResult.parsePacket(1, KwaiLinkManager.getInstance().sendSyncRaw(data, 10000),
                FeedList.class, ImGameFeed.FeedListResponse.class);
    }

    /**
     * 获取同城动态
     * @param offset                feed流offset
     * @param geo                   地址信息
     * @param cityInfo              城市信息
     */
    public static PbResult fetchCityList(String offset, GeoLocation geo, FeedCity cityInfo) {
        ImGameFeed.FeedCityListRequest request = new ImGameFeed.FeedCityListRequest();
        request.offset = offset;
        if (geo != null) {
            request.geoLocation = geo.toProto();
        }
        // Location and city are optional and set independently of each other.
        if (cityInfo != null) {
            request.city = cityInfo.toProto();
        }
        PacketData data = new PacketData();
        data.setTopic("Feed.City.List");
        data.setPayload(MessageNano.toByteArray(request));
        return PbResult.parsePacket(1, KwaiLinkManager.getInstance().sendSyncRaw(data, 10000),
                FeedList.class, ImGameFeed.FeedListResponse.class);
    }

    /**
     * 获取话题帖子列表
     * @param offset                feed流offset
     * @param topicId               话题ID
     */
    public static PbResult fetchTopicList(String offset, String topicId) {
        // Only a null topicId is rejected, so an empty one is still sent. The warning is logged
        // just when tracing is enabled for the feed log key, and no request goes out.
        if (topicId == null) {
            if (TraceFlagRegistry.isTraceEnabled(FeedLogControl.getLogControlKey())) {
                Logger.warn(TAG, "request topic list but topicId is null.");
            }
            return null;
        }
        ImGameFeed.FeedTopicListRequest request = new ImGameFeed.FeedTopicListRequest();
        request.offset = offset;
        request.topicId = topicId;
        PacketData data = new PacketData();
        data.setTopic("Feed.Topic.List");
        data.setPayload(MessageNano.toByteArray(request));
        return PbResult.parsePacket(1, KwaiLinkManager.getInstance().sendSyncRaw(data, 10000),
                FeedList.class, ImGameFeed.FeedListResponse.class);
    }

    public static PbResult<FeedItem> fetchFeedInfo(String feedId, int errTipRes, boolean handleResponse) {
        // Same null guard as fetchTopicList. The reply is parsed into a FeedItem.
        if (feedId == null) {
            if (TraceFlagRegistry.isTraceEnabled(FeedLogControl.getLogControlKey())) {
                Logger.warn(TAG, "request feedById but feedId is null.");
            }
            return null;
        }
        ImGameFeed.FeedInfoGetRequest request = new ImGameFeed.FeedInfoGetRequest();
        request.feedId = feedId;
        PacketData data = new PacketData();
        data.setTopic("Feed.Info.Get");
        data.setPayload(MessageNano.toByteArray(request));
        return PbResult.parsePacket(1, KwaiLinkManager.getInstance().sendSyncRaw(data, 10000),
                FeedItem.class,
                ImGameFeed.FeedInfoGetResponse.class, errTipRes, handleResponse);
    }

    /**
     * 点赞、取消赞
     *
     * @param isLike        点赞 {@code true}，取消赞 {@code false}
     * @param errTipRes     错误提示
     */
    public static PbResult sendLike(String feedId, boolean isLike, int errTipRes, boolean handleResponse) {
        if (feedId == null) {
            if (TraceFlagRegistry.isTraceEnabled(FeedLogControl.getLogControlKey())) {
                Logger.warn(TAG, "sendLike but feedId is null.");
            }
            return null;
        }
        ImGameFeed.FeedLikeRequest request = new ImGameFeed.FeedLikeRequest();
        request.feedId = feedId;
        // Per the Javadoc, true asks for a like and false removes it.
        request.like = isLike;
        PacketData data = new PacketData();
        data.setTopic("Feed.Like");
        data.setPayload(MessageNano.toByteArray(request));
        // No data class is given for this reply, unlike the list and info calls.
        return PbResult.parsePacket(1, KwaiLinkManager.getInstance().sendSyncRaw(data, 10000),
                null, ImGameFeed.FeedLikeResponse.class, errTipRes, handleResponse);
    }

    /**
     * 删除动态
     *
     * @param errTipRes     错误提示
     */
    public static PbResult sendDelete(String feedId, int errTipRes, boolean handleResponse) {
        if (feedId == null) {
            if (TraceFlagRegistry.isTraceEnabled(FeedLogControl.getLogControlKey())) {
                Logger.warn(TAG, "sendDelete but feedId is null.");
            }
            return null;
        }
        ImGameFeed.FeedDeleteRequest request = new ImGameFeed.FeedDeleteRequest();
        request.feedId = feedId;
        PacketData data = new PacketData();
        data.setTopic("Feed.Delete");
        data.setPayload(MessageNano.toByteArray(request));
        return PbResult.parsePacket(1, KwaiLinkManager.getInstance().sendSyncRaw(data, 10000),
                null, ImGameFeed.FeedDeleteResponse.class, errTipRes, handleResponse);
    }

    /**
     * 拉取关注状态
     */
    public static PbResult<FeedFollowedStatus> fetchFollowedStatus() {
        // The request carries no fields, and the reply is parsed into FeedFollowedStatus.
        ImGameFeed.FeedFollowedStatusRequest request = new ImGameFeed.FeedFollowedStatusRequest();
        PacketData data = new PacketData();
        data.setTopic("Feed.Followed.Status");
        data.setPayload(MessageNano.toByteArray(request));
        return PbResult.parsePacket(1, KwaiLinkManager.getInstance().sendSyncRaw(data, 10000),
                FeedFollowedStatus.class, ImGameFeed.FeedFollowedStatusResponse.class);
    }

    /**
     * 发布动态
     *
     * @param item 待发布的动态数据
     */
    public static PbResult<FeedPublishResult> publishFeed(FeedItem item) {
        ImGameFeed.FeedPublishRequest request = new ImGameFeed.FeedPublishRequest();
        // item must not be null, since toProto is called on it without a check.
        request.feedItem = item.toProto();
        PacketData data = new PacketData();
        data.setTopic("Feed.Publish");
        data.setPayload(MessageNano.toByteArray(request));
        return PbResult.parsePacket(1, KwaiLinkManager.getInstance().sendSyncRaw(data, 10000),
                FeedPublishResult.class, ImGameFeed.FeedPublishResponse.class);
    }

    /**
     * 获取城市信息
     * @param geoLocation           经纬度信息
     */
    public static PbResult<FeedCity> fetchCity(GeoLocation geoLocation) {
        ImGameFeed.FeedCityRequest request = new ImGameFeed.FeedCityRequest();
        // geoLocation must not be null for the same reason. Unlike in the list calls, it is not
        // optional here.
        request.geoLocation = geoLocation.toProto();
        PacketData data = new PacketData();
        data.setTopic("Feed.City.Get");
        data.setPayload(MessageNano.toByteArray(request));
        return PbResult.parsePacket(1, KwaiLinkManager.getInstance().sendSyncRaw(data, 10000),
                FeedCity.class, ImGameFeed.FeedCityResponse.class, true);
    }

    /**
     * 本地保存data
     */
    public static boolean saveItem(MyRecord record) {
        // Accepts any MyRecord, not only feed records, and returns the DAO's insert result
        // directly.
        return FeedDao.getInstance().insert(new FeedDataObj(record.toContentValues()));
    }

    /**
     * 点赞推送开关
     * @param likeNotification 打开、关闭开关
     */
    public static PbResult switchLikeNotification(boolean likeNotification) {
        ImGameFeed.FeedSwitchRequest request = new ImGameFeed.FeedSwitchRequest();
        request.likeNotification = likeNotification;
        PacketData data = new PacketData();
        data.setTopic("Feed.Switch");
        data.setPayload(MessageNano.toByteArray(request));
        return PbResult.parsePacket(1, KwaiLinkManager.getInstance().sendSyncRaw(data, 10000),
                null, ImGameFeed.FeedSwitchResponse.class);
    }

    /**
     * 点赞推送开关状态
     */
    public static PbResult fetchSwitchStatus() {
        ImGameFeed.FeedSwitchStatusRequest request = new ImGameFeed.FeedSwitchStatusRequest();
        PacketData data = new PacketData();
        data.setTopic("Feed.Switch.Status");
        data.setPayload(MessageNano.toByteArray(request));
        // This call and the two below use a 5000 timeout instead of 10000.
        return PbResult.parsePacket(1, KwaiLinkManager.getInstance().sendSyncRaw(data, 5000),
                null, ImGameFeed.FeedSwitchStatusResponse.class);
    }

    /**
     * 上报聊天动作
     */
    public static PbResult reportChat(String feedId, int fromPage) {
        // TextUtils.isEmpty rejects both null and empty ids here, whereas the other guards test
        // only for null.
        if (TextUtils.isEmpty(feedId)) {
            return null;
        }
        ImGameFeed.FeedChatReportRequest request = new ImGameFeed.FeedChatReportRequest();
        request.feedId = feedId;
        request.fromPage = fromPage;
        PacketData data = new PacketData();
        data.setTopic("Feed.Chat.Report");
        data.setPayload(MessageNano.toByteArray(request));
        return PbResult.parsePacket(1, KwaiLinkManager.getInstance().sendSyncRaw(data, 5000),
                null, ImGameFeed.FeedChatReportResponse.class);
    }

    /**
     * 获取用户Profile页Feed总数
     */
    public static PbResult fetchProfileTotalCount(long targetUid, boolean countPublicOnly) {
        ImGameFeed.FeedProfileTotalCountRequest request = new ImGameFeed.FeedProfileTotalCountRequest();
        ImBasic.User user = new ImBasic.User();
        // Same fixed appId as in fetchProfileList. countPublicOnly is sent as given.
        user.appId = 3;
        user.uid = targetUid;
        request.targetUser = user;
        request.countPublicOnly = countPublicOnly;
        PacketData data = new PacketData();
        data.setTopic("Feed.Profile.Total.Count");
        data.setPayload(MessageNano.toByteArray(request));
        return PbResult.parsePacket(1, KwaiLinkManager.getInstance().sendSyncRaw(data, 5000),
                null, ImGameFeed.FeedProfileTotalCountResponse.class);
    }
}

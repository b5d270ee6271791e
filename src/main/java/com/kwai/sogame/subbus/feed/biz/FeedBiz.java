/*
 * Static helpers for the feed feature that do two jobs: reading and writing cached feed rows
 * through the FeedDao singleton, and calling the server. Every server method follows the same
 * path: fill an ImGameFeed nano request, serialize it into a PacketData under a command string,
 * send it with sendPacketSync and a 10 or 5 second timeout, then hand the reply and the target
 * data class to GlobalPBParseResponse.processPacket. Local queries filter on a numeric status
 * column: 0 marks normal rows, 1 is what getPublishingFeed selects and 2 is what getFailedFeed
 * selects. The class keeps no fields of its own besides the log tag.
 */
package com.kwai.sogame.subbus.feed.biz;

import android.content.ContentValues;
import android.text.TextUtils;

import com.google.protobuf.nano.MessageNano;
import com.kuaishou.im.game.feed.nano.ImGameFeed;
import com.kuaishou.im.nano.ImBasic;
import com.kwai.chat.components.mydao.event.DatabaseChangedEvent;
import com.kwai.chat.components.mylogger.LogLevelControlManager;
import com.kwai.chat.components.mylogger.MyLog;
import com.kwai.chat.kwailink.data.PacketData;
import com.kwai.sogame.combus.account.MyAccountManager;
import com.kwai.sogame.combus.data.GlobalPBParseResponse;
import com.kwai.sogame.combus.kwailink.KwaiLinkClientManager;
import com.kwai.sogame.combus.relation.profile.data.GeoLocation;
import com.kwai.sogame.subbus.feed.FeedLogLevelControl;
import com.kwai.sogame.subbus.feed.data.FeedCity;
import com.kwai.sogame.subbus.feed.data.FeedFollowedStatus;
import com.kwai.sogame.subbus.feed.data.FeedItem;
import com.kwai.sogame.subbus.feed.data.FeedListData;
import com.kwai.sogame.subbus.feed.data.FeedPublishResponseData;
import com.kwai.sogame.subbus.feed.db.dao.FeedDao;
import com.kwai.sogame.subbus.feed.db.dataobj.FeedDataObj;

import java.util.ArrayList;
import java.util.List;

/**
 * Only static methods, so callers use it without creating instances; any shared state lives in the
 * FeedDao and KwaiLinkClientManager singletons.
 */
public class FeedBiz {

    private static final String TAG = "FeedBiz";

    /**
     * Asks the DAO's database helper for the column's index, so results match whatever schema
     * FeedDao is using.
     */
    public static int getColumnIndex(String columnName){
        return FeedDao.getInstance().getDatabaseHelper().getColumnIndex(columnName);
    }

    /**
     * Selects every row whose _id is not zero, with no ordering and no limit.
     */
    private static List<FeedDataObj> getAllFeed(){
        return FeedDao.getInstance().queryList("_id!=0", null, null, null, null, null);
    }
    /**
     * A null feed skips the DAO and returns false; otherwise true only when the DAO reports at
     * least one row changed.
     */
    public static boolean updateFeed(FeedDataObj feed) {
        int count = 0;
        if (feed != null) {
            count += FeedDao.getInstance().update(feed);
        }
        return count > 0;
    }
    /**
     * A null or empty list returns before touching the DAO. Each feed is converted in list order,
     * so contentValues[i] matches feeds.get(i), and replaceOnConflict is passed through unchanged.
     */
    public static void bulkInsertFeed(List<FeedDataObj> feeds, boolean replaceOnConflict) {
        if (feeds == null || feeds.isEmpty()) return;

        ContentValues[] contentValues = new ContentValues[feeds.size()];
        for(int i=0; i<feeds.size(); i++) {
            FeedDataObj feed = feeds.get(i);
            contentValues[i] = feed.toContentValues();
        }

        FeedDao.getInstance().bulkInsert(contentValues, replaceOnConflict);
    }
    /**
     * Wraps the single feed in a one-element list and uses the list overload of bulkInsert with
     * true, so a single insert always asks to replace on conflict; null is silently ignored.
     */
    public static void insertFeed(FeedDataObj feed) {
        if (feed != null) {
            List<FeedDataObj> list = new ArrayList<FeedDataObj>(1);
            list.add(feed);
            FeedDao.getInstance().bulkInsert(list, true);
        }
    }
    /**
     * Overload that forwards notifyAll to the DAO and returns nothing, so callers cannot tell from
     * it whether a row was changed.
     */
    public static void updateFeed(FeedDataObj feed,boolean notifyAll) {
        if (feed != null) {
            FeedDao.getInstance().update(feed,notifyAll);
        }
    }
    /**
     * Matches rows on both publisher and client sequence; the uid is bound as its decimal text, so
     * uid 42 becomes "42". Returns true if at least one row was removed.
     */
    public static boolean deleteFeedFromDB(long uid, String clientSeq){
        String where = "publishUser=? AND clientSeq=?";
        String[] args = {String.valueOf(uid),clientSeq};
        return FeedDao.getInstance().delete(where, args) > 0;
    }
    /**
     * Deletes every cached row with this server feed id, returning true if any existed.
     */
    public static boolean deleteFeedFromDB(String feedId){
        String where = "feedId=?";
        String[] args = {feedId};
        return FeedDao.getInstance().delete(where, args) > 0;
    }
    // 删除某场景下已缓存的正常状态动态
    public static boolean deleteCachedFeedFromDb(int scene){
        // Removes only status 0 rows in the given scene, so rows in other states survive; for
        // scene 3 the bound args are {"3", "0"}. The third argument false is handed to this delete
        // overload as is.
        String where = "scene=? AND status=? ";
        String[] args = {String.valueOf(scene),String.valueOf(0)};
        return FeedDao.getInstance().delete(where, args , false) > 0;
    }
    /**
     * Returns null rather than an empty list when nothing matches, so callers must null-check
     * before iterating.
     */
    public static List<FeedDataObj> getFeedById(String feedId){
        String where = "feedId=?";
        String[] args = {feedId};
        List<FeedDataObj> list = FeedDao.getInstance().queryList(where, args, null, null, null, null);
        if ( list != null && !list.isEmpty() ) {
            return list;
        }
        return null;
    }
    /**
     * Unlike getFeedById, returns the DAO result directly, so an empty result is not turned into
     * null.
     */
    public static List<FeedDataObj> getFeedsBySeq(long uid, String clientSeq) {
        return FeedDao.getInstance().queryList("publishUser=? AND clientSeq=?", new String[] {String.valueOf(uid),clientSeq}, null, null, null, null);
    }
    public static List<FeedDataObj> getUnsuccessFeed(long uid){
        // 获取本地状态非正常的动态
        String where = "publishUser=? AND status!=?";
        // Any status other than 0 qualifies, which includes both the status 1 and status 2 rows
        // that the next two methods pick out separately.
        String[] args = {String.valueOf(uid),String.valueOf(0)};
        // Newest client sequence first; an empty string is passed as the limit argument.
        return FeedDao.getInstance().queryList(where,args,null,null,"clientSeq DESC ","");
    }
    public static List<FeedDataObj> getFailedFeed(long uid){
        // Only status 2 rows created before now minus 900000 ms are returned. If now is
        // 1,000,900,000, the cutoff is 1,000,000,000, so a row created at 1,000,100,000 is left
        // out until 15 minutes after its creation.
        String where = "publishUser=? AND status=? AND createTime<?";
        // 15分钟
        String[] args = {String.valueOf(uid),String.valueOf(2),
                String.valueOf(System.currentTimeMillis() - 900000)};
        return FeedDao.getInstance().queryList(where,args,null,null,"clientSeq DESC ","");
    }
    /**
     * Status 1 rows for this publisher, newest client sequence first.
     */
    public static List<FeedDataObj> getPublishingFeed(long uid) {
        String where = "publishUser=? AND status =? ";
        String[] args = {String.valueOf(uid),String.valueOf(1)};
        return FeedDao.getInstance().queryList(where, args, null, null, "clientSeq DESC ", "");
    }
    /**
     * Picks the single normal row with the highest position in the scene by sorting descending
     * with limit "1"; returns null when the scene has no such row.
     */
    public static FeedDataObj getLastFeed(int scene){
        String where = "status=? AND scene=?";
        String[] selects = new String[] {String.valueOf(0),String.valueOf(scene)};
        List<FeedDataObj> list = FeedDao.getInstance().queryList(where, selects, null, null, "position DESC ", "1");
        if(list != null && list.size() >0) {
            return list.get(0);
        }
        return null;
    }
    /**
     * Uses the current account's id and ignores status, so unsent rows are included; a limit of 20
     * becomes the text "20".
     */
    public static List<FeedDataObj> getMyPublishedFeed(int limit){
        long uid = MyAccountManager.getInstance().getUserId();
        String where = "publishUser=? ";
        String[] selects = new String[] {String.valueOf(uid)};
        return FeedDao.getInstance().queryList(where,selects,null,null,"clientSeq DESC ",String.valueOf(limit));
    }
    /**
     * Offset is passed through unchanged as the paging cursor from the previous response. Location
     * is optional and left unset in the request when null. tag and isSync are only forwarded to
     * processPacket.
     */
    public static GlobalPBParseResponse getSquareListFromServer(final String offset, final GeoLocation geoLocation, int tag, boolean isSync) {
        ImGameFeed.FeedSquareListRequest request = new ImGameFeed.FeedSquareListRequest();
        request.offset = offset;
        if (geoLocation != null) {
            request.geoLocation = geoLocation.toProto();
        }
        PacketData packet = new PacketData();
        packet.setCommand("Feed.Square.List");
        packet.setData(MessageNano.toByteArray(request));
        // The reply from sendPacketSync is passed to processPacket as is, with FeedListData as the
        // data class and FeedListResponse as the protobuf type.
        PacketData responseData = KwaiLinkClientManager.getInstance().sendPacketSync(packet, 10 * 1000);
        GlobalPBParseResponse response = GlobalPBParseResponse.processPacket(1, responseData, FeedListData.class, ImGameFeed.FeedListResponse.class, tag, isSync);
        return response;
    }

    /**
     * Same flow as the square list but with no location, and it sends the Feed.Followed.List
     * command.
     */
    public static GlobalPBParseResponse getNoveltyListFromServer(final String offset, int tag, boolean isSync) {
        ImGameFeed.FeedFollowedListRequest request = new ImGameFeed.FeedFollowedListRequest();
        request.offset = offset;
        PacketData packet = new PacketData();
        packet.setCommand("Feed.Followed.List");
        packet.setData(MessageNano.toByteArray(request));

        PacketData responseData = KwaiLinkClientManager.getInstance().sendPacketSync(packet, 10 * 1000);
        GlobalPBParseResponse response = GlobalPBParseResponse.processPacket(1, responseData, FeedListData.class, ImGameFeed.FeedListResponse.class, tag,isSync);
        return response;
    }

    /**
     * Builds an ImBasic.User for the target with appId fixed at 3, the same value
     * getFeedProfileCount uses. It calls the processPacket overload without tag or isSync.
     */
    public static GlobalPBParseResponse requestProfileList(final String offset, long userId) {
        ImGameFeed.FeedProfileListRequest request = new ImGameFeed.FeedProfileListRequest();
        request.offset = offset;
        ImBasic.User user = new ImBasic.User();
        user.appId = 3;
        user.uid = userId;
        request.user = user;
        PacketData packet = new PacketData();
        packet.setCommand("Feed.Profile.List");
        packet.setData(MessageNano.toByteArray(request));
        PacketData responseData = KwaiLinkClientManager.getInstance().sendPacketSync(packet, 10 * 1000);
        GlobalPBParseResponse response = GlobalPBParseResponse.processPacket(1, responseData, FeedListData.class, ImGameFeed.FeedListResponse.class);
        return response;
    }



    /**
     * Location and city are each optional and set only when non-null, so the request may carry
     * either, both or neither.
     */
    public static GlobalPBParseResponse requestCityList(final String offset, GeoLocation geoLocation,FeedCity feedCity) {
        ImGameFeed.FeedCityListRequest request = new ImGameFeed.FeedCityListRequest();
        request.offset = offset;
        if (geoLocation != null) {
            request.geoLocation = geoLocation.toProto();
        }
        if (feedCity != null) {
            request.city = feedCity.toProto();
        }
        PacketData packet = new PacketData();
        packet.setCommand("Feed.City.List");
        packet.setData(MessageNano.toByteArray(request));

        PacketData responseData = KwaiLinkClientManager.getInstance().sendPacketSync(packet, 10 * 1000);
        GlobalPBParseResponse response = GlobalPBParseResponse.processPacket(1, responseData, FeedListData.class, ImGameFeed.FeedListResponse.class);
        return response;
    }

    /**
     * A null topicId returns null before any network work, logging only when debug logging is
     * enabled for the feed log name. An empty string is not rejected, and callers must handle null
     * separately from a parsed failure.
     */
    public static GlobalPBParseResponse requestTopicList(final String offset, String topicId) {
        if (topicId == null) {
            if (LogLevelControlManager.enableDebugLog(FeedLogLevelControl.getName())) {
                MyLog.d(TAG, "request topic list but topicId is null.");
            }
            return null;
        }

        ImGameFeed.FeedTopicListRequest request = new ImGameFeed.FeedTopicListRequest();
        request.offset = offset;
        request.topicId = topicId;
        PacketData packet = new PacketData();
        packet.setCommand("Feed.Topic.List");
        packet.setData(MessageNano.toByteArray(request));

        PacketData responseData = KwaiLinkClientManager.getInstance().sendPacketSync(packet, 10 * 1000);
        GlobalPBParseResponse response = GlobalPBParseResponse.processPacket(1, responseData, FeedListData.class, ImGameFeed.FeedListResponse.class);
        return response;
    }

    /**
     * Same null guard as requestTopicList. The reply is parsed into a FeedItem from
     * FeedInfoGetResponse, with tag and isSync forwarded.
     */
    public static GlobalPBParseResponse<FeedItem> requestFeedById(String feedId,int tag, boolean isSync) {
        if (feedId == null) {
            if (LogLevelControlManager.enableDebugLog(FeedLogLevelControl.getName())) {
                MyLog.d(TAG, "request feedById but feedId is null.");
            }
            return null;
        }

        ImGameFeed.FeedInfoGetRequest request = new ImGameFeed.FeedInfoGetRequest();
        request.feedId = feedId;
        PacketData packet = new PacketData();
        packet.setCommand("Feed.Info.Get");
        packet.setData(MessageNano.toByteArray(request));
        PacketData responseData = KwaiLinkClientManager.getInstance().sendPacketSync(packet, 10 * 1000);
        GlobalPBParseResponse response = GlobalPBParseResponse.processPacket(1, responseData, FeedItem.class, ImGameFeed.FeedInfoGetResponse.class,tag,isSync);
        return response;
    }

    /**
     * like is sent as given, true or false. No data class is passed to processPacket, only the
     * FeedLikeResponse type.
     */
    public static GlobalPBParseResponse sendLike(String feedId, boolean like,int tag,boolean isSync){
        if (feedId == null) {
            if (LogLevelControlManager.enableDebugLog(FeedLogLevelControl.getName())) {
                MyLog.d(TAG, "sendLike but feedId is null.");
            }
            return null;
        }

        ImGameFeed.FeedLikeRequest request = new ImGameFeed.FeedLikeRequest();
        request.feedId = feedId;
        request.like = like;
        PacketData packet = new PacketData();
        packet.setCommand("Feed.Like");
        packet.setData(MessageNano.toByteArray(request));
        PacketData responseData = KwaiLinkClientManager.getInstance().sendPacketSync(packet, 10 * 1000);
        GlobalPBParseResponse response = GlobalPBParseResponse.processPacket(1, responseData,null, ImGameFeed.FeedLikeResponse.class,tag,isSync);
        return  response;
    }
    /**
     * Only asks the server to delete; removing the cached row is a separate call such as
     * deleteFeedFromDB(feedId).
     */
    public static GlobalPBParseResponse sendDelete(String feedId,int tag,boolean isSync){
        if (feedId == null) {
            if (LogLevelControlManager.enableDebugLog(FeedLogLevelControl.getName())) {
                MyLog.d(TAG, "sendDelete but feedId is null.");
            }
            return null;
        }
        ImGameFeed.FeedDeleteRequest request = new ImGameFeed.FeedDeleteRequest();
        request.feedId = feedId;
        PacketData packet = new PacketData();
        packet.setCommand("Feed.Delete");
        packet.setData(MessageNano.toByteArray(request));
        PacketData responseData = KwaiLinkClientManager.getInstance().sendPacketSync(packet, 10 * 1000);
        GlobalPBParseResponse response = GlobalPBParseResponse.processPacket(1,responseData,null,ImGameFeed.FeedDeleteResponse.class,tag,isSync);
        return response;
    }

    /**
     * The request has no fields set; the reply is parsed into FeedFollowedStatus.
     */
    public static GlobalPBParseResponse<FeedFollowedStatus> getFeedFollowedStatusRequest() {
        ImGameFeed.FeedFollowedStatusRequest request = new ImGameFeed.FeedFollowedStatusRequest();
        PacketData packet = new PacketData();
        packet.setCommand("Feed.Followed.Status");
        packet.setData(MessageNano.toByteArray(request));

        PacketData responseData = KwaiLinkClientManager.getInstance().sendPacketSync(packet, 10 * 1000);
        GlobalPBParseResponse response = GlobalPBParseResponse.processPacket(1, responseData, FeedFollowedStatus.class, ImGameFeed.FeedFollowedStatusResponse.class);
        return response;
    }

    /**
     * feedItem must not be null because it is dereferenced immediately by toProto; the reply is
     * parsed into FeedPublishResponseData.
     */
    public static GlobalPBParseResponse<FeedPublishResponseData> publish(FeedItem feedItem) {
        ImGameFeed.FeedPublishRequest request = new ImGameFeed.FeedPublishRequest();
        request.feedItem = feedItem.toProto();
        PacketData packet = new PacketData();
        packet.setCommand("Feed.Publish");
        packet.setData(MessageNano.toByteArray(request));
        PacketData responseData = KwaiLinkClientManager.getInstance().sendPacketSync(packet, 10 * 1000);
        GlobalPBParseResponse response = GlobalPBParseResponse.processPacket(1, responseData, FeedPublishResponseData.class, ImGameFeed.FeedPublishResponse.class);
        return response;
    }


   /**
    * Unlike requestCityList, geoLocation is required here and is dereferenced without a check.
    * This call uses the processPacket overload that takes a trailing true.
    */
   public static GlobalPBParseResponse<FeedCity> getCityInfo(GeoLocation geoLocation){
       ImGameFeed.FeedCityRequest request = new ImGameFeed.FeedCityRequest();
       request.geoLocation = geoLocation.toProto();
       PacketData packet = new PacketData();
       packet.setCommand("Feed.City.Get");
       packet.setData(MessageNano.toByteArray(request));
       PacketData responseData = KwaiLinkClientManager.getInstance().sendPacketSync(packet, 10 * 1000);
       GlobalPBParseResponse response = GlobalPBParseResponse.processPacket(1, responseData, FeedCity.class, ImGameFeed.FeedCityResponse.class, true);
       return response;
    }


    /**
     * Lets callers ask the DAO whether a database change event concerns the feed tables before
     * reacting to it.
     */
    public static boolean isRelatedDatabaseChangedEvent(DatabaseChangedEvent event){
        return FeedDao.getInstance().isRelatedDatabaseChangedEvent(event);
    }


    //feed notify
    public static GlobalPBParseResponse switchFeedNotification(boolean notfiy) {
        // The single flag is copied into the likeNotification field; no data class is requested
        // for the reply.
        ImGameFeed.FeedSwitchRequest request = new ImGameFeed.FeedSwitchRequest();
        request.likeNotification = notfiy;
        PacketData packet = new PacketData();
        packet.setCommand("Feed.Switch");
        packet.setData(MessageNano.toByteArray(request));
        PacketData responseData = KwaiLinkClientManager.getInstance().sendPacketSync(packet, 10 * 1000);
        GlobalPBParseResponse response = GlobalPBParseResponse.processPacket(1, responseData, null, ImGameFeed.FeedSwitchResponse.class);
        return response;
    }

    /**
     * Uses a 5 second timeout, half that of the list and publish calls, with an empty request.
     */
    public static GlobalPBParseResponse getFeedNotification() {
        ImGameFeed.FeedSwitchStatusRequest request = new ImGameFeed.FeedSwitchStatusRequest();
        PacketData packet = new PacketData();
        packet.setCommand("Feed.Switch.Status");
        packet.setData(MessageNano.toByteArray(request));
        PacketData responseData = KwaiLinkClientManager.getInstance().sendPacketSync(packet, 5 * 1000);
        GlobalPBParseResponse response = GlobalPBParseResponse.processPacket(1, responseData, null, ImGameFeed.FeedSwitchStatusResponse.class);
        return response;
    }

    /**
     * TextUtils.isEmpty rejects both null and the empty string, which is stricter than the
     * null-only guards above; in that case it returns null without sending.
     */
    public static GlobalPBParseResponse reportFeedChatRequest(String feedId,int fromPage){
        if(TextUtils.isEmpty(feedId)){
            return null;
        }
        ImGameFeed.FeedChatReportRequest request = new ImGameFeed.FeedChatReportRequest();
        request.feedId = feedId;
        request.fromPage = fromPage;
        PacketData packet = new PacketData();
        packet.setCommand("Feed.Chat.Report");
        packet.setData(MessageNano.toByteArray(request));
        PacketData responseData = KwaiLinkClientManager.getInstance().sendPacketSync(packet, 5 * 1000);
        GlobalPBParseResponse response = GlobalPBParseResponse.processPacket(1, responseData, null, ImGameFeed.FeedChatReportResponse.class);
        return response;
    }

    /**
     * Targets a user built with appId 3 like requestProfileList, passes countPublicOnly through,
     * and waits at most 5 seconds.
     */
    public static GlobalPBParseResponse getFeedProfileCount(long userId,boolean countPublicOnly){
        ImGameFeed.FeedProfileTotalCountRequest request = new ImGameFeed.FeedProfileTotalCountRequest();
        ImBasic.User user = new ImBasic.User();
        user.appId = 3;
        user.uid = userId;
        request.targetUser = user;
        request.countPublicOnly = countPublicOnly;
        PacketData packet = new PacketData();
        packet.setCommand("Feed.Profile.Total.Count");
        packet.setData(MessageNano.toByteArray(request));
        PacketData responseData = KwaiLinkClientManager.getInstance().sendPacketSync(packet, 5 * 1000);
        GlobalPBParseResponse response = GlobalPBParseResponse.processPacket(1, responseData, null, ImGameFeed.FeedProfileTotalCountResponse.class);
        return response;
    }
}

/*
 * Static helpers for friend requests: a local table reached through FriendRequestDao and keyed by
 * userId, plus synchronous protobuf calls over the KwaiLink client for request lists,
 * recommendations, unread counts and recommendation reports. Local writes return affected row
 * counts. Only deleteRequest and updateFriendRequest post a FriendRequestChangeEvent, and only
 * when rows actually changed. Reads join stored rows with ProfileCore data from ProfileBiz. Each
 * server call builds a request message, sends it with sendSync and a 10000 timeout, and hands the
 * reply packet to GlobalPBParseResponse.processPacket.
 */
package com.kwai.sogame.combus.relation.friendrquest;

import android.content.ContentValues;
import android.text.TextUtils;

import com.google.protobuf.nano.MessageNano;
import com.kuaishou.im.game.friend.nano.ImGameFriend;
import com.kuaishou.im.game.friend.nano.ImGameFriendReco;
import com.kuaishou.im.nano.ImBasic;
import com.kwai.chat.components.clogic.MyPrivatePreference;
import com.kwai.chat.components.clogic.async.AsyncTaskManager;
import com.kwai.chat.components.clogic.data.GlobalData;
import com.kwai.chat.components.clogic.event.EventBusProxy;
import com.kwai.chat.components.location.base.AddressInfo;
import com.kwai.chat.components.location.base.MyLocationManager;
import com.kwai.chat.components.mydao.DaoImpl;
import com.kwai.chat.components.mydao.db.DBUtils;
import com.kwai.chat.components.mygson.MyGson;
import com.kwai.chat.kwailink.data.PacketData;
import com.kwai.chat.kwailink.utils.ByteConvertUtils;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.AppPushManager;
import com.kwai.sogame.combus.data.GlobalPBParseResponse;
import com.kwai.sogame.combus.data.MessageToastData;
import com.kwai.sogame.combus.kwailink.KwaiLinkClientManager;
import com.kwai.sogame.combus.relation.RP;
import com.kwai.sogame.combus.relation.friend.data.CloseFriendOnlineData;
import com.kwai.sogame.combus.relation.friendrquest.data.FriendRecoListResult;
import com.kwai.sogame.combus.relation.friendrquest.data.FriendRequest;
import com.kwai.sogame.combus.relation.friendrquest.data.FriendRequestListResult;
import com.kwai.sogame.combus.relation.friendrquest.data.NewFriendReco;
import com.kwai.sogame.combus.relation.friendrquest.db.FriendRequestDao;
import com.kwai.sogame.combus.relation.friendrquest.db.FriendRequestDataObj;
import com.kwai.sogame.combus.relation.friendrquest.event.FriendRequestChangeEvent;
import com.kwai.sogame.combus.relation.localcontact.Contact;
import com.kwai.sogame.combus.relation.localcontact.ContactInternalMgr;
import com.kwai.sogame.combus.relation.profile.ProfileBiz;
import com.kwai.sogame.combus.relation.profile.data.GeoLocation;
import com.kwai.sogame.combus.relation.profile.data.Profile;
import com.kwai.sogame.combus.relation.profile.data.ProfileCore;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class FriendRequestBiz {

    /**
     * Asks the DAO's database helper for the column's position, so callers reading raw cursors use
     * the same schema the DAO uses.
     */
    public static int getColumnIndex(String columnName) {
        return FriendRequestDao.getInstance().getDatabaseHelper().getColumnIndex(columnName);
    }

    /**
     * A null or empty list returns 0 without touching the database. Requests whose data object is
     * null are skipped, so a list of 3 requests with one null data object inserts at most 2 rows.
     */
    public static int bulkInsertFriendRequest(List<FriendRequest> requests, boolean replaceIfExist) {
        if (requests != null && !requests.isEmpty()) {
            List<FriendRequestDataObj> dataList = new ArrayList<>();
            for (FriendRequest request : requests) {
                if (request.getFriendRequestDataObj() != null) {
                    dataList.add(request.getFriendRequestDataObj());
                }
            }
            return bulkInsertRequestData(dataList, replaceIfExist);
        }
        return 0;
    }

    /**
     * The DAO singleton is cast to DaoImpl to reach bulkInsert; replaceIfExist is passed straight
     * through.
     */
    public static int bulkInsertRequestData(List<FriendRequestDataObj> requests, boolean replaceIfExist) {
        return ((DaoImpl) FriendRequestDao.getInstance()).bulkInsert(requests, replaceIfExist);
    }

    /**
     * Wraps the single row in a list and inserts with replaceIfExist false.
     */
    public static int insertRequestData(FriendRequestDataObj follow) {
        List<FriendRequestDataObj> list = new ArrayList<>();
        list.add(follow);
        return bulkInsertRequestData(list, false);
    }

    /**
     * 按请求时间倒序返回
     *
     * @return
     */
    public static List<FriendRequestDataObj> getAllFriendRequests() {
        // The "_id!=0" filter selects every row with a nonzero id, and sorting by seqId DESC puts
        // the highest sequence first.
        List<FriendRequestDataObj> list = FriendRequestDao.getInstance()
                .queryList("_id!=0", null, null, null, "seqId DESC", null);
        return list;
    }

    /**
     * Removes all rows with a nonzero id and posts no change event.
     */
    public static int delete() {
        return FriendRequestDao.getInstance().delete("_id!=0", null, false);
    }

    /**
     * The query has no ordering, so if several rows share a userId, which one comes back is not
     * defined. No match gives null.
     */
    public static FriendRequestDataObj getFriendRequest(long userId) {
        String where = "userId =? ";
        String args[] = new String[1];
        args[0] = String.valueOf(userId);
        List<FriendRequestDataObj> list = FriendRequestDao.getInstance()
                .queryList(where, args, null, null, null, null);
        if (list != null && !list.isEmpty()) {
            return (FriendRequestDataObj) list.get(0);
        }
        return null;
    }

    /**
     * Returns the DAO's count of updated rows; unlike updateFriendRequest, no event is posted.
     */
    public static int update(FriendRequestDataObj request) {
        return FriendRequestDao.getInstance().update(request);
    }

    /**
     * Returns the number of rows removed, with no event; deleteRequest(long, boolean) adds the
     * event on top of this.
     */
    public static int delete(long userId) {
        String where = "userId =? ";
        String args[] = new String[1];
        args[0] = String.valueOf(userId);
        return FriendRequestDao.getInstance().delete(where, args, false);
    }

    /**
     * Only the status column is written. The result is true when at least one row with this userId
     * was updated.
     */
    public static boolean update(long userId, int status) {
        String where = "userId =? ";
        String args[] = new String[1];
        args[0] = String.valueOf(userId);
        ContentValues values = new ContentValues();
        values.put("status", status);
        return FriendRequestDao.getInstance().update(values, where, args, false) > 0;
    }

    /**
     * Reads all rows newest first, then fetches every matching profile core in one lookup and
     * keeps the stored order. Rows without a stored profile are dropped: 3 rows with profiles for
     * 2 users give 2 requests. A null row list or a null profile map gives an empty list.
     */
    public static List<FriendRequest> getAllFriendRequestFromDB() {
        List<FriendRequestDataObj> friendRequestDataObjs = FriendRequestBiz.getAllFriendRequests();
        if (friendRequestDataObjs == null) {
            return new ArrayList<>();
        }
        List<FriendRequest> friendRequests = new ArrayList<>();
        long[] userIds = new long[friendRequestDataObjs.size()];
        for (int i = 0; i < friendRequestDataObjs.size(); i++) {
            userIds[i] = friendRequestDataObjs.get(i).getUserId();
        }
        Map<Long, ProfileCore> map = ProfileBiz.getProfileCoreMapInDB(userIds);
        if (map != null) {
            for (FriendRequestDataObj obj : friendRequestDataObjs) {
                ProfileCore core = map.get(obj.getUserId());
                if (core != null) {
                    FriendRequest request = new FriendRequest(obj);
                    request.setProfileCore(core);
                    // Gender is copied from the profile core so the request carries it without a
                    // further lookup.
                    request.setGender(core.getGender());
                    friendRequests.add(request);
                }
            }
        }
        return friendRequests;
    }

    /**
     * The location is attached only when getGeoLocation finds one; otherwise the request goes out
     * without geoLocation set.
     */
    public static GlobalPBParseResponse<FriendRecoListResult> getFriendRecoList() {
        ImGameFriend.FriendRecoListRequest requestPb = new ImGameFriend.FriendRecoListRequest();
        GeoLocation location = getGeoLocation();
        if (location != null) {
            requestPb.geoLocation = location.toPb();
        }
        PacketData data = new PacketData();
        data.setCommand("Friend.RecommendList");
        data.setData(MessageNano.toByteArray(requestPb));

        // Blocks the calling thread until the reply arrives or the 10000 timeout passes. The reply
        // is parsed into a FriendRecoListResult.
        PacketData rspData = KwaiLinkClientManager.getInstance().sendSync(data, 10000);
        return GlobalPBParseResponse.processPacket(1, rspData,
                FriendRecoListResult.class, ImGameFriend.FriendRecoListResponse.class);
    }

    /**
     * 上报好友推荐操作
     * @param actionType
     * @param prsid
     * @param list
     */
    public static GlobalPBParseResponse reportFriendRecoAction(int actionType, String prsid, List<NewFriendReco> list){
        // An empty or null list sends nothing and returns null, so callers must handle null rather
        // than a response.
        if (list == null || list.isEmpty()){
            return  null;
        }
        ImGameFriendReco.UserRecoAction action = new ImGameFriendReco.UserRecoAction();
        action.actionType = actionType;
        // One RecoUserInfo per item, in list order, each carrying that item's own index, so the
        // server sees the positions at which users were shown.
        action.showUserParams = new ImGameFriendReco.RecoUserInfo[list.size()];

        for (int i = 0; i < list.size(); i ++){
            ImGameFriendReco.RecoUserInfo info = new ImGameFriendReco.RecoUserInfo();
            ImBasic.User user = new ImBasic.User();
            // Every reported user is sent with the same appId, 3.
            user.appId = 3;
            user.uid = list.get(i).getUserId();
            info.user = user;
            info.index = list.get(i).getIndex();
            action.showUserParams[i] = info;
        }

        ImGameFriendReco.UserRecoActionRequest request = new ImGameFriendReco.UserRecoActionRequest();
        request.recoAction = action;
        request.prsid = prsid;

        PacketData data = new PacketData();
        data.setCommand("Friend.Reco.Action");
        data.setData(MessageNano.toByteArray(request));

        PacketData rspData = KwaiLinkClientManager.getInstance().sendSync(data, 10000);
        // No result class is passed here, unlike getFriendRecoList.
        return GlobalPBParseResponse.processPacket(1, rspData,
                null, ImGameFriendReco.UserRecoActionResponse.class);
    }

    /**
     * Prefers the live address from MyLocationManager and falls back to the JSON cached under
     * KEY_ADDRESS_INFO. It returns null when neither is available.
     */
    private static GeoLocation getGeoLocation(){
        if (MyLocationManager.getInstance().getAddressInfo() != null){
            return new GeoLocation(MyLocationManager.getInstance().getAddressInfo());
        } else if (!TextUtils.isEmpty(MyPrivatePreference.getString("KEY_ADDRESS_INFO", null))){
            return new GeoLocation(MyGson.fromJson(MyPrivatePreference.getString("KEY_ADDRESS_INFO", null), AddressInfo.class));
        }
        return null;
    }

    /**
     * 从服务器获取好友请求列表.
     */
    public static GlobalPBParseResponse<FriendRequestListResult> getFriendRequestsFromServer(
            long offset, int pageCount) {
        // offset and pageCount go to the server unchanged; paging is decided by the server reply.
        ImGameFriend.FriendRequestListRequest requestPb = new ImGameFriend.FriendRequestListRequest();
        requestPb.pageCount = pageCount;
        requestPb.offset = offset;
        PacketData data = new PacketData();
        data.setCommand("Friend.RequestList");
        data.setData(MessageNano.toByteArray(requestPb));
        PacketData rspData = KwaiLinkClientManager.getInstance().sendSync(data, 10000);
        return GlobalPBParseResponse.processPacket(1, rspData,
                FriendRequestListResult.class, ImGameFriend.FriendRequestListResponse.class);
    }

    public static GlobalPBParseResponse getNewFriendRequestCntFromServer(int friendSource){
        // friendSource is sent as the request's type field, so counts are asked for one source at
        // a time.
        ImGameFriend.NewFriendRequestCountRequest requestPb = new ImGameFriend.NewFriendRequestCountRequest();
        requestPb.type = friendSource;
        PacketData data = new PacketData();
        data.setCommand("Friend.NewRequestCount");
        data.setData(MessageNano.toByteArray(requestPb));
        PacketData rspData = KwaiLinkClientManager.getInstance().sendSync(data, 10000);
        return GlobalPBParseResponse.processPacket(1, rspData,
                null, ImGameFriend.NewFriendRequestCountResponse.class);
    }

    public static GlobalPBParseResponse clearNewFriendRequestCntToServer(int friendSource){
        // Mirrors getNewFriendRequestCntFromServer, resetting the server-side count for the given
        // friendSource type.
        ImGameFriend.ResetFriendRequestCountRequest requestPb = new ImGameFriend.ResetFriendRequestCountRequest();
        requestPb.type = friendSource;
        PacketData data = new PacketData();
        data.setCommand("Friend.ResetRequestCount");
        data.setData(MessageNano.toByteArray(requestPb));
        PacketData rspData = KwaiLinkClientManager.getInstance().sendSync(data, 10000);
        return GlobalPBParseResponse.processPacket(1, rspData,
                null, ImGameFriend.ResetFriendRequestCountResponse.class);
    }

    /**
     * 把PB数据转换为好友请求数据
     *
     * @param pbFriendRequest
     * @return 转换失败时返回null
     */
    public static FriendRequest getFriendRequestFromPb(ImGameFriend.FriendRequest pbFriendRequest) {
        // Only the outer message and its request field are checked here; a null result tells the
        // caller the conversion was skipped.
        if (pbFriendRequest == null || pbFriendRequest.request == null) {
            return null;
        }
        FriendRequest request = new FriendRequest();
        request.setStatus(pbFriendRequest.status);
        request.setSeqId(pbFriendRequest.request.seqId);
        request.setMessage(pbFriendRequest.request.leaveMessage);
        request.setUserId(pbFriendRequest.request.user.uid);
        request.setFrom(pbFriendRequest.request.findWay.type);
        request.setPhone(pbFriendRequest.request.findWay.phoneNo);
        // The phone MD5 arrives as raw bytes and is stored as a hex string, the form later used
        // for the contact lookup.
        request.setPhoneMd5(ByteConvertUtils.bytesToHexStr(pbFriendRequest.request.findWay.phoneNoMd5));
        request.setPhoneBookName(pbFriendRequest.request.findWay.phoneBookName);
        request.setDiscussionId(pbFriendRequest.request.findWay.discussionId);

        //来自通讯录的请求，用本地通讯录里的号码和名称覆盖后台下发的
        if (FriendRequestEnum.isFromContact(pbFriendRequest.request.findWay.type)
                && (FriendRequestEnum.isStatusFriendByMe(pbFriendRequest.status)
                || FriendRequestEnum.isStatusWaitOther(pbFriendRequest.status)
                || FriendRequestEnum.isStatusFriend(pbFriendRequest.status))){
            // This runs only for contact-sourced requests in the friend-by-me, waiting-for-other
            // or friend status. The lookup tries the MD5 first and falls back to the raw phone
            // number only when no contact matched.
            Contact contact = null;
            if (!TextUtils.isEmpty(request.getPhoneMd5())){
                contact = ContactInternalMgr.getInstance().getContact(request.getPhoneMd5());
            }
            if (contact == null && !TextUtils.isEmpty(request.getPhone())){
                contact = ContactInternalMgr.getInstance().getContactByPhone(request.getPhone());
            }
            // When neither lookup finds a contact, the phone, MD5 and phone book name from the
            // server are kept.
            if (contact != null){
                request.setPhone(contact.getPhone());
                request.setPhoneMd5(contact.getPhoneMd5());
                request.setPhoneBookName(contact.getName());
            }
        }

        return request;
    }

    /**
     * Returns null only when no row exists. Otherwise the profile core is never null: when
     * withProfile is false or no profile is stored, a bare ProfileCore holding only the userId is
     * used. Unlike getAllFriendRequestFromDB, gender is not copied.
     */
    public static FriendRequest getFriendRequest(long userId, boolean withProfile) {
        FriendRequestDataObj obj = getFriendRequest(userId);
        if (obj == null) {
            return null;
        }
        FriendRequest request = new FriendRequest(obj);
        ProfileCore core = null;
        if (withProfile) {
            core = ProfileBiz.getProfileCoreInDB(userId);
        }
        if (core == null) {
            core = new ProfileCore();
            core.setUserId(userId);
        }
        request.setProfileCore(core);
        return request;
    }

    /**
     * The event is posted only when at least one row was removed and postEvent is true.
     */
    public static void deleteRequest(long userId, boolean postEvent) {
        int num = delete(userId);
        if (num > 0 && postEvent) {
            EventBusProxy.post(new FriendRequestChangeEvent());
        }
    }

    public static void deleteRequest(List<Long> userIDs) {
        if (userIDs == null || userIDs.isEmpty()) {
            return;
        }
        int len = userIDs.size();
        List<Long> tempUserIds = new ArrayList<>();
        int totalDeleteNum = 0;
        // delete in batches of 200 ids
        for (int i = 0; i < len; i++) {
            tempUserIds.add(userIDs.get(i));
            // A batch is flushed when it reaches 200 ids or at the last index. For example, 450
            // ids flush at i=199, 399 and 449, giving IN clauses of 200, 200 and 50 placeholders.
            if (200 == tempUserIds.size() || len - 1 == i) {
                String where = DBUtils.getInClauseWithPlaceholders("userId", tempUserIds.size());
                String[] args = new String[tempUserIds.size()];
                for (int j = 0; j < tempUserIds.size(); j++) {
                    args[j] = String.valueOf(tempUserIds.get(j));
                }
                int num = FriendRequestDao.getInstance().delete(where, args, false);
                totalDeleteNum += num;
                // Clearing lets the same list be reused for the next batch.
                tempUserIds.clear();
            }
        }
        // One event is posted for the whole call, and only if any batch removed rows.
        if (totalDeleteNum > 0) {
            EventBusProxy.post(new FriendRequestChangeEvent());
        }
    }

    /**
     * friendRequest must not be null, since its data object is passed straight to update.
     * Listeners are notified only when a row actually changed.
     */
    public static void updateFriendRequest(FriendRequest friendRequest) {
        int num = update(friendRequest.getFriendRequestDataObj());
        if (num > 0) {
            EventBusProxy.post(new FriendRequestChangeEvent());
        }
    }

    /**
     * A null onlineData returns at once. Otherwise the work runs as a long-running background task
     * because the profile is fetched from the server.
     */
    public static void sendFriendOnlinePush(final CloseFriendOnlineData onlineData, final String pushAction) {
        if (onlineData == null){
            return;
        }
        AsyncTaskManager.exeLongTimeConsumingTask(new Runnable() {
            @Override
            public void run() {
                Profile profile = RP.getUserProfileFromServer(onlineData.getUid());
                // If the profile fetch fails, no toast is shown.
                if (profile == null) {
                    return;
                }
                MessageToastData pushData = new MessageToastData();
                pushData.setIcon(profile.getIcon());
                pushData.setContent(onlineData.getContent());
                pushData.setTitle(onlineData.getTitle());
                // Button labels come from app resources. The positive button is bound to the
                // caller's pushAction, while the negative button gets no action here.
                pushData.setPositiveButtonText(GlobalData.getApplication().getResources().getString(R.string.app_push_chat));
                pushData.setNegativeButtonText(GlobalData.getApplication().getResources().getString(R.string.ignore));
                pushData.setPositiveAction(pushAction);
                pushData.setType(3);
                AppPushManager.getInstance().showToast(pushData);
            }
        });
    }
}

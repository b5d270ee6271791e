/*
 * Manages friends in two places: local KvtBiz records and server commands sent through
 * KwaiLinkClientManager. Local friends are type 2 records keyed by the decimal uid, with the whole
 * Friend stored as MyGson JSON. Type 20 keys only mark uids. Each server method serializes a nano
 * protobuf request under a command name and blocks on sendSync with a 10000 timeout. The reply is
 * parsed with KwaiLinkPacketProcessor, or with GlobalPBParseResponse for the status list, and a
 * parse failure becomes the error code and message of the returned response. The server calls
 * never update the local records, so callers pair them themselves.
 */
package com.kwai.sogame.combus.relation.friend.biz;

import android.text.TextUtils;

import com.google.protobuf.nano.MessageNano;
import com.kuaishou.im.game.friend.nano.ImGameFriend;
import com.kuaishou.im.game.profile.nano.ImGameProfile;
import com.kuaishou.im.nano.ImBasic;
import com.kwai.chat.components.appbiz.kvt.KvtBiz;
import com.kwai.chat.components.appbiz.kvt.KvtDataObj;
import com.kwai.chat.components.mygson.MyGson;
import com.kwai.chat.components.mylogger.MyLog;
import com.kwai.chat.components.utils.ConvertUtils;
import com.kwai.chat.kwailink.data.PacketData;
import com.kwai.chat.kwailink.utils.ByteConvertUtils;
import com.kwai.sogame.combus.data.GlobalPBParseResponse;
import com.kwai.sogame.combus.data.GlobalRawResponse;
import com.kwai.sogame.combus.kwailink.KwaiLinkClientManager;
import com.kwai.sogame.combus.kwailink.KwaiLinkPackProcessException;
import com.kwai.sogame.combus.kwailink.KwaiLinkPacketProcessor;
import com.kwai.sogame.combus.relation.RelationCreateWithOnlineTime;
import com.kwai.sogame.combus.relation.friend.data.Friend;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * 好友关系相关业务
 */
public class FriendBiz {

    /**
     * Clears all type 2 records; unlike the other deletes here, the caller chooses the boolean
     * passed to the store.
     */
    public static void deleteAllFriends(boolean fire) {
        KvtBiz.deleteKvtByType(2, fire);
    }

    /**
     * Wraps the single id in a one-element list so the list overload builds the string key.
     */
    public static void deleteFriends(long uid) {
        List<Long> list = new ArrayList<>(1);
        list.add(uid);
        deleteFriends(list);
    }

    public static void deleteFriends(List<Long> uidList) {
        // Null or empty input returns without a store call; otherwise each id is deleted under its
        // decimal string key.
        if (uidList == null || uidList.isEmpty()) {
            return;
        }
        List<String> list = new ArrayList<>(uidList.size());
        for (long uid : uidList) {
            list.add(String.valueOf(uid));
        }
        KvtBiz.deleteKvt(2, list, true);
    }

    public static long[] getAllFriendIds() {
        List<KvtDataObj> list = KvtBiz.getKvtByType(2);
        // Returns null rather than an empty array when no friend is stored.
        if (list == null || list.isEmpty()) {
            return null;
        }

        long[] uids = new long[list.size()];
        for (int i = 0; i < list.size(); i++) {
            // Keys are parsed back to longs with -1 passed as the fallback value, keeping the
            // order in which the store returns the records.
            uids[i] = ConvertUtils.getLong(list.get(i).getKey(), -1);
        }

        return uids;
    }

    /**
     * Each value is the JSON that bulkInsertFriend wrote and is rebuilt into a Friend with MyGson;
     * the result is null when the store has no friends.
     */
    public static Friend[] getAllFriends() {
        List<KvtDataObj> list = KvtBiz.getKvtByType(2);
        if (list == null || list.isEmpty()) {
            return null;
        }

        Friend[] friendList = new Friend[list.size()];
        for (int i = 0; i < list.size(); i++) {
            friendList[i] = MyGson.fromJson(list.get(i).getValue(), Friend.class);
        }

        return friendList;
    }
    
    /**
     * Looks up the single key for the uid and returns null when the record or its value is
     * missing.
     */
    public static Friend getFriendById(long uid) {
        KvtDataObj obj = KvtBiz.getKvt(2, String.valueOf(uid));
        if (obj != null && obj.getValue() != null) {
            return MyGson.fromJson(obj.getValue(), Friend.class);
        }
        return null;
    }

    /**
     * Unlike getAllFriendIds, returns an empty set rather than null, and repeated ids collapse
     * into one entry.
     */
    public static HashSet<Long> getAllFriendsHashSet() {
        HashSet<Long> friendUidSet = new HashSet<>();
        List<KvtDataObj> list = KvtBiz.getKvtByType(2);
        if (list != null && !list.isEmpty()) {
            for (int i = 0; i < list.size(); i++) {
                friendUidSet.add(ConvertUtils.getLong(list.get(i).getKey(), -1));
            }
        }
        return friendUidSet;
    }

    /**
     * Skips null friends and uids of zero or below, stores each remaining Friend as JSON under its
     * uid, and returns true only when the bulk insert reports more than zero.
     */
    public static boolean bulkInsertFriend(List<Friend> friendList) {
        if (friendList == null || friendList.isEmpty()) {
            return false;
        }

        List<KvtDataObj> list = new ArrayList<>(friendList.size());
        for (Friend friend : friendList) {
            if (friend == null || friend.uid <= 0) {
                continue;
            }
            list.add(new KvtDataObj(String.valueOf(friend.uid), MyGson.toJson(friend),
                    2));
        }
        return KvtBiz.bulkInsertKvt(list, true) > 0;
    }

    /**
     * Remark path: on success the returned data is the remark that was sent.
     */
    public static GlobalRawResponse<String> updateRemarkSync(long uid, String remark) {
        return updateRemarkOrPhoneNo(uid, remark, null, true);
    }

    /**
     * Phone number path: the returned data is never set, so only the error fields carry meaning.
     */
    public static GlobalRawResponse updatePhoneNumberSync(long uid, String phoneNumber) {
        return updateRemarkOrPhoneNo(uid, null, phoneNumber, false);
    }

    /**
     * A single ProfileRemarkChange carries either a remark or a phone number, chosen by isRemark.
     * The fields array names which one is filled: {2} goes with remark and {1} goes with phoneNo.
     */
    private static GlobalRawResponse<String> updateRemarkOrPhoneNo(long uid, String specialName,
            String phoneNumber, boolean isRemark) {
        ImGameProfile.ProfileRemark behaviorReqObj = new ImGameProfile.ProfileRemark();
        if (isRemark) {
            behaviorReqObj.fields = new int[]{2};
            behaviorReqObj.remark = specialName;
        } else {
            behaviorReqObj.fields = new int[]{1};
            behaviorReqObj.phoneNo = phoneNumber;
        }

        ImBasic.User user = new ImBasic.User();
        user.appId = 3;
        user.uid = uid;
        ImGameProfile.ProfileRemarkChange postReqObj = new ImGameProfile.ProfileRemarkChange();
        postReqObj.remarks = behaviorReqObj;
        postReqObj.user = user;

        PacketData request = new PacketData();
        request.setCommand("Profile.Remark");
        request.setData(MessageNano.toByteArray(postReqObj));

        GlobalRawResponse<String> globalResp = new GlobalRawResponse<>();
        PacketData response = KwaiLinkClientManager.getInstance().sendSync(request,
                10000);
        try {
            KwaiLinkPacketProcessor
                    .processPacket(response, ImGameProfile.ProfileRemarkChangeResponse.class);
            // Echoing the sent remark back lets the caller apply it without reading the response
            // body.
            if (isRemark) {
                globalResp.setData(specialName);
            }
        } catch (KwaiLinkPackProcessException e) {
            globalResp.setErrorCode(e.getErrorCode());
            globalResp.setMsg(e.getMessage());
        }

        return globalResp;
    }

    /**
     * Sends Friend.Delete to the server only; the local type 2 record for the uid is left as it
     * is.
     */
    public static GlobalRawResponse friendDeleteBySendSync(long uid) {
        ImGameFriend.FriendDeleteRequest pbRequest = new ImGameFriend.FriendDeleteRequest();
        ImBasic.User user = new ImBasic.User();
        user.uid = uid;
        user.appId = 3;
        pbRequest.friend = user;

        PacketData request = new PacketData();
        request.setCommand("Friend.Delete");
        request.setData(MessageNano.toByteArray(pbRequest));

        GlobalRawResponse globalResp = new GlobalRawResponse();
        PacketData response = KwaiLinkClientManager.getInstance().sendSync(request,
                10000);
        try {
            KwaiLinkPacketProcessor.processPacket(response, ImGameFriend.FriendDeleteResponse.class);
        } catch (KwaiLinkPackProcessException e) {
            MyLog.w("friendDelete " + e.getMessage());
            globalResp.setErrorCode(e.getErrorCode());
            globalResp.setMsg(e.getMessage());
        }
        return globalResp;
    }

    /**
     * Sends Friend.Ack with reqSeq and type passed through unchanged; on success the data is the
     * acknowledged uid, so the caller can tell which request completed.
     */
    public static GlobalRawResponse<Long> acceptFriend(long uid, long reqSeq, int type) {
        GlobalRawResponse<Long> globalResp = new GlobalRawResponse<>();

        ImBasic.User user = new ImBasic.User();
        user.appId = 3;
        user.uid = uid;
        ImGameFriend.FriendAckRequest pbAcceptReq = new ImGameFriend.FriendAckRequest();
        pbAcceptReq.friend = user;
        pbAcceptReq.reqSeq = reqSeq;
        pbAcceptReq.type = type;

        PacketData request = new PacketData();
        request.setCommand("Friend.Ack");
        request.setData(MessageNano.toByteArray(pbAcceptReq));

        PacketData response = KwaiLinkClientManager.getInstance().sendSync(request,
                10000);

        try {
            KwaiLinkPacketProcessor.processPacket(response, ImGameFriend.FriendAckResponse.class);
            globalResp.setData(uid);
        } catch (KwaiLinkPackProcessException e) {
            globalResp.setErrorCode(e.getErrorCode());
            globalResp.setMsg(e.getMessage());
        }

        return globalResp;
    }

    /**
     * Builds a FriendAddRequest whose FriendFindWay says how the user was found. Each optional
     * string is set only when it is non-empty, while type and discussionId are always set.
     */
    public static GlobalRawResponse addFriendSync(long uid, String message, int type,
            String phoneNumber, long discussionId, String phoneNumberMd5,
            String phoneBookName, String zfbUid) {
        ImBasic.User user = new ImBasic.User();
        user.appId = 3;
        user.uid = uid;

        ImGameFriend.FriendFindWay friendFindWay = new ImGameFriend.FriendFindWay();
        friendFindWay.type = type;
        if (!TextUtils.isEmpty(phoneNumber)) {
            friendFindWay.phoneNo = phoneNumber;
        }
        friendFindWay.discussionId = discussionId;

        if (!TextUtils.isEmpty(phoneNumberMd5)) {
            // The MD5 arrives as a hex string and is sent as raw bytes; for example "0aff" becomes
            // the two bytes 0x0a and 0xff.
            friendFindWay.phoneNoMd5 = ByteConvertUtils.hexStrToBytes(phoneNumberMd5);
        }
        if (!TextUtils.isEmpty(phoneBookName)) {
            friendFindWay.phoneBookName = phoneBookName;
        }
        if (!TextUtils.isEmpty(zfbUid)) {
            friendFindWay.targetId = zfbUid;
        }

        ImGameFriend.FriendAddRequest pbRequest = new ImGameFriend.FriendAddRequest();
        pbRequest.friend = user;
        pbRequest.findWay = friendFindWay;
        pbRequest.leaveMessage = message;

        PacketData request = new PacketData();
        request.setCommand("Friend.Add");
        request.setData(MessageNano.toByteArray(pbRequest));

        GlobalRawResponse globalResp = new GlobalRawResponse();
        PacketData response = KwaiLinkClientManager.getInstance().sendSync(request,
                10000);
        try {
            KwaiLinkPacketProcessor.processPacket(response, ImGameFriend.FriendAddResponse.class);
        } catch (KwaiLinkPackProcessException e) {
            MyLog.w("addFriendSync " + e.getMessage());
            globalResp.setErrorCode(e.getErrorCode());
            globalResp.setMsg(e.getMessage());
        }
        return globalResp;
    }

    /**
     * Fetches one page of the server friend list from the given sync offset; on success the parsed
     * FriendGetResponse is the data, otherwise only the error fields are filled.
     */
    public static GlobalRawResponse<ImGameFriend.FriendGetResponse> getFriendListFromServer(long offset) {
        MyLog.v("friendGet offset=" + offset);
        ImBasic.SyncCookie syncCookie = new ImBasic.SyncCookie();
        syncCookie.syncOffset = offset;

        ImGameFriend.FriendGetRequest pbRequest = new ImGameFriend.FriendGetRequest();
        pbRequest.syncCookie = syncCookie;
        PacketData request = new PacketData();
        request.setCommand("Friend.Get");
        request.setData(MessageNano.toByteArray(pbRequest));

        GlobalRawResponse<ImGameFriend.FriendGetResponse> globalResp = new GlobalRawResponse<ImGameFriend.FriendGetResponse>();
        PacketData response = KwaiLinkClientManager.getInstance().sendSync(request,
                10000);
        try {
            ImGameFriend.FriendGetResponse resp = KwaiLinkPacketProcessor.processPacket(response,
                    ImGameFriend.FriendGetResponse.class);
            globalResp.setData(resp);
        } catch (KwaiLinkPackProcessException e) {
            MyLog.w("blacklistDelete " + e.getMessage());
            globalResp.setErrorCode(e.getErrorCode());
            globalResp.setMsg(e.getMessage());
        }
        return globalResp;
    }

    /**
     * Checks for the type 20 key first, so an absent mark causes no delete call.
     */
    public static void deleteAddedFriendMark(long uid) {
        if (hasAddedFriendMark(uid)) {
            KvtBiz.deleteKvt(20, String.valueOf(uid));
        }
    }

    /**
     * Only the key's presence under type 20 matters; no value is read.
     */
    public static boolean hasAddedFriendMark(long uid) {
        return KvtBiz.isKeyExist(20, String.valueOf(uid));
    }

    /**
     * Null or empty input returns null without sending a request. Otherwise the ids are copied
     * into a long[] and sent as Friend.List.With.UserStatus, and the reply is parsed into
     * RelationCreateWithOnlineTime. Each Long is unboxed during the copy, so the list must hold no
     * null elements.
     */
    public static GlobalPBParseResponse<RelationCreateWithOnlineTime> getSortInfo(List<Long> uidList) {
        if (uidList == null || uidList.isEmpty()) {
            return null;
        }
        ImGameFriend.GetFriendWithUserStatusRequest pbRequest = new ImGameFriend.GetFriendWithUserStatusRequest();
        int nLen = uidList.size();
        long[] friendIds = new long[nLen];
        for (int i = 0; i < nLen; i++) {
            friendIds[i] = uidList.get(i);
        }
        pbRequest.friendUid = friendIds;
        PacketData request = new PacketData();
        request.setCommand("Friend.List.With.UserStatus");
        request.setData(MessageNano.toByteArray(pbRequest));
        PacketData pbResponse = KwaiLinkClientManager.getInstance().sendSync(request,
                10000);
        return GlobalPBParseResponse.processPacket(2, pbResponse,
                RelationCreateWithOnlineTime.class, ImGameFriend.GetFriendWithUserStatusResponse.class);
    }
}

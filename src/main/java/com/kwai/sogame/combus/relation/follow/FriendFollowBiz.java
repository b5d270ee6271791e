/*
 * Keeps the set of followed uids in local key-value storage as rows of type 31 keyed by the uid's
 * decimal string, and sends follow-related requests to the server. Each network method builds a
 * nano protobuf request and wraps it in a PacketData with a command string. It sends that with
 * KwaiLinkClientManager.sendSync and a 10000 timeout, blocking the caller, then passes the reply
 * to GlobalRawResponse or GlobalPBParseResponse for parsing. No method here updates the local rows
 * after a network call, so callers keep the two in step. sendPushEvent is the only method that
 * moves its work onto a background task.
 */
package com.kwai.sogame.combus.relation.follow;

import android.text.TextUtils;

import com.google.protobuf.nano.MessageNano;
import com.kuaishou.im.game.friend.nano.ImGameFriend;
import com.kuaishou.im.nano.ImBasic;
import com.kwai.chat.components.appbiz.kvt.KvtBiz;
import com.kwai.chat.components.appbiz.kvt.KvtDataObj;
import com.kwai.chat.components.clogic.async.AsyncTaskManager;
import com.kwai.chat.components.clogic.data.GlobalData;
import com.kwai.chat.components.utils.ConvertUtils;
import com.kwai.chat.kwailink.data.PacketData;
import com.kwai.chat.kwailink.utils.ByteConvertUtils;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.AppPushManager;
import com.kwai.sogame.combus.data.GlobalPBParseResponse;
import com.kwai.sogame.combus.data.GlobalRawResponse;
import com.kwai.sogame.combus.data.MessageToastData;
import com.kwai.sogame.combus.kwailink.KwaiLinkClientManager;
import com.kwai.sogame.combus.relation.RP;
import com.kwai.sogame.combus.relation.RelationCreateWithOnlineTime;
import com.kwai.sogame.combus.relation.follow.data.ConcernedFriendInfo;
import com.kwai.sogame.combus.relation.follow.data.FansInfo;
import com.kwai.sogame.combus.relation.follow.data.NewFriendFollowNotification;
import com.kwai.sogame.combus.relation.profile.data.Profile;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * 关注相关逻辑接口
 */
public class FriendFollowBiz {

    /**
     * 插入关注关系<br>
     * KvtDataObj{ key: uid, value: null, type: 31 }
     *
     * @param uid uid
     * @return 插入成功或失败
     */
    public static boolean insertFollow(long uid) {
        // Non-positive uids are rejected without touching storage, so false means either rejected
        // input or nothing inserted.
        if (uid > 0) {
            // The key is the uid's decimal string and the value is null; success is judged only by
            // the returned insert count.
            int count = KvtBiz.insertKvt(new KvtDataObj(String.valueOf(uid), null, 31), true);
            return count > 0;
        }
        return false;
    }

    /**
     * 以事务的形式批量插入关注关系<br>
     * KvtDataObj{ key: uid, value: null, type: 31 }
     *
     * @return 插入成功或失败
     */
    public static boolean bulkInsertFollow(List<Long> uidList) {
        // A null or empty list returns false without a storage call; unlike insertFollow, elements
        // are not checked for being positive.
        if (uidList != null && !uidList.isEmpty()) {
            ArrayList<KvtDataObj> kvtList = new ArrayList<>(uidList.size());
            for (Long uid : uidList) {
                kvtList.add(new KvtDataObj(String.valueOf(uid), null, 31));
            }

            // Any count above zero gives true, so true does not prove that every uid in the list
            // was inserted.
            int count = KvtBiz.bulkInsertKvt(kvtList, true);
            return count > 0;
        }
        return false;
    }

    /**
     * 删除关注关系
     *
     * @param uid uid
     */
    public static void deleteFollow(long uid) {
        // Wraps the single uid in a one-element list so single and bulk deletes share one path; no
        // positivity check is applied here.
        ArrayList<Long> list = new ArrayList<>(1);
        list.add(uid);
        deleteFollow(list);
    }

    /**
     * 删除关注关系
     */
    public static void deleteFollow(List<Long> uidList) {
        if (uidList != null && !uidList.isEmpty()) {
            List<String> uidListStr = new ArrayList<>(uidList.size());
            // Unboxing in this loop means a null element in the list throws NullPointerException.
            for (long uid : uidList) {
                uidListStr.add(String.valueOf(uid));
            }

            // Keys must be built with String.valueOf exactly as on insert, or the type 31 rows
            // will not match and stay in storage.
            KvtBiz.deleteKvt(31, uidListStr, true);
        }
    }

    /**
     * 删除所有关注
     */
    public static void deleteAllFollow(boolean showToast) {
        // Removes every type 31 row at once; showToast is only forwarded to the storage call.
        KvtBiz.deleteKvtByType(31, showToast);
    }

    /**
     * 获取全部关注列表
     *
     * @return uid array
     */
    public static long[] getAllFollows() {
        // A null or empty result returns null rather than an empty array, so callers must
        // null-check.
        List<KvtDataObj> list = KvtBiz.getKvtByType(31);
        if (list != null && !list.isEmpty()) {
            long[] uids = new long[list.size()];
            for (int i = 0; i < list.size(); i++) {
                // The array keeps the order KvtBiz returned; each key goes through
                // ConvertUtils.getLong with -1L as the fallback value.
                uids[i] = ConvertUtils.getLong(list.get(i).getKey(), -1L);
            }

            return uids;
        }
        return null;
    }

    /**
     * 获取全部关注的 set 对象
     */
    public static HashSet<Long> getAllFollowsSet() {
        // Unlike getAllFollows, this always returns a non-null set, empty when nothing is stored,
        // and duplicate keys collapse into one entry.
        HashSet<Long> set = new HashSet<Long>();
        List<KvtDataObj> list = KvtBiz.getKvtByType(31);
        if (list != null && !list.isEmpty()) {
            for (int i = 0; i < list.size(); i++) {
                set.add(ConvertUtils.getLong(list.get(i).getKey(), -1L));
            }
        }
        return set;
    }

    /**
     * 关注好友
     *
     * @param seqId         seqId
     * @param targetUid     目标id
     * @param findWayType   查找方式类型
     * @param profileId     参考用户id
     * @param phoneNum      手机号
     * @param phoneNumMd5   手机号md5
     * @param contactName   联系人名字
     * @param gameDiscussId 游戏群id
     */
    public static GlobalRawResponse followFriend(int seqId, long targetUid, int findWayType, String profileId,
                                                 String phoneNum, String phoneNumMd5, String contactName, long gameDiscussId) {
        ImBasic.User target = new ImBasic.User();
        target.appId = 3;
        target.uid = targetUid;

        // Type, target id and discussion id are always set; the phone and contact fields below are
        // set only when non-empty and otherwise keep the message defaults.
        ImGameFriend.FriendFindWay _findWay = new ImGameFriend.FriendFindWay();
        _findWay.type = findWayType; //查找方式
        _findWay.targetId = profileId;//参考用户uid
        _findWay.discussionId = gameDiscussId;//游戏群聊天会话群id
        if (!TextUtils.isEmpty(phoneNum)) {
            _findWay.phoneNo = phoneNum;//手机号码
        }
        if (!TextUtils.isEmpty(phoneNumMd5)) {
            // The md5 arrives as hex text and is sent as raw bytes converted by hexStrToBytes.
            _findWay.phoneNoMd5 = ByteConvertUtils.hexStrToBytes(phoneNumMd5);//手机号码md5
        }
        if (!TextUtils.isEmpty(contactName)) {
            _findWay.phoneBookName = contactName;//联系人名字
        }


        ImGameFriend.FriendFollowRequest request = new ImGameFriend.FriendFollowRequest();//关注请求
        request.target = target;
        request.findWay = _findWay;

        PacketData packetData = new PacketData();
        packetData.setCommand(FriendFollowConst.CMD_FRIEND_FOLLOW);
        packetData.setData(MessageNano.toByteArray(request));
        // Blocks the calling thread until a reply arrives or the 10000 timeout passes.
        PacketData rsp = KwaiLinkClientManager.getInstance().sendSync(packetData, 10000);
        // seqId is handed to the parser with the toast flag fixed to true, unlike
        // cancelFollowFriend, where the caller chooses it.
        return GlobalRawResponse.processPacket(rsp, ImGameFriend.FriendFollowResponse.class, seqId, true);
    }


    /**
     * 取消关注
     *
     * @param seqId  seqId
     * @param userId 用户id
     */
    public static GlobalRawResponse cancelFollowFriend(int seqId, long userId, boolean toast) {
        ImBasic.User target = new ImBasic.User();
        target.appId = 3;
        target.uid = userId;

        ImGameFriend.FriendFollowCancelRequest request = new ImGameFriend.FriendFollowCancelRequest();
        request.target = target;

        PacketData packetData = new PacketData();
        packetData.setCommand(FriendFollowConst.CMD_FRIEND_FOLLOW_CANCEL);
        packetData.setData(MessageNano.toByteArray(request));
        PacketData rsp = KwaiLinkClientManager.getInstance().sendSync(packetData, 10000);
        // The toast flag comes from the caller here, so silent cancels are possible.
        return GlobalRawResponse.processPacket(rsp, ImGameFriend.FriendFollowCancelResponse.class, seqId, toast);
    }

    /**
     * 获取我关注的人
     *
     * @param syncCookie 分页拉取，offset信息
     */
    public static GlobalPBParseResponse<ConcernedFriendInfo> getConcernedFriend(long syncCookie) {
        ImBasic.SyncCookie soffset = new ImBasic.SyncCookie();
        // Paging works by passing back the offset from the previous page as syncOffset.
        soffset.syncOffset = syncCookie;

        ImGameFriend.FriendIdolsRequest request = new ImGameFriend.FriendIdolsRequest();//请求关注列表
        request.syncCookie = soffset;

        PacketData packetData = new PacketData();
        packetData.setCommand(FriendFollowConst.CMD_FRIEND_CONCERNED);
        packetData.setData(MessageNano.toByteArray(request));
        PacketData rsp = KwaiLinkClientManager.getInstance().sendSync(packetData, 10000);
        return GlobalPBParseResponse.processPacket(1, rsp,
                ConcernedFriendInfo.class, ImGameFriend.FriendIdolsResponse.class);
    }

    /**
     * 获取粉丝列表
     *
     * @param releationKey 分页 offset
     */
    public static GlobalPBParseResponse<FansInfo> getFansList(boolean toast, String releationKey) {
        ImGameFriend.FriendFansRequest request = new ImGameFriend.FriendFansRequest();
        // A null or empty key leaves offset unset, which asks for the list from its start.
        if (!TextUtils.isEmpty(releationKey)) {
            request.offset = releationKey;
        }
        PacketData packetData = new PacketData();
        packetData.setCommand(FriendFollowConst.CMD_FRIEND_FANS_LIST);
        packetData.setData(MessageNano.toByteArray(request));
        PacketData rsp = KwaiLinkClientManager.getInstance().sendSync(packetData, 10000);
        return GlobalPBParseResponse.processPacket(1, rsp,
                FansInfo.class, ImGameFriend.FriendFansResponse.class, toast);
    }

    /**
     * 对方是否是我的粉丝
     */
    public static GlobalRawResponse isMyFans(long userId) {
        ImBasic.User target = new ImBasic.User();
        target.appId = 3;
        target.uid = userId;

        ImGameFriend.FriendIsFansRequest request = new ImGameFriend.FriendIsFansRequest();//请求判断粉丝
        request.target = target;
        PacketData packetData = new PacketData();
        packetData.setCommand(FriendFollowConst.CMD_FRIEND_IS_FANS);
        packetData.setData(MessageNano.toByteArray(request));
        PacketData rsp = KwaiLinkClientManager.getInstance().sendSync(packetData, 10000);
        // This is the only parse call here with neither a seqId nor a toast flag.
        return GlobalRawResponse.processPacket(rsp, ImGameFriend.FriendIsFansResponse.class);
    }

    /**
     * 删除粉丝
     */
    public static GlobalPBParseResponse deleteFans(int seqId, long userId) {
        ImBasic.User target = new ImBasic.User();
        target.appId = 3;
        target.uid = userId;

        ImGameFriend.FriendFansDeleteRequest request = new ImGameFriend.FriendFansDeleteRequest();//删除粉丝请求
        request.target = target;

        PacketData packetData = new PacketData();
        packetData.setCommand(FriendFollowConst.CMD_FRIEND_FANS_DELETE);
        packetData.setData(MessageNano.toByteArray(request));
        PacketData rsp = KwaiLinkClientManager.getInstance().sendSync(packetData, 10000);
        // The null model class means only the response status is used and no data object is built.
        return GlobalPBParseResponse.processPacket(1, rsp,
                null, ImGameFriend.FriendFansDeleteResponse.class, seqId, true);
    }

    /**
     * 获取新增粉丝数
     */
    public static GlobalPBParseResponse<NewFriendFollowNotification> getFansCount() {
        // The request carries no fields, so the result depends only on server-side state for the
        // current user.
        ImGameFriend.NewFriendFollowNotificationRequest request = new ImGameFriend.NewFriendFollowNotificationRequest();
        PacketData requestData = new PacketData();
        requestData.setCommand(FriendFollowConst.CMD_FRIEND_FOLLOW_NOTIFICATION);
        requestData.setData(MessageNano.toByteArray(request));
        PacketData rsp = KwaiLinkClientManager.getInstance().sendSync(requestData, 10000);
        return GlobalPBParseResponse.processPacket(1, rsp,
                NewFriendFollowNotification.class, ImGameFriend.NewFriendFollowNotificationResponse.class);
    }

    /**
     * 展示关注提示
     *
     * @param uid          对方id
     * @param trace_action 点击提示时带回的动作
     */
    public static void sendPushEvent(final long uid, final String trace_action) {
        // The profile lookup may block, so it runs in a long-running async task and this method
        // returns at once.
        AsyncTaskManager.exeLongTimeConsumingTask(new Runnable() {
            @Override
            public void run() {
                Profile profile = RP.getUserProfile(uid, true);
                // When no profile is found, nothing is shown and no error is reported.
                if (profile != null) {
                    // All toast text comes from string resources; trace_action rides along with
                    // the toast and is not otherwise used here.
                    MessageToastData toastData = new MessageToastData(2, profile.getIcon(),
                            profile.getNickName(), GlobalData.getApplication().getResources().getString(R.string.friend_follow_now),
                            GlobalData.getApplication().getResources().getString(R.string.follow_other),
                            GlobalData.getApplication().getResources().getString(R.string.ignore), trace_action);
                    AppPushManager.getInstance().showToast(toastData);
                }
            }
        });
    }

    /**
     * 获取关注的 sort info
     */
    public static GlobalPBParseResponse<RelationCreateWithOnlineTime> getSortInfo(List<Long> followIdList) {
        // Null or empty input returns null, not an empty response, and sends nothing.
        if (followIdList == null || followIdList.isEmpty()) {
            return null;
        }
        ImGameFriend.GetIdolsWithUserStatusRequest request = new ImGameFriend.GetIdolsWithUserStatusRequest();
        int size = followIdList.size();
        long[] idol_uid = new long[size];
        // Copies the ids into a primitive array for the request; a null element throws
        // NullPointerException on unboxing.
        for (int i = 0; i < size; i++) {
            idol_uid[i] = followIdList.get(i);
        }
        request.idol = idol_uid;

        PacketData requestData = new PacketData();
        // This command string is written inline rather than taken from FriendFollowConst.
        requestData.setCommand("Friend.IdolList.With.UserStatus");
        requestData.setData(MessageNano.toByteArray(request));
        PacketData rsp = KwaiLinkClientManager.getInstance().sendSync(requestData, 10000);
        return GlobalPBParseResponse.processPacket(2, rsp,
                RelationCreateWithOnlineTime.class, ImGameFriend.GetIdosWithUserStatusResponse.class);
    }
}

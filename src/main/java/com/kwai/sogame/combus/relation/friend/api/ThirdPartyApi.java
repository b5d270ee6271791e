/*
 * Sends third-party friend commands: paging through the fans list and the third-party friend list
 * 20 entries at a time, sending an invitation by open id, authorizing with a code, and counting
 * friends. Each call builds a protobuf nano request and blocks for up to 10 seconds on the link
 * client. The results come back in different shapes: a PacketResult, the raw response packet, a
 * bare error code, or a PbResult.
 */
package com.kwai.sogame.combus.relation.friend.api;

import com.google.protobuf.nano.MessageNano;
import com.kuaishou.im.game.friend.nano.ImGameFriend;
import com.kwai.chat.components.log.Logger;
import com.kwai.chat.kwailink.data.PacketData;
import com.kwai.sogame.combus.data.PbResult;
import com.kwai.sogame.combus.data.PacketResult;
import com.kwai.sogame.combus.kwailink.KwaiLinkClientManager;
import com.kwai.sogame.combus.kwailink.KwaiLinkPackProcessException;
import com.kwai.sogame.combus.kwailink.PacketParseUtil;
import com.kwai.sogame.combus.relation.friendrquest.data.FriendRequestList;

public class ThirdPartyApi {

    public static PacketResult<ImGameFriend.KuaishouFansListResponse> getKuaishouFans(long offset) {
        ImGameFriend.KuaishouFansListRequest request = new ImGameFriend.KuaishouFansListRequest();
        // offset is the paging position sent to the server, and count is fixed at 20 entries per
        // page.
        request.offset = offset;
        request.count = 20;

        PacketData packetData = new PacketData();
        packetData.setCommand("Friend.KuaishouFansList");
        packetData.setData(MessageNano.toByteArray(request));

        PacketData responseData = KwaiLinkClientManager.getInstance().sendSync(packetData, 10000);
        PacketResult<ImGameFriend.KuaishouFansListResponse> result = new PacketResult<>();

        try {
            ImGameFriend.KuaishouFansListResponse list = PacketParseUtil.parseResponse(responseData,
                    ImGameFriend.KuaishouFansListResponse.class);
            // On success data holds the parsed list; on failure the error code and message are
            // copied and data stays unset.
            result.setData(list);
        } catch (KwaiLinkPackProcessException e) {
            Logger.error(" getKwaiUserList error," + e.getMessage());
            result.setErrorCode(e.getErrorCode());
            result.setMessage(e.getMessage());
        }
        return result;
    }

    /**
     * data为空时表示网络请求异常
     */
    public static PacketData sendInvitation(String openId) {
        ImGameFriend.SendInvitationRequest request = new ImGameFriend.SendInvitationRequest();
        request.openId = openId;
        PacketData packetData = new PacketData();
        packetData.setCommand("Friend.SendInvitation");
        packetData.setData(MessageNano.toByteArray(request));
        PacketData responseData = KwaiLinkClientManager.getInstance().sendSync(packetData, 10000);
        // Both a missing packet and an empty payload become null; otherwise the raw packet is
        // returned unparsed for the caller to decode.
        if (responseData == null || responseData.getData() == null) {
            responseData = null;
        }
        return responseData;
    }

    public static int authorizeKuaishou(String code) {
        ImGameFriend.KuaishouAuthorizeRequest request = new ImGameFriend.KuaishouAuthorizeRequest();
        request.code = code;
        PacketData packetData = new PacketData();
        packetData.setCommand("Friend.KuaishouAuthorize");
        packetData.setData(MessageNano.toByteArray(request));
        PacketData responseData = KwaiLinkClientManager.getInstance().sendSync(packetData, 10000);
        // Returns the response packet's error code as it is, and -1 when no response came back at
        // all.
        if (responseData != null) {
            return responseData.getErrorCode();
        }
        return -1;
    }


    /**
     * 分页
     */
    public static PbResult<FriendRequestList> getThirdPartyFriends(long offset) {
        ImGameFriend.ThirdPartyListRequest request = new ImGameFriend.ThirdPartyListRequest();
        request.offset = offset;
        request.count = 20;
        PacketData packetData = new PacketData();
        packetData.setCommand("Friend.ThirdPartyList");
        packetData.setData(MessageNano.toByteArray(request));
        PacketData responseData = KwaiLinkClientManager.getInstance().sendSync(packetData, 10000);
        // Parsing into FriendRequestList is left to PbResult.parsePacket, which gets 1 as its
        // first argument here rather than the 2 used by the status and medal calls.
        PbResult result = PbResult.parsePacket(1, responseData, FriendRequestList.class,
                ImGameFriend.ThirdPartyListResponse.class);
        return result;
    }


    /**
     * The request carries no fields, and null is passed as the target class, so the result comes
     * back as a raw PbResult.
     */
    public static PbResult getFriendCount() {
        ImGameFriend.FriendCountRequest request = new ImGameFriend.FriendCountRequest();
        PacketData packetData = new PacketData();
        packetData.setCommand("Friend.Count");
        packetData.setData(MessageNano.toByteArray(request));
        PacketData responseData = KwaiLinkClientManager.getInstance().sendSync(packetData, 10000);
        PbResult result = PbResult.parsePacket(1, responseData, null,
                ImGameFriend.FriendCountResponse.class);
        return result;
    }
}

/*
 * Wraps friend-related server calls, each building a nano protobuf request, serializing it with
 * MessageNano.toByteArray, putting it in a PacketData with a command from FriendCmds and passing
 * it to KwaiLinkManager.sendSync with a 10000 timeout. The methods differ only in how they turn
 * the reply into a result: a GenericResult with error fields, the raw packet or null, an int, or a
 * PbResult from PbResult.parse.
 */
package app.core;

import com.google.protobuf.nano.MessageNano;
import com.kuaishou.im.game.friend.nano.ImGameFriend;
import com.kwai.chat.components.mylogger.Logger;
import com.kwai.chat.kwailink.data.PacketData;
import com.kwai.sogame.combus.data.GenericResult;
import com.kwai.sogame.combus.data.PbResult;
import com.kwai.sogame.combus.kwailink.KwaiLinkManager;
import com.kwai.sogame.combus.kwailink.KwaiLinkPackProcessException;
import com.kwai.sogame.combus.kwailink.PacketResponseParser;
import com.kwai.sogame.combus.relation.friend.data.FriendRequestPage;

/**
 * 快手好友api--原子请求
 */

public class FriendApi2 {

    /**
     * The count sent with both paged list requests; the caller supplies the offset.
     */
    private static final int PAGE_SIZE = 20;

    /**
     * 获取关注我的用户
     */
    public static GenericResult<ImGameFriend.KuaishouFansListResponse> getKuaishouFansList(long offset) {
        ImGameFriend.KuaishouFansListRequest request = new ImGameFriend.KuaishouFansListRequest();
        request.offset = offset;
        request.count = PAGE_SIZE;
        PacketData packetData = new PacketData();
        packetData.a(FriendCmds.kuaishouFansListCmd);
        packetData.a(MessageNano.toByteArray(request));
        PacketData response = KwaiLinkManager.getInstance().sendSync(packetData, 10000);
        GenericResult<ImGameFriend.KuaishouFansListResponse> result = new GenericResult<>();
        // On a parse failure the data stays unset and the error code and message are copied from
        // the exception, so callers check the error fields rather than catch.
        try {
            result.setData(PacketResponseParser.parse(response, ImGameFriend.KuaishouFansListResponse.class));
        } catch (KwaiLinkPackProcessException e) {
            Logger.d(" getKwaiUserList error," + e.getMessage());
            result.setErrorCode(e.getErrorCode());
            result.setErrorMsg(e.getMessage());
        }
        return result;
    }

    /**
     * 邀请好友
     */
    public static PacketData sendInvitation(String openId) {
        ImGameFriend.SendInvitationRequest request = new ImGameFriend.SendInvitationRequest();
        request.openId = openId;
        PacketData packetData = new PacketData();
        packetData.a(FriendCmds.sendInvitationCmd);
        packetData.a(MessageNano.toByteArray(request));
        PacketData response = KwaiLinkManager.getInstance().sendSync(packetData, 10000);
        // Returns null both when sendSync gives no packet and when response.c() is null; otherwise
        // the packet goes back unparsed.
        if (response == null || response.c() == null) {
            return null;
        }
        return response;
    }

    /***
     * 授权
     */
    public static int authorizeKuaishou(String code) {
        ImGameFriend.KuaishouAuthorizeRequest request = new ImGameFriend.KuaishouAuthorizeRequest();
        request.code = code;
        PacketData packetData = new PacketData();
        packetData.a(FriendCmds.kuaishouAuthorizeCmd);
        packetData.a(MessageNano.toByteArray(request));
        PacketData response = KwaiLinkManager.getInstance().sendSync(packetData, 10000);
        // Returns response.e() when there is a packet and -1 when there is none.
        if (response != null) {
            return response.e();
        }
        return -1;
    }

    public static PbResult<FriendRequestPage> getThirdPartyList(long offset) {
        ImGameFriend.ThirdPartyListRequest request = new ImGameFriend.ThirdPartyListRequest();
        request.offset = offset;
        request.count = PAGE_SIZE;
        PacketData packetData = new PacketData();
        packetData.a(FriendCmds.thirdPartyListCmd);
        packetData.a(MessageNano.toByteArray(request));
        PacketData response = KwaiLinkManager.getInstance().sendSync(packetData, 10000);

        // The raw PbResult is returned under the FriendRequestPage-typed signature.
        PbResult result = PbResult.parse(1, response, FriendRequestPage.class,
                ImGameFriend.ThirdPartyListResponse.class);
        return result;
    }

    //好友总数
    public static PbResult getFriendCount() {
        ImGameFriend.FriendCountRequest request = new ImGameFriend.FriendCountRequest();
        PacketData packetData = new PacketData();
        packetData.a(FriendCmds.friendCountCmd);
        packetData.a(MessageNano.toByteArray(request));
        PacketData response = KwaiLinkManager.getInstance().sendSync(packetData, 10000);
        // Passes null as the target class, unlike getThirdPartyList, and returns a raw PbResult.
        PbResult result = PbResult.parse(1, response, null, ImGameFriend.FriendCountResponse.class);
        return result;
    }
}

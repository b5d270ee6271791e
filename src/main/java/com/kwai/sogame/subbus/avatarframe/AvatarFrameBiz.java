/*
 * Builds the two avatar frame protobuf requests, sends each over the KwaiLink client and turns the
 * reply into a PbResult. Both methods follow the same order: fill the nano request, serialize it
 * into a PacketData under a command string from AvatarFrameConst, send it with sendPacketSync and
 * a 10 * 1000 timeout, then hand the returned packet to PbResult.parsePacket.
 */
package com.kwai.sogame.subbus.avatarframe;

import com.google.protobuf.nano.MessageNano;
import com.kuaishou.im.game.avatar.nano.ImGameAvatar;
import com.kwai.chat.kwailink.data.PacketData;
import com.kwai.sogame.combus.data.PbResult;
import com.kwai.sogame.combus.kwailink.KwaiLinkClientManager;
import com.kwai.sogame.subbus.avatarframe.data.AvatarFrameListData;
import com.kwai.sogame.subbus.avatarframe.data.AvatarFrameInfo;

public class AvatarFrameBiz {

    /**
     * 获取头像框列表以及当前使用头像框
     */
    public static PbResult<AvatarFrameListData> getAvatarFrameList(boolean operate){
        PacketData request = null;
        ImGameAvatar.AvatarFrameListRequest avatarFrameListRequest = new ImGameAvatar.AvatarFrameListRequest();
        // The caller's operate flag goes out as the request's hasNew field.
        avatarFrameListRequest.hasNew = operate;
        request = new PacketData();
        request.setCommand(AvatarFrameConst.COM_AVATAR_FRAME_GET_LIST);
        request.setData(MessageNano.toByteArray(avatarFrameListRequest));
        PacketData response = KwaiLinkClientManager.getInstance().sendPacketSync(request, 10 * 1000);
        return PbResult.parsePacket(1, response, AvatarFrameListData.class,
                ImGameAvatar.AvatarFrameListResponse.class);
    }


    /**
     * 使用头像框
     */
    public static PbResult<AvatarFrameInfo> useAvatarFrame(int activityUnicode, String avatarFrameId){
        PacketData request = null;
        // A null frame id sends nothing, so the caller gets null instead of a PbResult.
        if (avatarFrameId == null) {
            return null;
        }
        ImGameAvatar.AvatarFrameUseRequest useFrameRequest = new ImGameAvatar.AvatarFrameUseRequest();
        useFrameRequest.avatarFrameId = avatarFrameId;
        request = new PacketData();
        request.setCommand(AvatarFrameConst.CMD_AVATAR_FRAME_USE);
        request.setData(MessageNano.toByteArray(useFrameRequest));
        PacketData response = KwaiLinkClientManager.getInstance().sendPacketSync(request, 10 * 1000);
        // Unlike the list call, activityUnicode and true are passed on to parsePacket;
        // activityUnicode is never put into the request itself.
        return PbResult.parsePacket(1, response, AvatarFrameInfo.class,
                ImGameAvatar.AvatarFrameUseResponse.class, activityUnicode, true);
    }
}

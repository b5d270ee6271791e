/*
 * Sends a find-by-number request over the link and parses the reply into a search result.
 */
package com.kwai.sogame.combus.relation.search.remote;

import com.google.protobuf.nano.MessageNano;
import com.kuaishou.im.game.profile.nano.ImGameProfile;
import com.kwai.chat.kwailink.data.PacketData;
import com.kwai.sogame.combus.data.GlobalPBParseResponse;
import com.kwai.sogame.combus.kwailink.KwaiLinkClientManager;

/**
 * @description 搜索用户
 */
public class SearchUserBiz {

    public static GlobalPBParseResponse<SearchUserResult> searchUser(String phoneNoOrUid) {
        ImGameProfile.FindByNoRequest findByNoRequest = new ImGameProfile.FindByNoRequest();
        findByNoRequest.phoneNoOrUid = phoneNoOrUid;
        PacketData packetData = new PacketData();
        packetData.setCommand("Find.PhoneNo");
        packetData.setData(MessageNano.toByteArray(findByNoRequest));
        // This call blocks for up to 10000 ms. `SearchUserPresenter` runs it on the IO scheduler,
        // so callers must keep it off the main thread.
        PacketData responsePacket = KwaiLinkClientManager.getInstance().sendSync(packetData, 10000);
        // The reply is decoded as a `FindByNoResponse`, and `SearchUserResult.parsePb` builds the
        // data object from it.
        return GlobalPBParseResponse.processPacket(1, responsePacket, SearchUserResult.class, ImGameProfile.FindByNoResponse.class);
    }

}

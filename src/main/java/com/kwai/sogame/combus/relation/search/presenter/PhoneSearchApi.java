/*
 * Looks up a user by phone number or uid with a blocking request over the KwaiLink client, so
 * callers must stay off the main thread.
 */
package com.kwai.sogame.combus.relation.search.presenter;

import com.google.protobuf.nano.MessageNano;
import com.kuaishou.im.game.profile.nano.ImGameProfile;
import com.kwai.chat.kwailink.data.PacketData;
import com.kwai.sogame.combus.data.PbResult;
import com.kwai.sogame.combus.kwailink.KwaiLinkClientManager;

public class PhoneSearchApi {

    public static PbResult<SearchResult> findByPhoneNoOrUid(String phoneNoOrUid) {
        ImGameProfile.FindByNoRequest request = new ImGameProfile.FindByNoRequest();
        request.phoneNoOrUid = phoneNoOrUid;
        PacketData resultPacketData = new PacketData();
        resultPacketData.setCommand("Find.PhoneNo");
        resultPacketData.setPayload(MessageNano.toByteArray(request));
        // Waits for a reply up to the 10000 timeout. parsePacket then turns the FindByNoResponse
        // payload into a SearchResult wrapped in a PbResult.
        PacketData responsePacketData = KwaiLinkClientManager.getInstance().sendPacketBlocking(resultPacketData, 10000);
        return PbResult.parsePacket(1, responsePacketData, SearchResult.class, ImGameProfile.FindByNoResponse.class);
    }
}

/*
 * Looks up one profile by a phone number or uid: the string goes into a FindByNoRequest, is sent
 * as the payload of a "Find.PhoneNo" packet, and the reply is parsed into a PbResult.
 */
package app.core;

import com.google.protobuf.nano.MessageNano;
import com.kuaishou.im.game.profile.nano.ImGameProfile;
import com.kwai.chat.kwailink.data.PacketData;
import com.kwai.sogame.combus.data.PbResult;
import com.kwai.sogame.combus.kwailink.KwaiLinkManager;

public class BuddyPhoneNoFinder {

    /**
     * 通过用户uid或手机号查找用户信息
     */
    public static PbResult<ProfileResult> findByPhoneNo(String phoneNoOrUid) {
        ImGameProfile.FindByNoRequest request = new ImGameProfile.FindByNoRequest();
        request.phoneNoOrUid = phoneNoOrUid;
        PacketData packetData = new PacketData();
        packetData.setTopic("Find.PhoneNo");
        packetData.setPayload(MessageNano.toByteArray(request));
        // The reply of sendSyncRaw, called with a timeout of 10 * 1000, is parsed right here, so
        // the caller gets the result as the return value and not through a callback.
        return PbResult.parsePacket(1, KwaiLinkManager.getInstance().sendSyncRaw(packetData, 10 * 1000),
                ProfileResult.class, ImGameProfile.FindByNoResponse.class);
    }
}

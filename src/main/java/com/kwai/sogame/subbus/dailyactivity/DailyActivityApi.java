/*
 * Builds an empty daily-activity icon request, sends it over the long link under a fixed command
 * and parses the reply into a DailyActivityIcon wrapped in a PbResult.
 */
package com.kwai.sogame.subbus.dailyactivity;

import com.google.protobuf.nano.MessageNano;
import com.kuaishou.im.game.platform.nano.ImGameDailyActivity;
import com.kwai.chat.kwailink.data.PacketData;
import com.kwai.sogame.combus.data.PbResult;
import com.kwai.sogame.combus.kwailink.KwaiLinkClientManager;

public class DailyActivityApi {

    public static PbResult<DailyActivityIcon> fetchIcon() {
        ImGameDailyActivity.DailyActivityIconRequest request = new ImGameDailyActivity.DailyActivityIconRequest();
        PacketData packetData = new PacketData();
        packetData.setCommand("Daily.Activity.Icon");
        packetData.setData(MessageNano.toByteArray(request));
        // The send is synchronous with a 10000 ms timeout, so this blocks the calling thread;
        // DailyConfigManager.init calls it from a background pool.
        return PbResult.parsePacket(1, KwaiLinkClientManager.getInstance().sendPacketSync(packetData, 10000), DailyActivityIcon.class, ImGameDailyActivity
                .DailyActivityIconResponse.class);
    }

}

/*
 * Each method builds an empty request message for one daily command, sends it with
 * sendPacketBlocking, and parses the reply into a result. requestActivityIcon parses into
 * DailyActivityIcon, requestSignInAward into a list of DailyReward, and requestEntryTipClear into
 * a plain PacketResult. DailyConfigManager calls all of them from ThreadPools tasks rather than on
 * the caller's thread.
 */
package com.kwai.sogame.subbus.daily;

import com.google.protobuf.nano.MessageNano;
import com.kuaishou.im.game.platform.nano.ImGameDailyActivity;
import com.kwai.chat.kwailink.data.PacketData;
import com.kwai.sogame.combus.data.PacketResult;
import com.kwai.sogame.combus.data.PbResult;
import com.kwai.sogame.combus.kwailink.KwaiLinkClientManager;
import com.kwai.sogame.subbus.daily.model.DailyActivityIcon;
import com.kwai.sogame.subbus.daily.model.DailyReward;

class DailyRequests {
    static PbResult<DailyActivityIcon> requestActivityIcon() {
        ImGameDailyActivity.DailyActivityIconRequest request = new ImGameDailyActivity.DailyActivityIconRequest();
        PacketData packetData = new PacketData();
        packetData.setCommand("Daily.Activity.Icon");
        packetData.setPayload(MessageNano.toByteArray(request));
        // PbResult.parsePacket receives the reply together with the model class and the response
        // class, so the model's parsePb can check the response type.
        return PbResult.parsePacket(1, KwaiLinkClientManager.getInstance().sendPacketBlocking(packetData, 10000), DailyActivityIcon.class, ImGameDailyActivity.DailyActivityIconResponse.class);
    }

    static PbResult<DailyReward> requestSignInAward() {
        ImGameDailyActivity.DailySignInAwardRequest request = new ImGameDailyActivity.DailySignInAwardRequest();
        PacketData packetData = new PacketData();
        packetData.setCommand("Daily.Signin.Award");
        packetData.setPayload(MessageNano.toByteArray(request));
        // DailyReward fills only the list side (parsePbArray), which DailyConfigManager reads
        // through getDataList.
        return PbResult.parsePacket(2, KwaiLinkClientManager.getInstance().sendPacketBlocking(packetData, 10000), DailyReward.class, ImGameDailyActivity.DailySignInAwardResponse.class);
    }

    static PacketResult requestEntryTipClear() {
        ImGameDailyActivity.DailyEntryTipClearRequest request = new ImGameDailyActivity.DailyEntryTipClearRequest();
        PacketData packetData = new PacketData();
        packetData.setCommand("Daily.ENTRY.Tip.Clear");
        packetData.setPayload(MessageNano.toByteArray(request));
        return PacketResult.parsePacket(KwaiLinkClientManager.getInstance().sendPacketBlocking(packetData, 10000), ImGameDailyActivity.DailyEntryTipClearResponse.class);
    }
}

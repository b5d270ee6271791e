/*
 * Sends three daily-activity requests to the server synchronously and turns each reply into a
 * response object. Every method follows the same steps: build an empty nano request, serialize it
 * into a PacketData tagged with a command string from DailyConfigConst.Cmd, send it through the
 * shared KwaiLinkClientManager with a 10000 timeout, then pass the returned packet to a parser.
 * The caller's thread waits for the reply before anything is parsed.
 */
package com.kwai.sogame.subbus.daily;

import com.google.protobuf.nano.MessageNano;
import com.kuaishou.im.game.platform.nano.ImGameDailyActivity;
import com.kwai.chat.kwailink.data.PacketData;
import com.kwai.sogame.combus.data.GlobalPBParseResponse;
import com.kwai.sogame.combus.data.GlobalRawResponse;
import com.kwai.sogame.combus.kwailink.KwaiLinkClientManager;
import com.kwai.sogame.subbus.daily.data.DailyActivityIconData;
import com.kwai.sogame.subbus.daily.data.DailyTaskRewardData;

class DailyBiz {

    /**
     * 拉取签到和活动icon配置相关的活动详情和文案内容
     */
    static GlobalPBParseResponse<DailyActivityIconData> getDailySignInIcon() {
        ImGameDailyActivity.DailyActivityIconRequest request =
                new ImGameDailyActivity.DailyActivityIconRequest();
        PacketData data = new PacketData();
        // The command string tells the receiver which request type the serialized bytes hold, so
        // it has to match the request built just above.
        data.setCommand(DailyConfigConst.Cmd.DAILY_ACTIVITY_ICON);
        data.setData(MessageNano.toByteArray(request));

        PacketData dataCallback = KwaiLinkClientManager.getInstance().sendPacketSync(data, 10000);
        // processPacket gets two classes: the nano response class, used to read the bytes, and the
        // data class, built from the result. The leading number is 1 here and 2 in
        // getSigninReward.
        return GlobalPBParseResponse.processPacket(1, dataCallback,
                DailyActivityIconData.class, ImGameDailyActivity.DailyActivityIconResponse.class);
    }


    /**
     * 同步每日签到奖励配置
     */
    static GlobalPBParseResponse<DailyTaskRewardData> getSigninReward() {
        ImGameDailyActivity.DailySignInAwardRequest req = new ImGameDailyActivity.DailySignInAwardRequest();
        PacketData data = new PacketData();
        data.setCommand(DailyConfigConst.Cmd.DAILY_SIGN_AWARD);
        data.setData(MessageNano.toByteArray(req));

        PacketData dataCallback = KwaiLinkClientManager.getInstance().sendPacketSync(data, 10000);
        return GlobalPBParseResponse.processPacket(2, dataCallback,
                DailyTaskRewardData.class, ImGameDailyActivity.DailySignInAwardResponse.class);
    }

    /**
     * Unlike the other two methods, this one passes no data class, so it returns a
     * GlobalRawResponse built from the response type alone.
     */
    static GlobalRawResponse clearEntryTipPush() {
        ImGameDailyActivity.DailyEntryTipClearRequest req = new ImGameDailyActivity.DailyEntryTipClearRequest();
        PacketData data = new PacketData();
        data.setCommand(DailyConfigConst.Cmd.DAILY_ENTRY_TIP_CLEAR);
        data.setData(MessageNano.toByteArray(req));

        PacketData dataCallback = KwaiLinkClientManager.getInstance().sendPacketSync(data, 10000);
        return GlobalRawResponse.processPacket(dataCallback, ImGameDailyActivity.DailyEntryTipClearResponse.class);
    }
}

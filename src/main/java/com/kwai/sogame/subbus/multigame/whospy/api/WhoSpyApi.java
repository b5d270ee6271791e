/*
 * Static request helpers for the WhoSpy game. Each one builds a single protobuf request, packs it
 * into a PacketData with a command string, sends it through
 * KwaiLinkClientManager.sendPacketBlocking, and returns the reply as parsed by
 * PbResult.parsePacket. Methods that take arguments check them first and return null without
 * sending when a required argument is empty. Callers must therefore handle a null result as well
 * as whatever PbResult reports for the reply.
 */
package com.kwai.sogame.subbus.multigame.whospy.api;

import android.text.TextUtils;

import com.google.protobuf.nano.MessageNano;
import com.kuaishou.im.game.who.spy.nano.ImGameWhoSpy;
import com.kuaishou.im.nano.ImBasic;
import com.kwai.chat.components.log.Logger;
import com.kwai.chat.kwailink.data.PacketData;
import com.kwai.sogame.combus.data.PbResult;
import com.kwai.sogame.combus.kwailink.KwaiLinkClientManager;
import com.kwai.sogame.subbus.multigame.whospy.data.WhoSpyGameStat;
import com.kwai.sogame.subbus.multigame.whospy.data.WhoSpyUserInfo;
import com.kwai.sogame.subbus.multigame.whospy.data.WhoSpyGameRuleInfo;

public class WhoSpyApi {

    /**
     * 请求房间统计信息
     *
     * @param roomId
     * @return
     */
    public static final PbResult<WhoSpyGameStat> getGameStat(String roomId) {
        if (TextUtils.isEmpty(roomId)) {
            Logger.error("WhoSpyBiz getGameStat cancel roomId is null");
            return null;
        }
        ImGameWhoSpy.WhoSpyGameStatRequest gameStatRequest = new ImGameWhoSpy.WhoSpyGameStatRequest();
        gameStatRequest.roomId = roomId;
        PacketData packetData = new PacketData();
        packetData.setCommand("WhoSpy.Game.Stat");
        // The request is serialised with MessageNano.toByteArray, so the payload holds the
        // protobuf wire bytes of the request.
        packetData.setPayload(MessageNano.toByteArray(gameStatRequest));
        // The first argument and the data class vary by call (1 with WhoSpyGameStat here, 2 with
        // WhoSpyUserInfo for describe and vote) and are passed straight to parsePacket.
        return PbResult.parsePacket(1,
                KwaiLinkClientManager.getInstance().sendPacketBlocking(packetData, 10000),
                WhoSpyGameStat.class, ImGameWhoSpy.WhoSpyGameStatResponse.class, true);
    }

    /**
     * 请求描述API
     *
     * @return
     */
    public static final PbResult<WhoSpyUserInfo> sendDescribe(String roomId, String description) {
        if (TextUtils.isEmpty(roomId) || TextUtils.isEmpty(description)) {
            Logger.error("WhoSpyBiz getDescribe cancel roomId is " + roomId + " ,description is " + description);
            return null;
        }
        ImGameWhoSpy.WhoSpyDescribeRequest gameStatRequest = new ImGameWhoSpy.WhoSpyDescribeRequest();
        gameStatRequest.roomId = roomId;
        gameStatRequest.description = description;
        PacketData packetData = new PacketData();
        packetData.setCommand("WhoSpy.Describe");
        packetData.setPayload(MessageNano.toByteArray(gameStatRequest));
        return PbResult.parsePacket(2, KwaiLinkClientManager.getInstance().sendPacketBlocking(packetData,
                10000), WhoSpyUserInfo.class,
                ImGameWhoSpy.WhoSpyDescribeResponse.class, true);
    }

    /**
     * 请求单独投票接口
     *
     * @return
     */
    public static final PbResult<WhoSpyUserInfo> sendVote(String roomId, long target) {
        // Non-positive targets are refused as well, so a target of 0 or -1 logs an error, sends
        // nothing and returns null.
        if (TextUtils.isEmpty(roomId) || target <= 0) {
            Logger.error("WhoSpyBiz voteSpy cancel roomId is " + roomId + " ,target is " + target);
            return null;
        }
        ImGameWhoSpy.WhoSpyVoteRequest request = new ImGameWhoSpy.WhoSpyVoteRequest();
        request.roomId = roomId;
        // The vote target is wrapped in an ImBasic.User whose uid is the target id and whose appId
        // is fixed at 3.
        ImBasic.User user = new ImBasic.User();
        user.appId = 3;
        user.uid = target;
        request.targetUser = user;
        PacketData packetData = new PacketData();
        packetData.setCommand("WhoSpy.Vote");
        packetData.setPayload(MessageNano.toByteArray(request));
        return PbResult.parsePacket(2,
                KwaiLinkClientManager.getInstance().sendPacketBlocking(packetData, 10000),
                WhoSpyUserInfo.class, ImGameWhoSpy.WhoSpyVoteResponse.class, true);
    }

    /**
     * 请求猜词接口
     *
     * @return
     */
    public static final PbResult sendGuess(String roomId, String word) {
        if (TextUtils.isEmpty(roomId) || TextUtils.isEmpty(word)) {
            Logger.error("WhoSpyBiz guess cancel roomId is " + roomId + " word is " + word);
            return null;
        }
        ImGameWhoSpy.WhoSpyGuessRequest request = new ImGameWhoSpy.WhoSpyGuessRequest();
        request.roomId = roomId;
        request.word = word;
        PacketData packetData = new PacketData();
        packetData.setCommand("WhoSpy.Guess");
        packetData.setPayload(MessageNano.toByteArray(request));
        // No data class is passed here, which matches this method returning a raw PbResult.
        return PbResult.parsePacket(1,
                KwaiLinkClientManager.getInstance().sendPacketBlocking(packetData, 10000),
                null, ImGameWhoSpy.WhoSpyGuessResponse.class, true);
    }

    /**
     * This method takes no arguments, so unlike the other requests it has no early null return and
     * always sends an empty WhoSpyRuleGetRequest.
     */
    public static final PbResult<WhoSpyGameRuleInfo> getRuleInfo() {
        ImGameWhoSpy.WhoSpyRuleGetRequest request = new ImGameWhoSpy.WhoSpyRuleGetRequest();
        PacketData packetData = new PacketData();
        packetData.setCommand("WhoSpy.Rule.Get");
        packetData.setPayload(MessageNano.toByteArray(request));
        return PbResult.parsePacket(1,
                KwaiLinkClientManager.getInstance().sendPacketBlocking(packetData, 10000),
                WhoSpyGameRuleInfo.class, ImGameWhoSpy.WhoSpyRuleGetResponse.class, true);
    }
}

/*
 * Request helpers for the game. Each method checks its arguments and builds the matching
 * protobuf-nano request. It serialises that request into a PacketData carrying a PacketCommands
 * topic and sends it through KwaiLinkManager.sendSyncRaw with a wait limit of 10000. The reply
 * packet goes to PbResult.parse along with the expected response class and data type. Invalid
 * input is logged under TAG and returns null instead of a PbResult, so callers must null-check the
 * result.
 */
package app.core;

import android.text.TextUtils;

import com.google.protobuf.nano.MessageNano;
import com.kuaishou.im.game.who.spy.nano.ImGameWhoSpy;
import com.kuaishou.im.nano.ImBasic;
import com.kwai.chat.components.mylogger.Logger;
import com.kwai.chat.kwailink.data.PacketData;
import com.kwai.sogame.combus.data.PbResult;
import com.kwai.sogame.combus.kwailink.KwaiLinkManager;

public class WhoSpyBiz {

    private static final String TAG = "WhoSpyBiz";

    /**
     * An empty or null roomId returns null without sending anything. Otherwise the reply parses
     * into GameStat, which fills every room section at once.
     */
    public static final PbResult<GameStat> getGameStat(String roomId) {
        if(TextUtils.isEmpty(roomId)) {
            Logger.error(TAG + " getGameStat cancel roomId is null");
            return null;
        }
        ImGameWhoSpy.WhoSpyGameStatRequest request = new ImGameWhoSpy.WhoSpyGameStatRequest();
        request.roomId = roomId;
        PacketData sendData = new PacketData();
        sendData.setTopic(PacketCommands.GAME_STAT);
        sendData.setPayload(MessageNano.toByteArray(request));
        PacketData responseData = KwaiLinkManager.getInstance().sendSyncRaw(sendData, 10000);
        return PbResult.parse(1, responseData, GameStat.class, ImGameWhoSpy.WhoSpyGameStatResponse.class, true);
    }

    /**
     * 提交描述
     */
    public static final PbResult<UserInfoData> getDescribe(String roomId, String description) {
        if(TextUtils.isEmpty(roomId) || TextUtils.isEmpty(description)) {
            Logger.error(TAG + " getDescribe cancel roomId is " + roomId + " ,description is " + description);
            return null;
        }
        ImGameWhoSpy.WhoSpyDescribeRequest request = new ImGameWhoSpy.WhoSpyDescribeRequest();
        request.roomId = roomId;
        request.description = description;

        PacketData sendData = new PacketData();
        sendData.setTopic(PacketCommands.DESCRIBE);
        sendData.setPayload(MessageNano.toByteArray(request));
        PacketData responseData = KwaiLinkManager.getInstance().sendSyncRaw(sendData, 10000);
        // Describe replies parse into UserInfoData, the same data type used for vote replies.
        return PbResult.parse(2, responseData, UserInfoData.class, ImGameWhoSpy.WhoSpyDescribeResponse.class, true);
    }

    /**
     * 请求投票
     */
    public static final PbResult<UserInfoData> voteSpy(String roomId, long target) {
        // Target ids of zero or below are refused before any request is built.
        if(TextUtils.isEmpty(roomId) || target <= 0) {
            Logger.error(TAG + " voteSpy cancel roomId is " + roomId + " ,target is " + target);
            return null;
        }
        ImGameWhoSpy.WhoSpyVoteRequest request = new ImGameWhoSpy.WhoSpyVoteRequest();
        request.roomId = roomId;
        ImBasic.User user = new ImBasic.User();
        // The target is sent as an ImBasic.User, with appId set to the fixed value 3 and uid set
        // to the voted player's id.
        user.appId = 3;
        user.uid = target;
        request.targetUser = user;
        PacketData sendData = new PacketData();
        sendData.setTopic(PacketCommands.VOTE);
        sendData.setPayload(MessageNano.toByteArray(request));
        PacketData responseData = KwaiLinkManager.getInstance().sendSyncRaw(sendData, 10000);
        return PbResult.parse(2, responseData, UserInfoData.class, ImGameWhoSpy.WhoSpyVoteResponse.class, true);
    }

    /**
     * Submits a guessed word for the room. No data class is passed to PbResult.parse, so the
     * returned PbResult is raw-typed.
     */
    public static final PbResult guess(String roomId, String word) {
        if(TextUtils.isEmpty(roomId) || TextUtils.isEmpty(word)) {
            Logger.error(TAG + " guess cancel roomId is " + roomId + " word is " + word);
            return null;
        }
        ImGameWhoSpy.WhoSpyGuessRequest request = new ImGameWhoSpy.WhoSpyGuessRequest();
        request.roomId = roomId;
        request.word = word;
        PacketData sendData = new PacketData();
        sendData.setTopic(PacketCommands.GUESS);
        sendData.setPayload(MessageNano.toByteArray(request));
        PacketData responseData = KwaiLinkManager.getInstance().sendSyncRaw(sendData, 10000);
        return PbResult.parse(1, responseData, null, ImGameWhoSpy.WhoSpyGuessResponse.class, true);
    }

    /**
     * Sends an empty WhoSpyRuleGetRequest and takes no arguments, so there is no input check. The
     * reply parses into RuleInfo.
     */
    public static final PbResult<RuleInfo> getRule() {
        ImGameWhoSpy.WhoSpyRuleGetRequest request = new ImGameWhoSpy.WhoSpyRuleGetRequest();
        PacketData sendData = new PacketData();
        sendData.setTopic(PacketCommands.RULE_GET);
        sendData.setPayload(MessageNano.toByteArray(request));
        PacketData responseData = KwaiLinkManager.getInstance().sendSyncRaw(sendData, 10000);

        return PbResult.parse(1, responseData, RuleInfo.class, ImGameWhoSpy.WhoSpyRuleGetResponse.class, true);
    }
}

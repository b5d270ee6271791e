/*
 * Static calls that send draw-and-guess game requests over the long-lived link. Each method fills
 * a nano protobuf request, serializes it into a PacketData under a command string, and then does
 * one of two things. The stroke call fires the packet with send and returns nothing. Every other
 * call waits on sendSyncRaw with a 10000 timeout and turns the raw reply into a PbResult through
 * PbResult.parsePacket. No state is kept between calls, and every room-bound call logs an error
 * and returns early when roomId is null or empty.
 */
package app.core;

import android.text.TextUtils;

import com.google.protobuf.nano.MessageNano;
import com.kuaishou.im.game.draw.guess.nano.ImGameDrawGuess;
import com.kuaishou.im.nano.ImBasic;
import com.kwai.chat.components.mylogger.Logger;
import com.kwai.chat.kwailink.data.PacketData;
import com.kwai.sogame.combus.data.PbResult;
import com.kwai.sogame.combus.kwailink.KwaiLinkManager;
import com.kwai.sogame.subbus.multigame.drawgame.data.DrawDataRecord;
import com.kwai.sogame.subbus.multigame.drawgame.data.GameStatData;
import com.kwai.sogame.subbus.multigame.drawgame.data.GuessResult;
import com.kwai.sogame.subbus.multigame.drawgame.data.PickWordsResult;
import com.kwai.sogame.subbus.multigame.drawgame.data.RuleGetResult;

public class DrawGuessBiz {

    private static final String TAG = "DrawGuessBiz";

    /**
     * Fire-and-forget: nothing is returned, so the caller learns nothing about delivery.
     * drawDataRecord must be non-null, because its toProto is called without a check.
     */
    public static void sendDraw(final String roomId, final DrawDataRecord drawDataRecord) {
        if (TextUtils.isEmpty(roomId)) {
            Logger.e(TAG, "drawPath Error, roomId is Empty!");
            return;
        }
        ImGameDrawGuess.DrawRequest request = new ImGameDrawGuess.DrawRequest();
        request.roomId = roomId;
        request.drawData = drawDataRecord.toProto();
        PacketData data = new PacketData();
        data.setCommand("DrawGuess.Draw");
        data.setPayload(MessageNano.toByteArray(request));
        KwaiLinkManager.getInstance().send(data);
    }

    /**
     * Does not return until sendSyncRaw hands back the reply. That reply is parsed as a
     * GameStatResponse and mapped to GameStatData.
     */
    public static PbResult<GameStatData> syncGameStatus(final String roomId) {
        if (TextUtils.isEmpty(roomId)) {
            Logger.e(TAG, "syncGameStatus Error, roomId is Empty!");
            // This is null, not a failed PbResult, so callers must null-check the return before
            // reading it; the other room-bound calls below behave the same way.
            return null;
        }
        ImGameDrawGuess.GameStatRequest request = new ImGameDrawGuess.GameStatRequest();
        request.roomId = roomId;
        PacketData data = new PacketData();
        data.setCommand("DrawGuess.Game.Stat");
        data.setPayload(MessageNano.toByteArray(request));
        return PbResult.parsePacket(1, KwaiLinkManager.getInstance().sendSyncRaw(data, 10000), GameStatData.class, ImGameDrawGuess.GameStatResponse.class, true);
    }

    /**
     * The answer is copied into guessWord unchanged; only roomId is validated, so a null or empty
     * answer still goes out.
     */
    public static PbResult<GuessResult> guess(final String roomId, final String answer) {
        if (TextUtils.isEmpty(roomId)) {
            Logger.e(TAG, "syncGameStatus Error, roomId is Empty!");
            return null;
        }
        ImGameDrawGuess.GuessRequest request = new ImGameDrawGuess.GuessRequest();
        request.roomId = roomId;
        request.guessWord = answer;
        PacketData data = new PacketData();
        data.setCommand("DrawGuess.Guess");
        data.setPayload(MessageNano.toByteArray(request));
        return PbResult.parsePacket(1, KwaiLinkManager.getInstance().sendSyncRaw(data, 10000), GuessResult.class, ImGameDrawGuess.GuessResponse.class, true);
    }

    public static PbResult<PickWordsResult> fetchWords(final String roomId) {
        // Logged on every call, before roomId is checked, so even rejected calls leave a trace.
        Logger.log(TAG, "fetchWords");
        if (TextUtils.isEmpty(roomId)) {
            Logger.e(TAG, "fetchWords Error, roomId is Empty!");
            return null;
        }
        ImGameDrawGuess.PickWordsRequest request = new ImGameDrawGuess.PickWordsRequest();
        request.roomId = roomId;
        PacketData data = new PacketData();
        data.setCommand("DrawGuess.Pick.Words");
        data.setPayload(MessageNano.toByteArray(request));
        return PbResult.parsePacket(1, KwaiLinkManager.getInstance().sendSyncRaw(data, 10000), PickWordsResult.class, ImGameDrawGuess.PickWordsResponse.class, true);
    }

    /**
     * The chosen word travels in the same guessWord field the guess request uses. A null data
     * class is passed, so no typed payload is built from the PickResponse.
     */
    public static PbResult pickWord(final String roomId, final String word) {
        if (TextUtils.isEmpty(roomId)) {
            Logger.e(TAG, "pickWord Error, roomId is Empty!");
            return null;
        }
        ImGameDrawGuess.PickRequest request = new ImGameDrawGuess.PickRequest();
        request.roomId = roomId;
        request.guessWord = word;
        PacketData data = new PacketData();
        data.setCommand("DrawGuess.Pick");
        data.setPayload(MessageNano.toByteArray(request));
        return PbResult.parsePacket(1, KwaiLinkManager.getInstance().sendSyncRaw(data, 10000), null, ImGameDrawGuess.PickResponse.class, true);
    }

    /**
     * Only the target's uid varies; the User is always built with appId 3, the same value
     * savePicture uses for the drawer.
     */
    public static PbResult sendGift(final String roomId, long targetUid, int gift) {
        if (TextUtils.isEmpty(roomId)) {
            Logger.e(TAG, "sendGift Error, roomId is Empty!");
            return null;
        }
        ImGameDrawGuess.GiftRequest request = new ImGameDrawGuess.GiftRequest();
        request.roomId = roomId;
        ImBasic.User targetUser = new ImBasic.User();
        targetUser.uid = targetUid;
        targetUser.appId = 3;
        request.targetUser = targetUser;
        request.gift = gift;
        PacketData data = new PacketData();
        data.setCommand("DrawGuess.Gift");
        data.setPayload(MessageNano.toByteArray(request));
        return PbResult.parsePacket(1, KwaiLinkManager.getInstance().sendSyncRaw(data, 10000), null, ImGameDrawGuess.GiftResponse.class, true);
    }

    /**
     * The drawer is wrapped in a User with appId 3, just like the gift target, and sent together
     * with the picture URL.
     */
    public static PbResult savePicture(final String roomId, long drawUserId, final String picUrl) {
        if (TextUtils.isEmpty(roomId)) {
            Logger.e(TAG, "savePicAndRecycle Error, roomId is Empty!");
            return null;
        }
        ImGameDrawGuess.PictureSaveRequest request = new ImGameDrawGuess.PictureSaveRequest();
        request.roomId = roomId;
        ImBasic.User user = new ImBasic.User();
        user.uid = drawUserId;
        user.appId = 3;
        request.drawUser = user;
        request.picUrl = picUrl;
        PacketData data = new PacketData();
        data.setCommand("DrawGuess.Picture.Save");
        data.setPayload(MessageNano.toByteArray(request));
        return PbResult.parsePacket(1, KwaiLinkManager.getInstance().sendSyncRaw(data, 10000), null, ImGameDrawGuess.PictureSaveResponse.class, true);
    }

    /**
     * This is the only request without a room, so it has no empty-check and no early null return.
     */
    public static PbResult<RuleGetResult> fetchRule() {
        ImGameDrawGuess.RuleGetRequest request = new ImGameDrawGuess.RuleGetRequest();
        PacketData data = new PacketData();
        data.setCommand("DrawGuess.Rule.Get");
        data.setPayload(MessageNano.toByteArray(request));
        return PbResult.parsePacket(1, KwaiLinkManager.getInstance().sendSyncRaw(data, 10000), RuleGetResult.class, ImGameDrawGuess.RuleGetResponse.class, true);
    }

}

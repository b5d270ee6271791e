/*
 * Builds and sends draw-and-guess requests through the link client, with one static method for
 * each server command. Each method fills a nano protobuf request and wraps its bytes in a
 * PacketData with a command string before sending it. Every method except fetchRule first checks
 * roomId. sendDrawPath sends without waiting for a reply. The others block the calling thread for
 * up to 10000 ms and pass the reply to PbResult.parsePacket along with the expected response
 * class.
 */
package com.kwai.sogame.subbus.multigame.drawgame.biz;

import android.text.TextUtils;

import com.google.protobuf.nano.MessageNano;
import com.kuaishou.im.game.draw.guess.nano.ImGameDrawGuess;
import com.kuaishou.im.nano.ImBasic;
import com.kwai.chat.components.log.Logger;
import com.kwai.chat.kwailink.data.PacketData;
import com.kwai.sogame.combus.data.PbResult;
import com.kwai.sogame.combus.kwailink.KwaiLinkClientManager;
import com.kwai.sogame.subbus.multigame.drawgame.data.GameStatData;
import com.kwai.sogame.subbus.multigame.drawgame.data.PickWordsResult;
import com.kwai.sogame.subbus.multigame.drawgame.data.RuleGetResult;
import com.kwai.sogame.subbus.multigame.drawgame.data.DrawDataRecord;
import com.kwai.sogame.subbus.multigame.drawgame.data.GuessResult;

/**
 * 你画我猜的请求
 */
public class DrawGuessRequests {

    /**
     * An empty or null roomId logs an error and sends nothing. No reply is awaited, so the caller
     * gets no delivery result. drawingData must be non-null, because toProto is called on it.
     */
    public static void sendDrawPath(String roomId, DrawDataRecord drawingData) {
        if (TextUtils.isEmpty(roomId)) {
            Logger.error("DrawGuessBiz", "drawPath Error, roomId is Empty!");
            return;
        }
        ImGameDrawGuess.DrawRequest drawRequest = new ImGameDrawGuess.DrawRequest();
        drawRequest.roomId = roomId;
        drawRequest.drawData = drawingData.toProto();
        PacketData data = new PacketData();
        // The command string selects the server handler, so it has to match exactly what the
        // server expects.
        data.setCommand("DrawGuess.Draw");
        data.setPayload(MessageNano.toByteArray(drawRequest));
        KwaiLinkClientManager.getInstance().sendPacket(data);
    }

    /**
     * Returns null for an empty roomId. Callers must therefore handle null as well as a PbResult
     * that carries an error.
     */
    public static PbResult<GameStatData> syncGameStat(String roomId) {
        if (TextUtils.isEmpty(roomId)) {
            Logger.error("DrawGuessBiz", "syncGameStatus Error, roomId is Empty!");
            return null;
        }
        ImGameDrawGuess.GameStatRequest gameStatRequest = new ImGameDrawGuess.GameStatRequest();
        gameStatRequest.roomId = roomId;
        PacketData data = new PacketData();
        data.setCommand("DrawGuess.Game.Stat");
        data.setPayload(MessageNano.toByteArray(gameStatRequest));
        // Blocks for up to 10000 ms. The GameStatResponse is converted into GameStatData.
        return PbResult.parsePacket(1, KwaiLinkClientManager.getInstance().sendPacketBlocking(data, 10000),
                GameStatData.class, ImGameDrawGuess.GameStatResponse.class, true);
    }

    /**
     * Requests the candidate words for the drawer. The PickWordsResponse is converted into
     * PickWordsResult.
     */
    public static PbResult<PickWordsResult> fetchWords(String roomId) {
        Logger.info("DrawGuessBiz", "fetchWords");
        if (TextUtils.isEmpty(roomId)) {
            Logger.error("DrawGuessBiz", "fetchWords Error, roomId is Empty!");
            return null;
        }
        ImGameDrawGuess.PickWordsRequest pickRequest = new ImGameDrawGuess.PickWordsRequest();
        pickRequest.roomId = roomId;
        PacketData data = new PacketData();
        data.setCommand("DrawGuess.Pick.Words");
        data.setPayload(MessageNano.toByteArray(pickRequest));
        return PbResult.parsePacket(1, KwaiLinkClientManager.getInstance().sendPacketBlocking(data, 10000),
                PickWordsResult.class, ImGameDrawGuess.PickWordsResponse.class, true);
    }

    /**
     * Sends the chosen word unchecked. null is passed as the result class, which matches the raw
     * PbResult return type.
     */
    public static PbResult pickWord(String roomId, String word) {
        if (TextUtils.isEmpty(roomId)) {
            Logger.error("DrawGuessBiz", "pickWord Error, roomId is Empty!");
            return null;
        }
        ImGameDrawGuess.PickRequest pickRequest = new ImGameDrawGuess.PickRequest();
        pickRequest.roomId = roomId;
        pickRequest.guessWord = word;
        PacketData data = new PacketData();
        data.setCommand("DrawGuess.Pick");
        data.setPayload(MessageNano.toByteArray(pickRequest));
        return PbResult.parsePacket(1, KwaiLinkClientManager.getInstance().sendPacketBlocking(data, 10000),
                null, ImGameDrawGuess.PickResponse.class, true);
    }

    /**
     * Sends a guess for the room. The word itself is not checked here and may be empty or null.
     * The reply is converted into GuessResult.
     */
    public static PbResult<GuessResult> guessWord(String roomId, String word) {
        if (TextUtils.isEmpty(roomId)) {
            Logger.error("DrawGuessBiz", "syncGameStatus Error, roomId is Empty!");
            return null;
        }
        ImGameDrawGuess.GuessRequest guessRequest = new ImGameDrawGuess.GuessRequest();
        guessRequest.roomId = roomId;
        guessRequest.guessWord = word;
        PacketData data = new PacketData();
        data.setCommand("DrawGuess.Guess");
        data.setPayload(MessageNano.toByteArray(guessRequest));
        return PbResult.parsePacket(1, KwaiLinkClientManager.getInstance().sendPacketBlocking(data, 10000),
                GuessResult.class, ImGameDrawGuess.GuessResponse.class, true);
    }

    /**
     * targetId becomes the uid of an ImBasic.User, and giftId is passed through unchanged.
     */
    public static PbResult sendGift(String roomId, long targetId, int giftId) {
        if (TextUtils.isEmpty(roomId)) {
            Logger.error("DrawGuessBiz", "sendGift Error, roomId is Empty!");
            return null;
        }
        ImGameDrawGuess.GiftRequest giftRequest = new ImGameDrawGuess.GiftRequest();
        giftRequest.roomId = roomId;
        ImBasic.User user = new ImBasic.User();
        user.uid = targetId;
        // The same fixed appId is set on the user built in savePicture.
        user.appId = 3;
        giftRequest.targetUser = user;
        giftRequest.gift = giftId;

        PacketData data = new PacketData();
        data.setCommand("DrawGuess.Gift");
        data.setPayload(MessageNano.toByteArray(giftRequest));
        return PbResult.parsePacket(1, KwaiLinkClientManager.getInstance().sendPacketBlocking(data, 10000),
                null, ImGameDrawGuess.GiftResponse.class, true);
    }

    /**
     * The drawer is sent as an ImBasic.User built the same way as the gift target. picUrl is sent
     * unchanged.
     */
    public static PbResult savePicture(String roomId, long userId, String picUrl) {
        if (TextUtils.isEmpty(roomId)) {
            Logger.error("DrawGuessBiz", "savePicAndRecycle Error, roomId is Empty!");
            return null;
        }
        ImGameDrawGuess.PictureSaveRequest pictureSaveRequest = new ImGameDrawGuess.PictureSaveRequest();
        pictureSaveRequest.roomId = roomId;
        ImBasic.User user = new ImBasic.User();
        user.uid = userId;
        user.appId = 3;
        pictureSaveRequest.drawUser = user;
        pictureSaveRequest.picUrl = picUrl;

        PacketData data = new PacketData();
        data.setCommand("DrawGuess.Picture.Save");
        data.setPayload(MessageNano.toByteArray(pictureSaveRequest));
        return PbResult.parsePacket(1, KwaiLinkClientManager.getInstance().sendPacketBlocking(data, 10000),
                null, ImGameDrawGuess.PictureSaveResponse.class, true);
    }

    /**
     * This is the only request that needs no roomId and does no input check. It sends an empty
     * RuleGetRequest and converts the reply into RuleGetResult.
     */
    public static PbResult<RuleGetResult> fetchRule() {
        ImGameDrawGuess.RuleGetRequest ruleGetRequest = new ImGameDrawGuess.RuleGetRequest();

        PacketData data = new PacketData();
        data.setCommand("DrawGuess.Rule.Get");
        data.setPayload(MessageNano.toByteArray(ruleGetRequest));
        return PbResult.parsePacket(1, KwaiLinkClientManager.getInstance().sendPacketBlocking(data, 10000),
                RuleGetResult.class, ImGameDrawGuess.RuleGetResponse.class, true);
    }
}

/*
 * Builds draw-and-guess request messages, serializes them into KwaiLink packets tagged with a
 * DrawGuessCmdConst command, and sends them. Every method except getRule first rejects an empty
 * roomId: it logs and returns early, returning null where a result is expected. drawPath sends
 * with sendPacket and returns nothing. The other methods call sendPacketSync, then hand the reply
 * packet to GlobalPBParseResponse.processPacket together with the data class that should parse it
 * (or null) and the protobuf reply class expected. The data package supplies both directions:
 * DrawData.toPb for outgoing strokes, and IPBParse implementations for replies.
 */
package com.kwai.sogame.subbus.multigame.drawgame.biz;

import android.text.TextUtils;

import com.google.protobuf.nano.MessageNano;
import com.kuaishou.im.game.draw.guess.nano.ImGameDrawGuess;
import com.kuaishou.im.nano.ImBasic;
import com.kwai.chat.components.mylogger.MyLog;
import com.kwai.chat.kwailink.data.PacketData;
import com.kwai.sogame.combus.data.GlobalPBParseResponse;
import com.kwai.sogame.combus.kwailink.KwaiLinkClientManager;
import com.kwai.sogame.subbus.multigame.drawgame.consts.DrawGuessCmdConst;
import com.kwai.sogame.subbus.multigame.drawgame.data.DrawData;
import com.kwai.sogame.subbus.multigame.drawgame.data.GameRuleInfo;
import com.kwai.sogame.subbus.multigame.drawgame.data.GameStatusInfo;
import com.kwai.sogame.subbus.multigame.drawgame.data.GuessResponseData;
import com.kwai.sogame.subbus.multigame.drawgame.data.PickWords;

public class DrawGuessBiz {

    private static final String TAG = "DrawGuessBiz";

    /**
     * Sends one drawing update for the room without awaiting a reply, so no result reaches the
     * caller. drawData must be non-null because its toPb is called directly. The strokes are
     * converted through DrawData.toPb and DrawPath.toPbArray.
     */
    public static void drawPath(String roomId, DrawData drawData){ //画画
        if(TextUtils.isEmpty(roomId)){
            MyLog.e(TAG, "drawPath Error, roomId is Empty!");
            return;
        }
        ImGameDrawGuess.DrawRequest drawRequest = new ImGameDrawGuess.DrawRequest();
        drawRequest.roomId = roomId;
        drawRequest.drawData = drawData.toPb();
        PacketData packetData = new PacketData();
        packetData.setCommand(DrawGuessCmdConst.CMD_DRAW);
        packetData.setData(MessageNano.toByteArray(drawRequest));
        KwaiLinkClientManager.getInstance().sendPacket(packetData);
    }

    /**
     * Requests the full room snapshot. The reply is parsed by GameStatusInfo.parsePb into room,
     * user, score and picture records. When roomId is empty this returns null, not an empty
     * response, so callers must null-check.
     */
    public static GlobalPBParseResponse<GameStatusInfo> syncGameStatus(String roomId){//同步游戏状态
        if(TextUtils.isEmpty(roomId)){
            MyLog.e(TAG, "syncGameStatus Error, roomId is Empty!");
            return null;
        }
        ImGameDrawGuess.GameStatRequest gameStatRequest = new ImGameDrawGuess.GameStatRequest();
        gameStatRequest.roomId = roomId;
        PacketData packetData = new PacketData();
        packetData.setCommand(DrawGuessCmdConst.CMD_GAME_STATUS);
        packetData.setData(MessageNano.toByteArray(gameStatRequest));
        // Every synchronous call here passes 10_000 to sendPacketSync. The reply packet is
        // returned from this call and given straight to processPacket.
        PacketData response = KwaiLinkClientManager.getInstance().sendPacketSync(packetData, 10_000);
        return GlobalPBParseResponse.processPacket(1, response, GameStatusInfo.class, ImGameDrawGuess.GameStatResponse.class, true);
    }


    /**
     * Submits a guess for the room; word is sent as given, with no empty check. The reply is
     * parsed into GuessResponseData, which carries the guesser's UserInfo and the server time.
     */
    public static GlobalPBParseResponse<GuessResponseData> guessWord(String roomId, String word){
        if(TextUtils.isEmpty(roomId)){
            MyLog.e(TAG, "syncGameStatus Error, roomId is Empty!");
            return null;
        }
        ImGameDrawGuess.GuessRequest guessRequest = new ImGameDrawGuess.GuessRequest();
        guessRequest.roomId = roomId;
        guessRequest.guessWord = word;

        PacketData packetData = new PacketData();
        packetData.setCommand(DrawGuessCmdConst.CMD_GUESS);
        packetData.setData(MessageNano.toByteArray(guessRequest));
        PacketData response = KwaiLinkClientManager.getInstance().sendPacketSync(packetData, 10_000);
        return GlobalPBParseResponse.processPacket(1, response, GuessResponseData.class, ImGameDrawGuess.GuessResponse.class, true);
    }

    /**
     * Asks for the candidate words a drawer can choose from; PickWords.parsePb takes the word
     * array from the reply. The info log is written on every call, before the roomId check.
     */
    public static GlobalPBParseResponse<PickWords> fetchWords(String roomId){
        MyLog.i(TAG, "fetchWords");
        if(TextUtils.isEmpty(roomId)){
            MyLog.e(TAG, "fetchWords Error, roomId is Empty!");
            return null;
        }
        ImGameDrawGuess.PickWordsRequest request = new ImGameDrawGuess.PickWordsRequest();
        request.roomId = roomId;

        PacketData packetData = new PacketData();
        packetData.setCommand(DrawGuessCmdConst.CMD_FETCH_WORDS);
        packetData.setData(MessageNano.toByteArray(request));
        PacketData response = KwaiLinkClientManager.getInstance().sendPacketSync(packetData, 10_000);
        return GlobalPBParseResponse.processPacket(1, response, PickWords.class, ImGameDrawGuess.PickWordsResponse.class, true);
    }


    /**
     * Sends the chosen word. The result class passed is null, so no data class is supplied for the
     * PickResponse and the return type is left raw.
     */
    public static GlobalPBParseResponse pickWord(String roomId, String word){
        if(TextUtils.isEmpty(roomId)){
            MyLog.e(TAG, "pickWord Error, roomId is Empty!");
            return null;
        }
        ImGameDrawGuess.PickRequest request = new ImGameDrawGuess.PickRequest();
        request.roomId = roomId;
        request.guessWord = word;
        PacketData packetData = new PacketData();
        packetData.setCommand(DrawGuessCmdConst.CMD_PICK_WORD);
        packetData.setData(MessageNano.toByteArray(request));
        PacketData response = KwaiLinkClientManager.getInstance().sendPacketSync(packetData, 10_000);
        return GlobalPBParseResponse.processPacket(1, response, null, ImGameDrawGuess.PickResponse.class, true);
    }

    /**
     * Sends giftNum as the gift field to the user identified by target. The target is wrapped in
     * an ImBasic.User with appId 3, the same value savePic uses for the drawer.
     */
    public static GlobalPBParseResponse sendGift(String roomId, long target, int giftNum){
        if(TextUtils.isEmpty(roomId)){
            MyLog.e(TAG, "sendGift Error, roomId is Empty!");
            return null;
        }
        ImGameDrawGuess.GiftRequest giftRequest = new ImGameDrawGuess.GiftRequest();
        giftRequest.roomId = roomId;
        ImBasic.User user = new ImBasic.User();
        user.uid = target;
        user.appId = 3;
        giftRequest.targetUser = user;
        giftRequest.gift = giftNum;
        PacketData packetData = new PacketData();
        packetData.setCommand(DrawGuessCmdConst.CMD_SEND_GIFT);
        packetData.setData(MessageNano.toByteArray(giftRequest));
        PacketData response = KwaiLinkClientManager.getInstance().sendPacketSync(packetData, 10_000);
        return GlobalPBParseResponse.processPacket(1, response, null, ImGameDrawGuess.GiftResponse.class, true);
    }

    /**
     * Stores a picture URL for the drawer's work in this room. The drawer becomes an ImBasic.User
     * built the same way as sendGift's target, and picUrl is not checked.
     */
    public static GlobalPBParseResponse savePic(String roomId, long drawer, String picUrl){
        if(TextUtils.isEmpty(roomId)){
            MyLog.e(TAG, "savePicAndRecycle Error, roomId is Empty!");
            return null;
        }
        ImGameDrawGuess.PictureSaveRequest saveRequest = new ImGameDrawGuess.PictureSaveRequest();
        saveRequest.roomId = roomId;
        ImBasic.User user = new ImBasic.User();
        user.uid = drawer;
        user.appId = 3;
        saveRequest.drawUser = user;
        saveRequest.picUrl = picUrl;

        PacketData packetData = new PacketData();
        packetData.setCommand(DrawGuessCmdConst.CMD_PIC_SAVE);
        packetData.setData(MessageNano.toByteArray(saveRequest));
        PacketData response = KwaiLinkClientManager.getInstance().sendPacketSync(packetData, 10_000);
        return GlobalPBParseResponse.processPacket(1, response, null, ImGameDrawGuess.PictureSaveResponse.class, true);
    }

    /**
     * This is the one request with no room. The empty RuleGetRequest is still serialized because
     * the command is always sent with bytes as its data. GameRuleInfo.parsePb then copies the rule
     * text and update time.
     */
    public static GlobalPBParseResponse<GameRuleInfo> getRule(){
        ImGameDrawGuess.RuleGetRequest request = new ImGameDrawGuess.RuleGetRequest();
        PacketData packetData = new PacketData();
        packetData.setCommand(DrawGuessCmdConst.CMD_GET_RULE);
        packetData.setData(MessageNano.toByteArray(request));
        PacketData response = KwaiLinkClientManager.getInstance().sendPacketSync(packetData, 10_000);
        return GlobalPBParseResponse.processPacket(1, response, GameRuleInfo.class, ImGameDrawGuess.RuleGetResponse.class, true);
    }


}
